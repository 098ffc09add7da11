package com.bririvan.cc.common.listeners;

/**
 * 同 {@link com.bririvan.cc.common.listener.OnResultListener}
 */
public interface OnResultListener extends com.bririvan.cc.common.listener.OnResultListener {
}
