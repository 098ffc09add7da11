/*
 * Drives WeChat payments through the WeChat open SDK and turns the outcome into success or failure
 * calls on a PayResultCallback. The constructor creates and registers the SDK API with the app id
 * from resources, and registers this object with PayEventBus. Callers then use buildPayment to
 * copy server order data into a WXPayment and sendPayRequest to hand it to WeChat. The result
 * returns as an Intent through onIntentResult, whose isSuccess extra picks notifySuccess or
 * notifyFailure. release undoes the setup and must come last, since it nulls the API and the
 * context.
 */
package com.tornenor.tech.manager.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.bririvan.cc.common.utils.LogUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tornenor.tech.R;

/**
 * 微信支付
 */
public class WechatPayHandler implements WxIntentListener ,PayEventBus.PayEventListener{
    private IWXAPI wxApi;
    public static final int WX_PAY_TYPE = 6;
    private Context context;
    private PayResultCallback callback;
    private WxIntentListener resultListener;

    public interface PayResultCallback {
        public void onPaySuccess();
        public void onPayFailure();
    }

    /**
     * Maps a broadcast whose action is ACTION_WXPAY_RESP to the same success or failure path as
     * onIntentResult; any other action is ignored.
     */
    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent data) {
            String action = data.getAction();
            if (action.equals("ACTION_WXPAY_RESP")) {
                boolean isSuccess = data.getBooleanExtra("isSuccess", false);
                if (isSuccess) {
                    notifySuccess();
                } else {
                    notifyFailure();
                }
            }
        }
    };

    public WechatPayHandler(Context ctx, PayResultCallback payResultCallback) {
        context = ctx;
        callback = payResultCallback;
        // The app id is read from the same resource for creation and registration, so the two
        // calls stay in step.
        wxApi = WXAPIFactory.createWXAPI(context, context.getString(R.string.WX_PAY_APPID));
        wxApi.registerApp(context.getString(R.string.WX_PAY_APPID));
        registerListener();
    }
    private void registerListener() {
        // Lets PayEventBus deliver payment results to this handler; release clears the listener
        // again.
        PayEventBus.getInstance().setListener(this);
    }

    private void notifySuccess() {
        // callback may be null, in which case the result is dropped without error.
        if (callback != null) {
            callback.onPaySuccess();
        }
    }

    private void notifyFailure() {
        if (callback != null) {
            callback.onPayFailure();
        }
    }

    /**
     * Copies the order fields into a PayReq; packageValue is always the fixed Sign=WXPay, not the
     * WXPayment pack value. This fails on a null wxApi, so it cannot follow release.
     */
    public void sendPayRequest(WXPayment payment) {
        PayReq req = new PayReq();
        req.appId = payment.getAppid();
        req.partnerId = payment.getPartnerid();
        req.prepayId = payment.getPrepayid();
        req.nonceStr = payment.getNoncestr();
        req.timeStamp = payment.getTimestamp();
        req.packageValue = "Sign=WXPay";
        req.sign = payment.getSign();
        LogUtils.log("dev",payment.toString());
        wxApi.sendReq(req);
    }

    public boolean isWechatInstalled() {
        return wxApi.isWXAppInstalled();
    }


    /**
     * Copies server response data into a WXPayment; if a getter throws, the exception is printed
     * and the partly filled payment is still returned, so this never returns null.
     */
    public static WXPayment buildPayment(PayWechatBean.PayWechatData data) {

        WXPayment payment = new WXPayment();
        try {
            payment.setPrepayid(data.getPrepayid());
            payment.setTimestamp(data.getTimestamp());
            payment.setPartnerid(data.getPartnerid());
            payment.setPack("Sign=WXPay");
            payment.setNoncestr(data.getNoncestr());
            payment.setAppid(data.getAppid());
            payment.setSign(data.getSign());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return payment;
    }


    /**
     * Keeps the first ten digits of the millisecond clock, which are whole seconds while the value
     * has thirteen digits: 1234567890123 gives 1234567890.
     */
    public static String currentTimestamp() {
        String time = System.currentTimeMillis() + "";
        return time.substring(0, 10);
    }

    /**
     * Detaches the SDK, drops the context and unregisters from PayEventBus; wxApi is null
     * afterwards, so sendPayRequest and isWechatInstalled must not be called again.
     */
    public void release() {
        wxApi.detach();
        wxApi = null;
        context = null;
        PayEventBus.getInstance().setListener((PayEventBus.PayEventListener) null);
    }

    @Override
    public void onIntentResult(Intent data) {
        // A missing isSuccess extra defaults to false and is reported as a failure.
        boolean isSuccess = data.getBooleanExtra("isSuccess", false);
        Log.e("dev","WXPayEntryActivity===onReceive>>"+isSuccess);
        if (isSuccess) {
            notifySuccess();
        } else {
            notifyFailure();
        }
    }
}
