/*
 * Receives WeChat payment callbacks. The API object is created with the pay app id, and each
 * launching or new intent is handed to it before the activity finishes, so no screen stays
 * visible. A pay-type response becomes an "ACTION_WXPAY_RESP" intent whose boolean "isSuccess" is
 * posted on PayEventBus.
 */
package com.tornenor.tech.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tornenor.tech.R;
import com.tornenor.tech.manager.pay.PayEventBus;

/**
 * 微信支付回调：结果（"isSuccess"）经 PayEventBus 交给 WechatPayHandler
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, getString(R.string.WX_PAY_APPID));
        api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // onNewIntent reuses the api built in onCreate.
        api.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Intent data = new Intent("ACTION_WXPAY_RESP");
            // Only ERR_OK counts as success; a cancel and an error both post false.
            data.putExtra("isSuccess", resp.errCode == BaseResp.ErrCode.ERR_OK);
            PayEventBus.getInstance().post(data);
        }
    }
}
