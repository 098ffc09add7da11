/*
 * Receives each request's result together with the tag and request code that TaskManager was
 * given.
 */
package com.bririvan.cc.common.net;

import com.bririvan.cc.common.bean.Response;

/**
 * 网络请求结果回调，在主线程执行
 */
public interface NetCallback {

    void onResult(Object tag, int what, Response response);
}
