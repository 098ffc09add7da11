/*
 * Controls one bound empty-state view made of an icon, a message, an action button and a settings
 * link. bindView must run first with a view holding those children. show fills them all in one
 * call, and the smaller setters change single parts. The icon can also spin as a loading indicator
 * through showLoading and hideLoading, which share one cached rotation animation.
 */
package com.bririvan.cc.common.base;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bririvan.cc.AppResources;
import com.bririvan.cc.common.utils.ObjectUtils;

public class EmptyViewHelper {

    private TextView titleText;
    private TextView buttonText;
    private TextView settingsText;
    private Animation rotateAnimation;
    private ImageView iconView;
    private boolean loading;
    private Context context;
    private View rootView;

    public EmptyViewHelper(Context context) {
        this.context = context;
    }

    public void bindView(View target) {
        // A null target leaves the helper unbound; show, hide and isShowing then do nothing or
        // return false, but the single-part setters and showLoading have no such check and need a
        // bound view.
        if (!ObjectUtils.isNull(target)) {
            rootView = target;
            titleText = (TextView) rootView.findViewById(AppResources.id.msg);
            settingsText = (TextView) rootView.findViewById(AppResources.id.settingNet);
            buttonText = (TextView) rootView.findViewById(AppResources.id.btn);
            iconView = (ImageView) rootView.findViewById(AppResources.id.icon);
        }
    }

    /**
     * 显示包含按钮类型的空界面。
     *
     * @param msgText   消息文本。
     * @param btnText   按钮文本。
     * @param clickLisn 按钮点击事件监听器。
     */
    public void showEmptyWithButton(String msgText, String btnText, View.OnClickListener clickLisn) {
        if (!ObjectUtils.isNull(rootView)) {
            // Uses the stock empty icon and always hides the settings link; a null listener still
            // hides the button.
            show(AppResources.mipmap.base_ic_empty, msgText, btnText, clickLisn, false);
        }
    }

    /**
     * 隐藏EmptyView。
     */
    public void hide() {
        if (!ObjectUtils.isNull(rootView)) {
            rootView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置标题文本。
     *
     * @param title 标题文本。
     */
    public void setTitleText(String title) {
        titleText.setText(title);
        titleText.setVisibility(View.VISIBLE);
    }

    /**
     * 设置标题文本。
     *
     * @param resId 标题文本对应的资源id。
     */
    public void setTitleRes(int resId) {
        titleText.setText(resId);
        titleText.setVisibility(View.VISIBLE);
    }

    /**
     * 设置按钮文本。
     *
     * @param buttonText 按钮文本。
     */
    public void setButtonText(String buttonText) {
        this.buttonText.setText(buttonText);
        this.buttonText.setVisibility(View.VISIBLE);
    }

    /**
     * 设置按钮文本。
     *
     * @param resId 按钮文本对应的资源id。
     */
    public void setButtonRes(int resId) {
        // Unlike setButtonText, this leaves the button's visibility unchanged.
        this.buttonText.setText(resId);
    }

    /**
     * 设置按钮的点击事件监听器。
     *
     * @param clickLisn 按钮点击事件监听器。
     */
    public void setButtonListener(View.OnClickListener clickLisn) {
        buttonText.setOnClickListener(clickLisn);
        buttonText.setVisibility(View.VISIBLE);
    }

    /**
     * 设置按钮的可见性。
     *
     * @param visibility 可见性。
     */
    public void setButtonVisibility(int visibility) {
        this.buttonText.setVisibility(visibility);
    }

    /**
     * 设置系统设置按钮的可见性。设置按钮可见时，点击会跳转到系统设置界面。
     *
     * @param visibility 可见性。
     * @see android.view.View#VISIBLE
     * @see android.view.View#GONE
     */
    public void setSettingsVisibility(int visibility) {
        settingsText.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            settingsText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    // Above API level 10 the general system settings screen opens; on older
                    // versions the wireless settings activity is started by explicit class name.
                    if (Build.VERSION.SDK_INT > 10) {
                        intent = new Intent(Settings.ACTION_SETTINGS);
                    } else {
                        intent = new Intent();
                        intent.setClassName("com.android.settings", "com.android.settings.WirelessSettings");
                    }
                    context.startActivity(intent);
                }
            });
        } else {
            // Hiding the link also removes its listener; the next VISIBLE call installs a new one.
            settingsText.setOnClickListener(null);
        }
    }

    /**
     * 设置显示的Icon。
     *
     * @param resId 显示的Icon。
     */
    public void setIconRes(int resId) {
        if (iconView != null) {
            iconView.setImageResource(resId);
            iconView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示旋转的加载Icon，并隐藏标题文本。
     */
    public void showLoading() {
        // Unlike show, this does not change rootView's visibility, so the root must already be
        // visible for the spinner to appear.
        loading = true;
        iconView.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.GONE);
        startRotation();
    }

    private void startRotation() {
        // createRotateAnimation returns the cached instance after the first call, so repeated
        // showLoading calls restart the same animation object.
        rotateAnimation = createRotateAnimation();
        iconView.startAnimation(rotateAnimation);
    }

    /**
     * 隐藏加载Icon并停止旋转动画。
     */
    public void hideLoading() {
        loading = false;
        // Guarded so this is harmless on a helper whose view was never bound.
        if (iconView != null) {
            iconView.setVisibility(View.GONE);
            stopRotation();
        }
    }

    private void stopRotation() {
        iconView.clearAnimation();
        if (rotateAnimation != null) {
            // The instance is cancelled but kept, so the next showLoading restarts it.
            rotateAnimation.cancel();
        }
    }

    private Animation createRotateAnimation() {
        if (rotateAnimation == null) {
            // Rotates from 360 to 0 degrees, that is counter-clockwise, about the icon's centre
            // (0.5 of its own width and height). With 1500 ms per turn, linear timing and infinite
            // repeats, it spins at a steady 240 degrees per second until stopped.
            rotateAnimation = new RotateAnimation(360, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(1500);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setRepeatCount(Animation.INFINITE);
        }
        return rotateAnimation;
    }


    public void show(int resId, String msgText, String btnText, View.OnClickListener clickLisn, boolean isShowSet) {
        if (rootView != null) {
            // rootView is made visible first, then each part. setButtonText makes the button
            // visible and it is hidden only afterwards when no listener is given, so this order
            // must be kept. For example, showMessage passes a null button text and listener, which
            // leaves the button and the settings link gone.
            rootView.setVisibility(View.VISIBLE);
            setIconRes(resId);
            setTitleText(msgText);
            setButtonText(btnText);
            if (clickLisn == null) {
                setButtonVisibility(View.GONE);
            } else {
                setButtonListener(clickLisn);
            }
            setSettingsVisibility(isShowSet ? View.VISIBLE : View.GONE);
        }
    }

    public void showMessage(String msg) {
        show(AppResources.mipmap.base_ic_empty, msg, null, null, false);
    }

    public void clearRoot() {
        // The cast needs the bound view to be a ViewGroup; its children are removed, but the
        // helper keeps its references to them.
        if (rootView != null) {
            ((ViewGroup) rootView).removeAllViews();
        }
    }

    public boolean isShowing() {
        if (rootView != null) {
            return rootView.getVisibility() == View.VISIBLE;
        }

        // An unbound helper never counts as showing.
        return false;
    }
}
