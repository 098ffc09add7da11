/*
 * Response body for award orders: data holds an AwardOrderWrap that pairs a total with a list of
 * entries. The entries reuse the JoinAwardsData type nested in PreziListBean, so any change to
 * that type changes this list's shape too.
 */
package com.tornenor.tech.beans;

import com.bririvan.cc.common.bean.OkResponse;

import java.util.List;

public class AwardOrderBean extends OkResponse{

    private AwardOrderWrap data;

    public AwardOrderWrap getData() {
        return data;
    }

    public void setData(AwardOrderWrap data) {
        this.data = data;
    }

    public static class AwardOrderWrap {
        private List<PreziListBean.PreziDataWrap.JoinAwardsData> awardOrders;
        /**
         * total is set independently of awardOrders, and nothing here ties it to the list's size.
         */
        private long total;

        public List<PreziListBean.PreziDataWrap.JoinAwardsData> getAwardOrders() {
            return awardOrders;
        }

        public void setAwardOrders(List<PreziListBean.PreziDataWrap.JoinAwardsData> awardOrders) {
            this.awardOrders = awardOrders;
        }

        public long getTotal() {
            return total;
        }

        public void setTotal(long total) {
            this.total = total;
        }
    }
}
