package com.tornenor.tech.beans;

import com.bririvan.cc.common.bean.OkResponse;

/**
 * 创建红包，data 为红包 id
 */
public class CreatePacketBean extends OkResponse {

    /**
     * data is a bare string rather than a wrapper object, and it stays null if absent.
     */
    private String data;

    public String getData() {
        return data;
    }
}
