/*
 * Adapts WechatPayHandler results to the screen-level PayCallback and guards the start of a
 * payment. startWechatPay checks that WeChat is installed, builds the payment from server data and
 * sends it; the handler later calls onPaySuccess or onPayFailure, which forward to the callback.
 * onDestroy releases the handler.
 */
package com.tornenor.tech.manager.pay;

import android.content.Context;
import android.widget.Toast;

public class WechatPayPresenter implements WechatPayHandler.PayResultCallback{

    private Context context;
    private WechatPayHandler wechatPay;
    private PayCallback callback;
    public static final String CODE_SUCCESS ="1";
    public WechatPayPresenter(Context ctx,PayCallback cb) {
        this.context = ctx;
        this.callback = cb;
        wechatPay = new WechatPayHandler(ctx,this);
    }
    @Override
    public void onPaySuccess() {
        // Success is reported only through onPayStatus with CODE_SUCCESS.
        if(callback != null){
            callback.onPayStatus(CODE_SUCCESS);
        }
    }

    @Override
    public void onPayFailure() {
        if (callback != null) {
            // Failure goes through onPayResult with CODE_SUCCESS first and "2" second, the same
            // values startWechatPay passes when data is missing.
            callback.onPayResult(CODE_SUCCESS,"2","");
        }
    }

    public void onPayMessage(String message){

    }

    public void startWechatPay(PayWechatBean.PayWechatData data){
        // When WeChat is missing, the user sees a toast and the callback is not told.
        if(!wechatPay.isWechatInstalled()){
            Toast.makeText(context, "您未安装微信，请更换支付方式！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (data != null) {
            WXPayment payment = WechatPayHandler.buildPayment(data);
            if (payment != null) {
                wechatPay.sendPayRequest(payment);
            } else {
                // callback is used here without a null check, so a non-null callback is needed
                // once data or the payment is missing.
                callback.onPayResult(CODE_SUCCESS,"2", "");
                Toast.makeText(context, "支付验证失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            callback.onPayResult(CODE_SUCCESS,"2", "");
            Toast.makeText(context, "支付验证失败", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Releases the handler and its PayEventBus registration; startWechatPay must not run
     * afterwards.
     */
    public void onDestroy() {
        if (wechatPay != null) {
            wechatPay.release();
        }

    }
    public interface PayCallback {
        void onPayStatus(String status);
        void onPayResult(String payType,String isSuccess, String payId);
    }
}
