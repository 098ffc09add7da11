package com.bririvan.cc.common.callback;

/**
 * 同 {@link com.bririvan.cc.common.listener.OnResultListener}，可传给接收它的地方
 */
public interface OnResultListener extends com.bririvan.cc.common.listener.OnResultListener {
}
