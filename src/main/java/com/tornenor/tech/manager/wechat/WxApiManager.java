package com.tornenor.tech.manager.wechat;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tornenor.tech.R;

/**
 * Holds the one WeChat API object of the app, registered under the app id.
 */
public class WxApiManager {

    private IWXAPI api;

    private WxApiManager() {
    }

    private static class InstanceHolder {
        private static final WxApiManager instance = new WxApiManager();
    }

    public static WxApiManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Creates the API object on the first call and registers the app id with WeChat.
     */
    public void registerApp(Context context) {
        String appId = context.getString(R.string.WX_PAY_APPID);
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId);
        }
        api.registerApp(appId);
    }

    public boolean isWeChatInstalled(Context context) {
        if (api == null) {
            registerApp(context);
        }
        return api.isWXAppInstalled();
    }

    public IWXAPI getApi() {
        return api;
    }
}
