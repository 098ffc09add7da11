/*
 * Maps the packet-receivers response. data wraps a long total and a receivers list, and each entry
 * gives the receiver's icon, nickname, amount and time.
 */
package com.tornenor.tech.beans;

import com.bririvan.cc.common.bean.OkResponse;
import java.util.List;

/**
 * 红包领取人 /um/v1/envelope/info/receivers
 */
public class TakenPacketListBean extends OkResponse {

    private TakenPacketListData data;

    public TakenPacketListData getData() {
        return data;
    }

    public static class TakenPacketListData {

        private long total;
        private List<TackPacketDetail> receivers;

        public long getTotal() {
            return total;
        }

        public List<TackPacketDetail> getReceivers() {
            return receivers;
        }

        public static class TackPacketDetail {

            private String icon;
            private String nickName;
            /**
             * amount is a string in the server's format, so parse it before summing; for example,
             * "0.50" and "1.25" make 1.75.
             */
            private String amount;
            private long time;

            public String getIcon() {
                return icon;
            }

            public String getNickName() {
                return nickName;
            }

            public String getAmount() {
                return amount;
            }

            public long getTime() {
                return time;
            }
        }
    }
}
