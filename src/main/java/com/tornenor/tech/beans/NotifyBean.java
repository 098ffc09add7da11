/*
 * Maps the system-notice response, where data wraps a single content string. A missing data object
 * leaves getData returning null.
 */
package com.tornenor.tech.beans;

import com.bririvan.cc.common.bean.OkResponse;

/**
 * 系统公告 /um/v1/config/limit/systemNotice
 */
public class NotifyBean extends OkResponse {

    private NotifyData data;

    public NotifyData getData() {
        return data;
    }

    public static class NotifyData {

        private String content;

        public String getContent() {
            return content;
        }
    }
}
