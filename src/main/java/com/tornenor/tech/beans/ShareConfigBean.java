/*
 * Maps the share-configuration response, where data wraps a single url string. Both data and url
 * stay null if absent.
 */
package com.tornenor.tech.beans;

import com.bririvan.cc.common.bean.OkResponse;

/**
 * 分享配置 /um/v1/config/limit/shareConfig
 */
public class ShareConfigBean extends OkResponse {

    private ShareConfigData data;

    public ShareConfigData getData() {
        return data;
    }

    public static class ShareConfigData {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
