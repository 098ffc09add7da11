/*
 * Response body whose data is a single TermsData record, the same shape that TermInfoBean carries.
 */
package com.tornenor.tech.beans;

import com.bririvan.cc.common.bean.OkResponse;

public class PreziDetailBean extends OkResponse{

    private TermsData data;

    public TermsData getData() {
        return data;
    }

    public void setData(TermsData data) {
        this.data = data;
    }
}
