/*
 * Response body for red packet totals: data holds one RedPacketStatisticsWrap with the out and in
 * amounts as Strings and three int counts. Every field is bound by SerializedName to a JSON key
 * that matches its Java name.
 */
package com.tornenor.tech.beans;

import com.bririvan.cc.common.bean.OkResponse;
import com.google.gson.annotations.SerializedName;

public class RedPacketStatisticsBean extends OkResponse {

    /**
     * The explicit key data matches the field name, so the field can be renamed without changing
     * the JSON key.
     */
    @SerializedName("data")
    private RedPacketStatisticsWrap data;

    public RedPacketStatisticsWrap getData() {
        return data;
    }

    public void setData(RedPacketStatisticsWrap data) {
        this.data = data;
    }


    public static class RedPacketStatisticsWrap {
        /**
         * The amounts are Strings, so they are shown or parsed as text and never summed here. The
         * counts are ints and read 0 when missing.
         */
        @SerializedName("totalOutAmount")
        private String totalOutAmount;
        @SerializedName("totalInAmount")
        private String totalInAmount;
        /**
         * The in, luck and out counts each come from their own key, and nothing here checks that
         * they agree with each other or with the amounts.
         */
        @SerializedName("totalInCnt")
        private int totalInCnt;
        @SerializedName("totalLuckCnt")
        private int totalLuckCnt;
        @SerializedName("totalOutCnt")
        private int totalOutCnt;

        public String getTotalOutAmount() {
            return totalOutAmount;
        }

        public void setTotalOutAmount(String totalOutAmount) {
            this.totalOutAmount = totalOutAmount;
        }

        public String getTotalInAmount() {
            return totalInAmount;
        }

        public void setTotalInAmount(String totalInAmount) {
            this.totalInAmount = totalInAmount;
        }

        public int getTotalInCnt() {
            return totalInCnt;
        }

        public void setTotalInCnt(int totalInCnt) {
            this.totalInCnt = totalInCnt;
        }

        public int getTotalLuckCnt() {
            return totalLuckCnt;
        }

        public void setTotalLuckCnt(int totalLuckCnt) {
            this.totalLuckCnt = totalLuckCnt;
        }

        public int getTotalOutCnt() {
            return totalOutCnt;
        }

        public void setTotalOutCnt(int totalOutCnt) {
            this.totalOutCnt = totalOutCnt;
        }
    }
}
