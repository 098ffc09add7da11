/*
 * Maps the account-detail response in three levels. The bean holds a wrapper, the wrapper holds a
 * total and a list of records, and each record gives a title, a time, a type code and two text
 * lines.
 */
package com.tornenor.tech.beans;

import com.bririvan.cc.common.bean.OkResponse;
import java.util.List;

/**
 * 账户明细 /um/v1/business/trades
 */
public class BusinessDetailListBean extends OkResponse {

    private BusinessDetailWrap data;

    public BusinessDetailWrap getData() {
        return data;
    }

    public static class BusinessDetailWrap {

        /**
         * Use total rather than records.size() when the server's overall count is needed, because
         * the two are parsed separately.
         */
        private long total;
        private List<BusinessDetailRecord> records;

        public long getTotal() {
            return total;
        }

        public List<BusinessDetailRecord> getRecords() {
            return records;
        }

        public static class BusinessDetailRecord {

            private String title;
            /**
             * time is a raw long and is passed on without any unit conversion here.
             */
            private long time;
            /**
             * type is an int code whose values this class does not interpret.
             */
            private int type;
            private String content;
            private String subContent;

            public String getTitle() {
                return title;
            }

            public long getTime() {
                return time;
            }

            public int getType() {
                return type;
            }

            public String getContent() {
                return content;
            }

            public String getSubContent() {
                return subContent;
            }
        }
    }
}
