/*
 * The response of the WeChat order request: the common OkResponse envelope plus a read-only data
 * object that holds the parameters needed to open WeChat payment.
 */
package com.tornenor.tech.manager.pay;

import com.bririvan.cc.common.bean.OkResponse;

/**
 * 微信支付下单 /um/v1/pay/wechat，data 为调起微信支付的参数（微信的字段名）
 */
public class PayWechatBean extends OkResponse {

    private PayWechatData data;

    public PayWechatData getData() {
        return data;
    }

    /**
     * The field names match the WeChat payment parameter keys, so each value can be copied one to
     * one into a payment request.
     */
    public static class PayWechatData {

        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        /**
         * The timestamp is kept as a String, exactly as the response gives it, with no numeric
         * parsing.
         */
        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
