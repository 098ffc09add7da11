// Stand-in for Umeng share SDK's com.umeng.socialize.ShareAction. share() reports to the callback
// the caller set (if any): onStart, then onResult or onCancel as the "umeng.share" setting says.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    public void share() {
        final SHARE_MEDIA media = platform;
        final UMShareListener listener = callback;
        if (listener == null) {
            return;
        }
        PlatformAnswer.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(media);
                if (PlatformAnswer.cancelled()) {
                    listener.onCancel(media);
                } else {
                    listener.onResult(media);
                }
            }
        });
    }
}
