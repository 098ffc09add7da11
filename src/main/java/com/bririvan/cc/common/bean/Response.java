/*
 * Holds the common reply fields that Gson fills from JSON, and classifies a reply by comparing the
 * code string with fixed values. netWorkError is transient, so Gson skips it, and only
 * ErrorResponse sets it.
 */
package com.bririvan.cc.common.bean;

/**
 * 服务端返回的通用结构：{"code": "...", "message": "...", "data": ..., "timestamp": 毫秒}
 * data 由各个子类自己声明。
 */
public class Response {

    private static final String CODE_SUCCESS = "200";
    private static final String CODE_INVALID_TOKEN = "10083";

    public String code;

    private String message;

    /**
     * 服务器时间（毫秒）
     */
    protected long timestamp;

    /**
     * 本地网络错误，不是服务端返回的
     */
    protected transient boolean netWorkError;

    /**
     * Null-safe: a null code, as in ErrorResponse, gives false.
     */
    public boolean isSuccess() {
        return CODE_SUCCESS.equals(code);
    }

    public boolean isInvalidToken() {
        return CODE_INVALID_TOKEN.equals(code);
    }

    public boolean isNetWorkError() {
        return netWorkError;
    }

    public String getErrorMessage() {
        return message;
    }

    public void setErrorMessage(String message) {
        this.message = message;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
