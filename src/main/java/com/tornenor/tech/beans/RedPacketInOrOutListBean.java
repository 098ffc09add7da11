/*
 * Response body for red packet records: data holds a total and a redEnvelopes list. The list holds
 * RedPacketData, the same element type used by RedPacketListBean and RedPacketOpenBean.
 */
package com.tornenor.tech.beans;

import com.bririvan.cc.common.bean.OkResponse;

import java.util.List;

public class RedPacketInOrOutListBean extends OkResponse{

    private RedPacketInOrOutListWrap data;

    public RedPacketInOrOutListWrap getData() {
        return data;
    }

    public void setData(RedPacketInOrOutListWrap data) {
        this.data = data;
    }

    public static class RedPacketInOrOutListWrap {
        /**
         * total and redEnvelopes are set separately, and nothing here ties total to
         * redEnvelopes.size().
         */
        private long total;
        private List<RedPacketData> redEnvelopes;

        public long getTotal() {
            return total;
        }

        public void setTotal(long total) {
            this.total = total;
        }

        public List<RedPacketData> getRedEnvelopes() {
            return redEnvelopes;
        }

        public void setRedEnvelopes(List<RedPacketData> redEnvelopes) {
            this.redEnvelopes = redEnvelopes;
        }
    }
}
