/*
 * Web addresses built by appending fixed paths to ApiConfig.BASE_URL. The static fields are
 * computed once, when each class is initialised, so BASE_URL must hold its final value before this
 * class or WebPages is first used.
 */
package com.tornenor.tech.net;

import com.bririvan.cc.common.net.ApiConfig;

/**
 * 接口之外的地址，都在 ApiConfig.BASE_URL 的服务上
 */
public class AppUrls {

    /**
     * 图片上传
     */
    public static String UPLOAD_URL = ApiConfig.BASE_URL + "/MyUploadServlet";

    /**
     * A nested class is initialised separately, on its own first use, so its URLs take whatever
     * BASE_URL holds at that moment.
     */
    public static class WebPages {

        /**
         * 联系客服
         */
        public static String contactClientUrl = ApiConfig.BASE_URL + "/web/contact.html";

        /**
         * 意见反馈
         */
        public static String feedbackUrl = ApiConfig.BASE_URL + "/web/feedback.html";
    }
}
