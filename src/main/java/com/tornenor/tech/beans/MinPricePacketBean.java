/*
 * Response body carrying one value, minRedPrice, inside a MinPricePacketWrap under data.
 */
package com.tornenor.tech.beans;

import com.bririvan.cc.common.bean.OkResponse;

public class MinPricePacketBean extends OkResponse{
    private MinPricePacketWrap data;

    public MinPricePacketWrap getData() {
        return data;
    }

    public void setData(MinPricePacketWrap data) {
        this.data = data;
    }

    public static class MinPricePacketWrap{
        /**
         * Held as a float, unlike the String amounts in RedPacketStatisticsBean, and reads 0 when
         * never set.
         */
        private float minRedPrice;

        public float getMinRedPrice() {
            return minRedPrice;
        }

        public void setMinRedPrice(float minRedPrice) {
            this.minRedPrice = minRedPrice;
        }
    }
}
