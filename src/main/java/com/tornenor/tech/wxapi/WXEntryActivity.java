package com.tornenor.tech.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bririvan.cc.common.bean.BaseBean;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tornenor.tech.manager.wechat.WxApiManager;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat calls back here (the SDK looks for &lt;package&gt;.wxapi.WXEntryActivity). A granted sign-in
 * is posted as action_auth_wechat with the auth code, which LoginActivity exchanges for a token.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WxApiManager.getInstance().registerApp(this);
        WxApiManager.getInstance().getApi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        WxApiManager.getInstance().getApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a granted sign-in carries a code; a refusal or cancel just closes this screen.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new BaseBean().setMessage("action_auth_wechat")
                    .setData(((SendAuth.Resp) resp).code));
        }
        finish();
    }
}
