/*
 * Response body whose data is one TermsData record, the same shape that PreziDetailBean carries.
 */
package com.tornenor.tech.beans;

import com.bririvan.cc.common.bean.OkResponse;

public class TermInfoBean extends OkResponse {

    private TermsData data;

    public TermsData getData() {
        return data;
    }

    public void setData(TermsData data) {
        this.data = data;
    }
}
