/*
 * Response body for a ranking list: data holds a RankingAwardListWrap with a total and a list of
 * RankingAwardData entries.
 */
package com.tornenor.tech.beans;

import com.bririvan.cc.common.bean.OkResponse;

import java.util.List;

public class RankingAwardListBean extends OkResponse {

    private RankingAwardListWrap data;

    public RankingAwardListWrap getData() {
        return data;
    }

    public void setData(RankingAwardListWrap data) {
        this.data = data;
    }

    public static class RankingAwardListWrap {
        private long total;
        private List<RankingAwardData> ranks;

        public long getTotal() {
            return total;
        }

        /**
         * The setter takes an int and widens it into the long field, so any value set through it
         * is limited to the int range.
         */
        public void setTotal(int total) {
            this.total = total;
        }

        public List<RankingAwardData> getRanks() {
            return ranks;
        }

        public void setRanks(List<RankingAwardData> ranks) {
            this.ranks = ranks;
        }
    }
}
