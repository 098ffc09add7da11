/*
 * Maps the participation records. data wraps a long total and a list of joined awards. Each entry
 * describes one term of an award with the user's codes, the winning code and a status.
 */
package com.tornenor.tech.beans;

import com.bririvan.cc.common.bean.OkResponse;
import java.util.List;

/**
 * 参与记录 /um/v2/user/award/join/records
 */
public class PreziListBean extends OkResponse {

    private PreziDataWrap data;

    public PreziDataWrap getData() {
        return data;
    }

    public static class PreziDataWrap {

        private long total;
        private List<JoinAwardsData> joinAwards;

        public long getTotal() {
            return total;
        }

        public List<JoinAwardsData> getJoinAwards() {
            return joinAwards;
        }

        public static class JoinAwardsData {

            /**
             * codes is a list of Integer while winCode is a String, so matching them needs a
             * conversion. For example, code 10023 equals winCode "10023" only after
             * Integer.toString or Integer.parseInt.
             */
            private List<Integer> codes;
            private String logo;
            private String name;
            /**
             * price is a string, kept exactly as the server formats it.
             */
            private String price;
            private String termNo;
            private String winCode;
            private String statusText;
            /**
             * status is an int code and statusText is display text sent alongside it. This class
             * does not map one to the other.
             */
            private int status;
            private String awardId;

            public List<Integer> getCodes() {
                return codes;
            }

            public String getLogo() {
                return logo;
            }

            public String getName() {
                return name;
            }

            public String getPrice() {
                return price;
            }

            public String getTermNo() {
                return termNo;
            }

            public String getWinCode() {
                return winCode;
            }

            public String getStatusText() {
                return statusText;
            }

            public int getStatus() {
                return status;
            }

            public String getAwardId() {
                return awardId;
            }
        }
    }
}
