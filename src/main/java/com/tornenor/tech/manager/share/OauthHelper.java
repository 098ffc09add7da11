/*
 * Wraps the share SDK's authorization calls for logging in and out of a third-party platform and
 * forwards the results to one OauthCallback. The context passed in must be an Activity, because
 * every SDK call here uses it. login results go through authListener, while logout builds its own
 * listener. The host activity forwards onActivityResult here so the SDK can finish authorization.
 */
package com.tornenor.tech.manager.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 第三方授权辅助类:提供登录,登出的能力
 */

public class OauthHelper {

    private UMShareAPI shareApi;
    private Activity activity;
    private OauthCallback callback;

    public OauthHelper(Context context) {
        activity = (Activity) context;
        if (shareApi == null) {
            shareApi = UMShareAPI.get(activity);
        }
    }

    /**
     * The outcome arrives later in authListener, so setCallback must be called first or the result
     * is dropped.
     */
    public void login(SHARE_MEDIA type) {
        shareApi.doOauthVerify(activity, type, authListener);
    }

    public void logout(SHARE_MEDIA type) {
        shareApi.deleteOauth(activity, type, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // Only a completed removal reaches the callback; errors and cancels are dropped
                // silently.
                if (callback != null) {
                    callback.onDeleteAuthSuccess(platform, data);
                }

            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {

            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {

            }
        });

    }

    public boolean isInstalled(SHARE_MEDIA type) {
        return shareApi.isInstall(activity, type);
    }


    /**
     * Every outcome goes to onAuthSuccess: completion with the platform's data, errors and cancels
     * with null. Null data therefore means the login did not succeed.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (callback != null) {
                callback.onAuthSuccess(platform, data);
            }
        }


        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            if (callback != null) {
                callback.onAuthSuccess(platform, null);
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            if (callback != null) {
                callback.onAuthSuccess(platform, null);
            }
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }
    };

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        shareApi.onActivityResult(requestCode, resultCode, data);
    }

    public void setCallback(OauthCallback callback) {
        this.callback = callback;
    }

    public interface OauthCallback {
        void onAuthSuccess(SHARE_MEDIA platform, Map<String, String> data);

        void onDeleteAuthSuccess(SHARE_MEDIA platform, Map<String, String> data);
    }

}
