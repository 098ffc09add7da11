/*
 * Response body for opening a red packet: data holds a RedPackeOpenWrap that pairs the opened
 * RedPacketData with an AdvertData.
 */
package com.tornenor.tech.beans;

import com.bririvan.cc.common.bean.OkResponse;

public class RedPacketOpenBean extends OkResponse {

    private RedPackeOpenWrap data;

    public RedPackeOpenWrap getData() {
        return data;
    }

    public void setData(RedPackeOpenWrap data) {
        this.data = data;
    }

    public static class RedPackeOpenWrap {
        /**
         * Both references start null and are set separately, so a caller must check each one
         * before use.
         */
        private RedPacketData redEnvelope;
        private AdvertData advertisement;

        public AdvertData getAdvertisement() {
            return advertisement;
        }

        public void setAdvertisement(AdvertData advertisement) {
            this.advertisement = advertisement;
        }

        public RedPacketData getRedEnvelope() {
            return redEnvelope;
        }

        public void setRedEnvelope(RedPacketData redEnvelope) {
            this.redEnvelope = redEnvelope;
        }
    }
}
