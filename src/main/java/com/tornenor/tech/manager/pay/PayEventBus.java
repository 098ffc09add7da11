/*
 * A process-wide relay with a single slot: whichever listener was set last receives each posted
 * Intent.
 */
package com.tornenor.tech.manager.pay;

import android.content.Intent;

/**
 * 微信支付结果中转：WXPayEntryActivity 把结果 Intent（boolean "isSuccess"）交给当前监听者
 */
public class PayEventBus {

    private static final PayEventBus INSTANCE = new PayEventBus();

    private WxIntentListener listener;

    public interface PayEventListener extends WxIntentListener {
    }

    public static PayEventBus getInstance() {
        return INSTANCE;
    }

    /**
     * Passing null detaches the listener, after which post drops every result.
     */
    public void setListener(PayEventListener listener) {
        this.listener = listener;
    }

    /**
     * The Intent is delivered synchronously on the caller's thread; when no listener is set it is
     * dropped.
     */
    public void post(Intent data) {
        if (listener != null) {
            listener.onIntentResult(data);
        }
    }
}
