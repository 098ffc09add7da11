/*
 * Maps the account statistics response. Unlike most beans here, data is a flat list of name/value
 * pairs with no wrapper object.
 */
package com.tornenor.tech.beans;

import com.bririvan.cc.common.bean.OkResponse;
import java.util.List;

/**
 * 账户统计 /um/v1/business/statistics
 */
public class BusinessStatisticBean extends OkResponse {

    private List<BusinessStatisticData> data;

    public List<BusinessStatisticData> getData() {
        return data;
    }

    public static class BusinessStatisticData {

        private String businessName;
        /**
         * businessValue is a string, so any number in it reaches the caller exactly as sent,
         * without rounding or parsing.
         */
        private String businessValue;

        public String getBusinessName() {
            return businessName;
        }

        public String getBusinessValue() {
            return businessValue;
        }
    }
}
