/*
 * Shows a share panel at the bottom of the window, and when the user taps an item it shares the
 * stored content to the matching platform through ShareHelper. share must be called before any
 * click, because the click handler sends the content that share stores. The optional ShareListener
 * hears start, success and finish around each share.
 */
package com.tornenor.tech.manager.share;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.tornenor.tech.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享管理：弹出分享面板，选择平台后通过友盟分享链接
 */
public class ShareManager implements SharePopupWindow.ShareItemClickListener {

    public interface ShareListener {
        void onShareStart();

        void onShareSuccess();

        void onShareFinish();
    }

    private Activity activity;
    private ShareListener shareListener;
    /**
     * Set by the most recent share call; a later call replaces it for any panel that is still
     * open.
     */
    private ShareRequest.ShareContent content;

    public ShareManager(Activity activity) {
        this.activity = activity;
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public void share(ShareRequest.ShareContent content) {
        this.content = content;
        // Each call builds a new panel that spans the full width, is as tall as its content, and
        // carries a fixed title.
        SharePopupWindow popupWindow = new SharePopupWindow(activity, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, "分享到");
        popupWindow.setListener(this);
        // Anchored to the activity's decor view with bottom gravity, so the panel sits at the foot
        // of the window.
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onShareItemClick(View view) {
        SHARE_MEDIA media;
        // Exactly three item ids map to a platform: WeChat friend, WeChat Moments and QQ.
        switch (view.getId()) {
            case R.id.share_wechat_freind:
                media = SHARE_MEDIA.WEIXIN;
                break;
            case R.id.share_wechat_circle:
                media = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case R.id.share_qq:
                media = SHARE_MEDIA.QQ;
                break;
            // Any other view id returns early, so no listener callback fires.
            default:
                return;
        }
        if (shareListener != null) {
            shareListener.onShareStart();
        }
        try {
            ShareHelper.shareToPlatform(activity, media, content);
            // Success is reported only when shareToPlatform returns without throwing; an exception
            // is printed and onShareSuccess is skipped.
            if (shareListener != null) {
                shareListener.onShareSuccess();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs in both cases, after a success or after a caught exception, so start is always
        // paired with finish.
        if (shareListener != null) {
            shareListener.onShareFinish();
        }
    }
}
