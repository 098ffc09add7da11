// Stand-in for Umeng share SDK's com.umeng.socialize.UMShareAPI. Every platform counts as
// installed; sign-in (doOauthVerify) completes with the account the "wechat.account" setting names,
// or is cancelled when "umeng.share" is "cancel"; deleteOauth completes.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.ContextUtil;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        ContextUtil.set(context);
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return true;
    }

    public void doOauthVerify(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        PlatformAnswer.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (PlatformAnswer.cancelled()) {
                    listener.onCancel(platform, 0);
                } else {
                    Map<String, String> data = new HashMap<>();
                    data.put("uid", PlatformAnswer.account());
                    data.put("name", PlatformAnswer.account());
                    listener.onComplete(platform, 0, data);
                }
            }
        });
    }

    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        PlatformAnswer.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onComplete(platform, 1, new HashMap<String, String>());
            }
        });
    }

    /**
     * Empty here, while Umeng's onActivityResult passes the platform app's result on to the
     * waiting listener.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
