/*
 * Response body for a paged award list: data holds one AwardListWrap, which carries a total count
 * and a page of TermsData entries.
 */
package com.tornenor.tech.beans;

import com.bririvan.cc.common.bean.OkResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AwardListBean extends OkResponse {

    /**
     * Starts null and stays null until set, so check it before reading total or terms.
     */
    private AwardListBean.AwardListWrap data;

    public AwardListWrap getData() {
        return data;
    }

    public void setData(AwardListWrap data) {
        this.data = data;
    }

    public static class AwardListWrap {

        /**
         * These annotations bind the fields to the JSON keys total and terms, so renaming the Java
         * fields keeps the wire format.
         */
        @SerializedName("total")
        private long total;
        @SerializedName("terms")
        private List<TermsData> terms;

        public long getTotal() {
            return total;
        }

        public void setTotal(long total) {
            this.total = total;
        }

        public List<TermsData> getTerms() {
            return terms;
        }

        public void setTerms(List<TermsData> terms) {
            this.terms = terms;
        }
    }
}
