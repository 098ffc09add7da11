/*
 * Response body carrying only a redEnvelopes list of RedPacketData under data. Unlike
 * RedPacketInOrOutListBean, it has no total field.
 */
package com.tornenor.tech.beans;

import com.bririvan.cc.common.bean.OkResponse;

import java.util.List;

public class RedPacketListBean extends OkResponse {

    private RedPacketListWrap data;

    public RedPacketListWrap getData() {
        return data;
    }

    public void setData(RedPacketListWrap data) {
        this.data = data;
    }

    public static class RedPacketListWrap {
        private List<RedPacketData> redEnvelopes;

        public List<RedPacketData> getRedEnvelopes() {
            return redEnvelopes;
        }

        public void setRedEnvelopes(List<RedPacketData> redEnvelopes) {
            this.redEnvelopes = redEnvelopes;
        }
    }
}
