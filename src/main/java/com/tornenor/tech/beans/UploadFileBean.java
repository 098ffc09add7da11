package com.tornenor.tech.beans;

import com.bririvan.cc.common.bean.OkResponse;

/**
 * 上传图片，data 为图片地址
 */
public class UploadFileBean extends OkResponse {

    /**
     * data is the uploaded image's address as a bare string, and it stays null if absent.
     */
    private String data;

    public String getData() {
        return data;
    }
}
