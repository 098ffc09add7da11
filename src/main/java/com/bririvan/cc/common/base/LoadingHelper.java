/*
 * Drives a loading overlay. bindView stores the overlay root and looks up its top and center
 * sections, their progress images and their tip text views. Each show method makes one section
 * visible, hides the other, starts that section's frame animation and can set its tip. hideLoading
 * hides the whole root and stops any running frame animation. Methods check the views they use and
 * return without effect when those are missing, so calls before bindView or after a null bind
 * mostly do nothing.
 */
package com.bririvan.cc.common.base;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bririvan.cc.AppResources;
import com.bririvan.cc.common.utils.ObjectUtils;

/**
 * 加载助手:显示加载布局,设置加载信息提示语
 */
public class LoadingHelper{

    private Context context;

    /**
     * Overlay root; clearRootViews casts it to BririVanLoadingView, so that call needs a root of
     * that type.
     */
    private View rootView;
    private View centerLayout;
    private View topLayout;
    private ImageView topProgress;
    private ImageView centerProgress;
    private TextView topTipText;
    private TextView centerTipText;


    public LoadingHelper(Context context) {

        this.context = context;
    }

    /**
     * 绑定布局View,用于添加和使用加载布局view，必须先调用
     * @param loadingView 加载布局根View
     */
    public void bindView(View loadingView){
        // A null argument keeps whatever views an earlier bind stored.
        if (ObjectUtils.isNull(loadingView)){
            return;
        }
        rootView = loadingView;
        // findViewById gives null for an id missing from the layout, and the guards in the show
        // and tip methods then turn those calls into no-ops.
        centerLayout = rootView.findViewById(AppResources.IdRes.positionCenter);
        topLayout = rootView.findViewById(AppResources.IdRes.positionTop);
        // These casts throw ClassCastException if the ids resolve to views of another type.
        topProgress = (ImageView) rootView.findViewById(AppResources.IdRes.img_juhua);
        topTipText = (TextView) rootView.findViewById(AppResources.IdRes.tipTextView);
        centerProgress = (ImageView) rootView.findViewById(AppResources.IdRes.img_juhuaCenter);
        centerTipText = (TextView) rootView.findViewById(AppResources.IdRes.tipTextViewCenter);
    }


    /**
     * 显示顶部布局加载
     */
    public void showTopLoading(){
        // Both layouts are required because the method toggles both, while the tip text view is
        // not needed here.
        if (ObjectUtils.isNull(topLayout)|| ObjectUtils.isNull(centerLayout)
                || ObjectUtils.isNull(topProgress)){
            return;
        }

        // Top and center are exclusive: showing one sets the other GONE, but the root's own
        // visibility is left as it is.
        topLayout.setVisibility(View.VISIBLE);
        centerLayout.setVisibility(View.GONE);

        // The cast needs the image's drawable to be a frame animation; any other drawable type
        // throws, and a null drawable just skips the start.
        AnimationDrawable drawable = (AnimationDrawable) topProgress.getDrawable();
        if (drawable != null){
            drawable.start();
        }
    }

    /**
     * 显示中间布局加载
     */
    public void showCenterLoading() {
        if (ObjectUtils.isNull(topLayout)|| ObjectUtils.isNull(centerLayout)
                || ObjectUtils.isNull(centerProgress)){
            return;
        }
        topLayout.setVisibility(View.GONE);
        centerLayout.setVisibility(View.VISIBLE);

        AnimationDrawable drawable = (AnimationDrawable) centerProgress.getDrawable();
        if (drawable != null){
            drawable.start();
        }
    }


    /**
     * 顶部显示对接加载布局，并显示提示文字
     * @param topTip 提示文字
     */
    public void showTopLoadingWithTip(String topTip){
        if (ObjectUtils.isNull(rootView)){
            return;
        }
        // The root must be made visible here because hideLoading sets it GONE and showTopLoading
        // only toggles the inner sections.
        rootView.setVisibility(View.VISIBLE);
        showTopLoading();
        // A null tip leaves the earlier tip text, because setTopTip ignores null.
        setTopTip(topTip);
    }

    /**
     * 隐藏加载布局并停止加载动画
     */
    public void hideLoading(){
        if (ObjectUtils.isNull(rootView)){
            return;
        }
        // Only the root is hidden, so a later showTopLoading or showCenterLoading alone keeps the
        // overlay hidden until something makes the root visible again, as the WithTip methods do.
        rootView.setVisibility(View.GONE);
        AnimationDrawable drawable = (AnimationDrawable) topProgress.getDrawable();
        // Only a running animation is stopped; a null or idle drawable is left alone.
        if (drawable!=null&&drawable.isRunning()){
            drawable.stop();
        }
        AnimationDrawable centerDrawable = (AnimationDrawable) centerProgress.getDrawable();
        if (centerDrawable!=null&&centerDrawable.isRunning()){
            centerDrawable.stop();
        }

    }


    /**
     * 中部显示对接加载布局，并显示提示文字
     * @param centerTip 提示文字
     */
    public void showCenterLoadingWithTip(String centerTip){
        if (ObjectUtils.isNull(rootView)){
            return;
        }
        rootView.setVisibility(View.VISIBLE);
        showCenterLoading();
        setCenterTip(centerTip);
    }

    /**
     * 上部布局加载说明提示语
     */
    public void setTopTip(String tipText) {
        // Null is ignored so the previous text stays, whereas an empty string clears it.
        if (ObjectUtils.isNull(topTipText)||tipText==null){
            return;
        }
        topTipText.setText(tipText);
    }

    /**
     * 中部布局加载说明提示语
     */
    public void setCenterTip(String tipText) {
        if (ObjectUtils.isNull(centerTipText)||tipText==null){
            return;
        }
        centerTipText.setText(tipText);
    }


    /**
     * Replaces only the center image; showCenterLoading casts its drawable to a frame animation,
     * so the new resource must produce one or that call throws.
     */
    public void setLoadingIcon(int resId){

        if (ObjectUtils.isNull(centerProgress)){
            return;
        }
        centerProgress.setImageResource(resId);
    }

    /**
     * Applies the background to the overlay root, so it covers both sections.
     */
    public void setRootBackground(int resId){
        if (ObjectUtils.isNull(rootView)){
            return;
        }
        rootView.setBackgroundResource(resId);
    }

    /**
     * clearAnimation removes view animations only; the frame animations of the progress drawables
     * are stopped by hideLoading instead.
     */
    public void clearAnimations() {
        if(!ObjectUtils.isNull(centerProgress)) {
            centerProgress.clearAnimation();
        }
        if(!ObjectUtils.isNull(topProgress)) {
            topProgress.clearAnimation();
        }
    }

    /**
     * Removes every child of the root, but the fields keep pointing at the detached views, so
     * later show calls change views that are no longer on screen.
     */
    public void clearRootViews(){
        if (!ObjectUtils.isNull(rootView)){
            ((BririVanLoadingView)rootView).removeAllViews();
        }
    }
}
