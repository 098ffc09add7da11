/*
 * Response body for feats statistics: data holds one FeatsStatisticData with total, weekly and
 * monthly feats, a rank, and a coin quantity.
 */
package com.tornenor.tech.beans;

import com.bririvan.cc.common.bean.OkResponse;

import java.io.Serializable;

public class FeatsStatisticBean extends OkResponse {

    private FeatsStatisticData data;

    public FeatsStatisticData getData() {
        return data;
    }

    public void setData(FeatsStatisticData data) {
        this.data = data;
    }

    public static class FeatsStatisticData implements Serializable{
        /**
         * The three feats values and totalCoinQty are Strings, so they arrive as text and must be
         * parsed before any arithmetic. rank is the only numeric field in this class.
         */
        private String totalFeats; // 总功德
        private String thisWeekFeats;//当前周功德
        private String thisMonthFeats;//本月功德
        /**
         * rank is a primitive long, so it reads 0 when never set and can't be told apart from a
         * real value of 0.
         */
        private long rank;//排名
        private String totalCoinQty; // 投入龙币

        public String getTotalCoinQty() {
            return totalCoinQty;
        }

        public void setTotalCoinQty(String totalCoinQty) {
            this.totalCoinQty = totalCoinQty;
        }

        public long getRank() {
            return rank;
        }

        public void setRank(long rank) {
            this.rank = rank;
        }

        public String getThisMonthFeats() {
            return thisMonthFeats;
        }

        public void setThisMonthFeats(String thisMonthFeats) {
            this.thisMonthFeats = thisMonthFeats;
        }

        public String getThisWeekFeats() {
            return thisWeekFeats;
        }

        public void setThisWeekFeats(String thisWeekFeats) {
            this.thisWeekFeats = thisWeekFeats;
        }

        public String getTotalFeats() {
            return totalFeats;
        }

        public void setTotalFeats(String totalFeats) {
            this.totalFeats = totalFeats;
        }
    }
}
