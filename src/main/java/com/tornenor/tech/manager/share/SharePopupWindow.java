/*
 * Builds a share sheet in a popup window with WeChat friend, WeChat timeline, QQ and close
 * buttons, and reports share-button taps to one listener. The constructor builds the popup at
 * once, so the show methods can be called right after it. Buttons for apps that are not installed
 * are hidden while binding. showAtLocation dims the host window to 0.3 alpha, and any dismissal
 * restores 1. The context must be an Activity, since the install checks and the dimming cast it.
 */
package com.tornenor.tech.manager.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bririvan.cc.common.view.popup.compat.CompatPopupWindow;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.tornenor.tech.R;

public class SharePopupWindow implements View.OnClickListener {
    private Context context;
    private CompatPopupWindow popupWindow;
    private View contentView;
    private View anchorView;
    private int width;
    private int height;
    private ShareItemClickListener listener;
    private String shareTitle;
    private UMShareAPI shareApi;

    public void setListener(ShareItemClickListener listener) {
        this.listener = listener;
    }

    public interface ShareItemClickListener {
        void onShareItemClick(View view);
    }

    public SharePopupWindow(Context ctx, int width, int height, String shareTitle) {
        this.context = ctx;
        this.width = width;
        this.height = height;
        this.shareTitle = shareTitle;
        shareApi = UMShareAPI.get(ctx);
        // popupWindow is still null here, so toggle always builds the popup; without this step
        // every show method would fail on null.
        toggle();
    }

    private void toggle() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            createPopup();
        }
    }

    private void createPopup() {
        contentView = View.inflate(context, R.layout.layout_pop_share, null);
        bindShareButtons();
        // The final true makes the popup focusable, so it takes touch and key focus from the host
        // window.
        popupWindow = new CompatPopupWindow(contentView, width, height, true);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        // Gives the window a background, which PopupWindow needs on older platforms before outside
        // touches and back can dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Undoes the dimming from showAtLocation however the popup closed; an anchorView,
                // when one is set, is enabled again.
                setBackgroundAlpha(1f);
                if (anchorView != null) {
                    anchorView.setEnabled(true);
                }
            }
        });
    }

    /*
     * 设置后台背景
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole host window, not just the popup.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        ((Activity) context).getWindow().setAttributes(lp);
    }

    /**
     * 绑定Button事件
     */
    private void bindShareButtons() {
        if (contentView != null) {
            final ImageView btnWeixinFriendVG = (ImageView) contentView.findViewById(R.id.share_wechat_freind);
            final ImageView btnQQ = (ImageView) contentView.findViewById(R.id.share_qq);
            final ImageView btnWeixinZone = (ImageView) contentView.findViewById(R.id.share_wechat_circle);
            ImageView btnClose = (ImageView) contentView.findViewById(R.id.btn_close);
            // A single WeChat install check controls both the friend button and the timeline
            // button.
            if (shareApi.isInstall((Activity) context, SHARE_MEDIA.WEIXIN)) {
                btnWeixinFriendVG.setOnClickListener(this);
                btnWeixinFriendVG.setVisibility(View.VISIBLE);
                btnWeixinZone.setOnClickListener(this);
                btnWeixinZone.setVisibility(View.VISIBLE);
            } else {
                // Clearing the listener as well as hiding the button keeps a gone button from
                // sending taps.
                btnWeixinFriendVG.setOnClickListener(null);
                btnWeixinFriendVG.setVisibility(View.GONE);
                btnWeixinZone.setOnClickListener(null);
                btnWeixinZone.setVisibility(View.GONE);
            }
            if (shareApi.isInstall((Activity) context, SHARE_MEDIA.QQ)) {
                btnQQ.setOnClickListener(this);
                btnQQ.setVisibility(View.VISIBLE);
            } else {
                btnQQ.setOnClickListener(null);
                btnQQ.setVisibility(View.GONE);
            }

            btnClose.setOnClickListener(this);
        }

    }

    public void showAtLocation(View v, int gravity, int x, int y) {
        // Only this show method dims; the drop-down variants leave the alpha unchanged, though
        // dismissing still sets it to 1.
        this.setBackgroundAlpha(0.3f);//设置背景透明度
        popupWindow.update();
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(v, gravity, x, y);
    }

    /**
     * 显示popupWindow
     */
    public void showAsDropDown(TextView anchor) {
        popupWindow.update();
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(anchor);
    }

    public void showAsDropDownWithAnchor(View anchor, View shareRoot) {
        popupWindow.update();
        popupWindow.showAsDropDown(anchor);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * 隐藏某些分享按钮
     *
     * @param hides 隐藏哪些分享按钮
     */
    public void hideShareButtons(SHARE_MEDIA[] hides) {


        // Runs after binding and only hides: a button already hidden because its app is missing
        // stays hidden. A null array does nothing, and media other than QQ, WEIXIN and
        // WEIXIN_CIRCLE are ignored.
        if (hides != null) {
            for (int i = 0; i < hides.length; i++) {
                SHARE_MEDIA hide = hides[i];
                if (hide == SHARE_MEDIA.QQ) {
                    contentView.findViewById(R.id.share_qq).setVisibility(View.GONE);
                } else if (hide == SHARE_MEDIA.WEIXIN) {
                    contentView.findViewById(R.id.share_wechat_freind).setVisibility(View.GONE);
                } else if (hide == SHARE_MEDIA.WEIXIN_CIRCLE) {
                    contentView.findViewById(R.id.share_wechat_circle).setVisibility(View.GONE);
                }
            }
        }


    }

    @Override
    public void onClick(View v) {
        // The clicked view is passed on so the listener can tell the platforms apart by id; close
        // taps are not forwarded, and every tap dismisses the popup.
        if(v.getId() != R.id.btn_close){
            if (listener != null) {
                listener.onShareItemClick(v);
            }
        }
        popupWindow.dismiss();
    }

    public boolean isShowing() {
        // A window that has not been built counts as not showing.
        if (popupWindow != null) {
            return popupWindow.isShowing();
        }
        return false;
    }
}
