// Part of the WeChat OpenSDK stand-in, not an OpenSDK class: the WeChat app itself, which is not on
// this device. It counts as installed and answers each request the way WeChat does, asynchronously:
// it starts the app's <package>.wxapi.WXEntryActivity (sign-in) or <package>.wxapi.WXPayEntryActivity
// (pay) with the response in the Intent's extras, which IWXAPI.handleIntent decodes for the
// activity's IWXAPIEventHandler.
//  - Sign-in (SendAuth.Req): errCode 0 and code "wx_" + the account named by system property
//    "wechat.account" (default "tester"), echoing the request's state.
//  - Pay (PayReq): unpaid (errCode -2, user cancel) unless a test has called setPaid(true). When
//    paid, WeChat's side first posts the payment notice for the order (its prepayid) to the app's
//    server, at ApiConfig.BASE_URL + "/pay/wechat/notify", as WeChat Pay notifies a merchant.
package com.tencent.mm.opensdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.bririvan.cc.common.net.ApiConfig;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public final class WeChatApp {
    private static volatile boolean paid;

    private WeChatApp() {
    }

    /** For tests only: whether the next payments succeed. */
    public static void setPaid(boolean paid) {
        WeChatApp.paid = paid;
    }

    static String account() {
        return System.getProperty("wechat.account", "tester");
    }

    static final class Api implements IWXAPI {
        private final Context context;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private boolean detached;

        Api(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        @Override
        public boolean registerApp(String appId) {
            return !detached;
        }

        @Override
        public boolean isWXAppInstalled() {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (detached || req == null) {
                return false;
            }
            final BaseResp resp;
            final String activity;
            if (req instanceof SendAuth.Req) {
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = "wx_" + account();
                auth.state = ((SendAuth.Req) req).state;
                resp = auth;
                activity = ".wxapi.WXEntryActivity";
            } else if (req instanceof PayReq) {
                PayResp pay = new PayResp();
                pay.prepayId = ((PayReq) req).prepayId;
                pay.extData = ((PayReq) req).extData;
                pay.errCode = paid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL;
                resp = pay;
                activity = ".wxapi.WXPayEntryActivity";
            } else {
                return false;
            }
            resp.transaction = req.transaction;
            final Runnable answer = new Runnable() {
                @Override
                public void run() {
                    Bundle extras = new Bundle();
                    resp.toBundle(extras);
                    String pkg = context.getPackageName();
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(pkg, pkg + activity));
                    intent.putExtras(extras);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    context.startActivity(intent);
                }
            };
            if (resp instanceof PayResp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
                final String prepayId = ((PayResp) resp).prepayId;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        notifyServer(prepayId);
                        mainHandler.post(answer);
                    }
                }).start();
            } else {
                mainHandler.post(answer);
            }
            return true;
        }

        /** The payment notice WeChat Pay sends the merchant's server; a failed notice is only logged. */
        private void notifyServer(String prepayId) {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(ApiConfig.BASE_URL + "/pay/wechat/notify").openConnection();
                c.setDoOutput(true);
                OutputStream os = c.getOutputStream();
                os.write(("{\"prepayid\":\"" + prepayId + "\",\"result_code\":\"SUCCESS\"}").getBytes("UTF-8"));
                os.close();
                c.getResponseCode();
                c.disconnect();
            } catch (Exception e) {
                System.err.println("WeChat stand-in: payment notice not delivered: " + e);
            }
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null || intent.getExtras() == null
                    || !intent.hasExtra("_wxapi_command_type")) {
                return false;
            }
            Bundle extras = intent.getExtras();
            switch (extras.getInt("_wxapi_command_type")) {
                case ConstantsAPI.COMMAND_SENDAUTH:
                    handler.onResp(new SendAuth.Resp(extras));
                    return true;
                case ConstantsAPI.COMMAND_PAY_BY_WX:
                    handler.onResp(new PayResp(extras));
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public void detach() {
            detached = true;
            mainHandler.removeCallbacksAndMessages(null);
        }
    }
}
