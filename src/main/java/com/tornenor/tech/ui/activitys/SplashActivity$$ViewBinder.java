/*
 * Binds the splash screen's five views into SplashActivity's fields by resource id, casting each
 * to its field type, and unbind nulls the same five fields. No click handlers are wired here;
 * SplashActivity attaches its own listeners after binding.
 */
package com.tornenor.tech.ui.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tornenor.tech.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required, so the layout must contain all five ids or binding fails with
        // the quoted field name.
        view = finder.findRequiredView(source, R.id.splash_container, "field 'mSplashContainer'");
        target.mSplashContainer = finder.castView(view, R.id.splash_container, "field 'mSplashContainer'");
        view = finder.findRequiredView(source, R.id.tv_go_app, "field 'mTvGoApp'");
        target.mTvGoApp = finder.castView(view, R.id.tv_go_app, "field 'mTvGoApp'");
        view = finder.findRequiredView(source, R.id.layoutGoApp, "field 'mLayoutGoApp'");
        target.mLayoutGoApp = finder.castView(view, R.id.layoutGoApp, "field 'mLayoutGoApp'");
        view = finder.findRequiredView(source, R.id.img_launcher_bg, "field 'mImgLauncherBg'");
        target.mImgLauncherBg = finder.castView(view, R.id.img_launcher_bg, "field 'mImgLauncherBg'");
        view = finder.findRequiredView(source, R.id.app_logo, "field 'mAppLogo'");
        target.mAppLogo = finder.castView(view, R.id.app_logo, "field 'mAppLogo'");
    }

    /**
     * Clears every field that bind assigned, in the same order.
     */
    @Override public void unbind(T target) {
        target.mSplashContainer = null;
        target.mTvGoApp = null;
        target.mLayoutGoApp = null;
        target.mImgLauncherBg = null;
        target.mAppLogo = null;
    }
}
