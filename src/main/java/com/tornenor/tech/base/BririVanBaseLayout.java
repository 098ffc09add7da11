/*
 * Builds a view that wraps a subclass's data layout in the title-bar view it extends, and offers
 * title-bar, empty-view and progress helpers. The data layout from getLayoutId() is inflated while
 * fields are initialised. The constructor hands it to the inherited viewManager, then Butter Knife
 * binds this object's annotated views and the second right button is shown. Most other methods
 * pass their arguments straight to viewManager, resolving string resources first where an id is
 * given.
 */
package com.tornenor.tech.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.bririvan.cc.common.base.BririVanBaseView;
import com.tornenor.tech.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Base class for layouts that put their data view inside a {@link BririVanBaseView}.
 */
public abstract class BririVanBaseLayout extends BririVanBaseView {


    /**
     * This initializer runs after the superclass constructor returns and before the rest of this
     * constructor, so getLayoutId() is called while subclass fields are still unset. An override
     * must return its id without reading them.
     */
    private View dataView2 = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
    public BririVanBaseLayout(Context context) {
        this(context, null);
    }

    public BririVanBaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewManager.addContentView(dataView2);
        // Runs after addContentView, so binding happens once the data view has been handed to
        // viewManager. Subclass bound fields are assigned before the subclass constructor body
        // runs.
        ButterKnife.bind(this);
        // Every instance starts with the second right button shown.
        showRightTwoButton();

    }


    /**
     * This is the same view that was given to viewManager as the content.
     */
    public View getDataView() {
        return dataView2;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }
    public void setDataPageBg(int resId) {
        viewManager.setContentBackground(resId);
    }
    /**
     * 根布局颜色
     * @param resId
     */
    public void setRootViewBg(int resId) {
        viewManager.setRootBackground(resId);
    }

    public void setTopBarDividerVisible(boolean visible){
        viewManager.setDividerVisible(visible);
    }
    public void showTopBar() {
        viewManager.showTitleBar();
    }

    public void showRightTwoButton() {
        viewManager.showRightTwo();
    }

    public void setBackFinish(){
        viewManager.setBackFinish();
    }

    public void setTopBarLeftButton(int resId) {
        viewManager.setBackIcon(resId);
    }
    public void setTopBarLeftButton(int resId,OnClickListener onClickListener) {
        viewManager.setBackIconWithClick(resId,onClickListener);
    }

    public void setTopBarRightIconButton(int resId, OnClickListener onClickListener) {
        viewManager.setRightIconWithClick(resId,onClickListener);
    }

    public void setTopBarRightButton(int resId, OnClickListener onClickListener) {
        // String ids are resolved here with getResources(), so the viewManager setters always
        // receive text.
        viewManager.setRightTextWithClick(getResources().getString(resId),onClickListener);
    }
    public void setTopBarRightButton(String text, OnClickListener onClickListener) {
        viewManager.setRightTextWithClick(text,onClickListener);
    }
    public void setTopBarRightButton(int resId,int colorRes, OnClickListener onClickListener) {
        viewManager.setRightTextColorWithClick(getResources().getString(resId),colorRes,onClickListener);
    }
    public void setTopBarRightButton(String title,int colorRes, OnClickListener onClickListener) {
        viewManager.setRightTextColorWithClick(title,colorRes,onClickListener);
    }

    public void setTopBarTitle(int resid, int colorRes) {
        setTopBarTitle(getResources().getString(resid),colorRes);
    }
    public void setTopBarTitle(String resid, int colorRes) {
        viewManager.setTitleAndColor(resid,colorRes);
    }
    public void setTopBarBackgroundResource(int resId) {
        viewManager.setBarVisibility(resId);
    }

    public void hideTopBarBackButton(){
        viewManager.hideBackButton();
    }
    public void hideTopBarRightButton(){
        viewManager.setRightLayoutVisible(false);
    }
    /**
     * The int and String setTopBarTitle overloads go through setTitleWithDefaultColor, as the
     * activity and fragment overloads with the same signature do.
     */
    public void setTopBarTitle(int resId) {
        viewManager.setTitleWithDefaultColor(getResources().getString(resId));
    }

    public void setTopBarTitle(String title) {
        viewManager.setTitleWithDefaultColor(title);
    }

    public void showContent() {
        viewManager.showContent();
    }
    public void showEmptyView(String empty) {
        showEmptyView(empty, null, null);
    }
    public void showEmptyView(String empty, String emptyText, View.OnClickListener listener) {
        showEmptyViewWithIcon(R.mipmap.base_ic_empty, empty, emptyText, listener, false);
    }

    public void showEmptyView(int idText) {
        showEmptyView(getResources().getString(idText));
    }
    public void showEmptyView(int empty, int textResId, int textResId2, View.OnClickListener listener) {
        showEmptyViewWithIcon(empty, getResources().getString(textResId), getResources().getString(textResId2), listener, false);
    }
    public void showEmptyViewWithIcon(int styleEmpty, String key, String title,View.OnClickListener listener, boolean status) {
        viewManager.showEmpty(styleEmpty,key,title,listener,status);
    }
    public void showProgress(int message) {
        showProgress(getResources().getString(message));
    }
    public void showProgress(String message) {
        // Both showProgress overloads end here, in showCenterLoading.
        viewManager.showCenterLoading(message);
    }

    public void hideProgress() {
        viewManager.hideLoading();
    }

    /**
     * Shows the data view, hiding the empty and loading views.
     */
    public void showContentView() {
        showContent();
    }

    /**
     * This class never calls it itself; release happens only when a caller does. The null check
     * skips release when the inherited manager is absent.
     */
    public void releaseViewManager(){
        // 释放全部的BarView
        if (getBaseViewManager() != null) {
            viewManager.release();
        }
    }

    /**
     * Return the layout resource id of the data view.
     */
    protected abstract int getLayoutId();

    /**
     * Empty hook that subclasses may override; this class never calls it.
     */
    public void onViewReady() {
        // Do nothing by default
    }

    /**
     * Returns the MD5 hex digest of the given content.
     * @param content to be hashed.
     * @return MD5 value of given content.
     */
    public static String getMd5(String content) {
        try {
            StringBuffer stringBuffer = new StringBuffer();
            // MD5 produces 16 bytes, so the result is 32 lowercase hex characters.
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input is hashed in that
            // encoding.
            byte[] result = digest.digest(content.getBytes());
            for (byte b : result) {
                // b & 0xff turns the signed byte into 0..255: byte -1 gives 255, "ff"; byte 10
                // gives "a".
                String hex = Integer.toHexString(b & 0xff);
                if (hex.length() < 2) {
                    // Pads single digits, so 10 becomes "0a" and every byte takes exactly two
                    // characters.
                    hex = "0" + hex;
                }
                stringBuffer.append(hex);
            }
            return stringBuffer.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when MD5 is unavailable; the caller then gets an empty string.
        return "";
    }

}
