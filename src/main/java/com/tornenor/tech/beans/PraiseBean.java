package com.tornenor.tech.beans;

import com.bririvan.cc.common.bean.OkResponse;

/**
 * 点赞，data 为点赞 id
 */
public class PraiseBean extends OkResponse {

    /**
     * data is a bare string rather than a wrapper object, and it stays null if absent.
     */
    private String data;

    public String getData() {
        return data;
    }
}
