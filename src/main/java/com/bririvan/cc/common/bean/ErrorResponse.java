/*
 * Builds a locally made failure: code stays null, so isSuccess() is false while isNetWorkError()
 * is true.
 */
package com.bririvan.cc.common.bean;

/**
 * 本地生成的失败返回（超时、无网络、解析失败等），没有到达服务端的结果
 */
public class ErrorResponse extends Response {

    public ErrorResponse(String message) {
        setErrorMessage(message);
        netWorkError = true;
        // 没有服务器时间，用本地时间，这样请求延迟记为 0
        timestamp = System.currentTimeMillis();
    }
}
