/*
 * RelativeLayout base for the app's page views. It gives a view the same top-bar, empty-view and
 * toast methods as BaseActivity and BaseFragment by forwarding to a BaseViewManager built around
 * itself. Each constructor creates that helper, so views inflated from XML and views built in code
 * both have it. Resource-id overloads resolve strings through getStringById before forwarding, and
 * onPageStart, onPageEnd and onPageRefresh are empty hooks for subclasses.
 */
package com.tornenor.tech.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class BaseView extends RelativeLayout {

    /**
     * Set in every constructor, so it is never null once the view exists.
     */
    private BaseViewManager topBarHelper;

    public BaseView(Context context) {
        super(context);
        topBarHelper = new BaseViewManager(this);
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        topBarHelper = new BaseViewManager(this);
    }

    public BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        topBarHelper = new BaseViewManager(this);
    }

    public String getStringById(int resId){
        return getResources().getString(resId);
    }

    public void setTopBarBackFinish() {
        topBarHelper.setBackFinish();
    }

    public void setTopBarLeftButton(int resId) {
        topBarHelper.setBackIcon(resId);
    }

    public void setTopBarLeftButton(int resId,View.OnClickListener listener) {
        topBarHelper.setBackIconClick(resId,listener);
    }

    /**
     * BaseActivity's int overload sets an icon, but here the resource id is read as a string and
     * shown as the right-hand text.
     */
    public void setTopBarRightButton(int resId, View.OnClickListener  listener) {
        topBarHelper.setRightTextWithClick(getStringById(resId), listener);
    }

    public void setTopBarRightButton(String text, View.OnClickListener listener) {
        topBarHelper.setRightTextWithClick(text, listener);
    }

    public void setTopBarRightIconButton(int resId, View.OnClickListener listener) {
        topBarHelper.setRightIconWithClick(resId, listener);
    }


    public void setTopBarTitle(int resId,int iconResId) {
        topBarHelper.setTitleWithIconAndClick(getStringById(resId),iconResId,null);
    }

    public void setTopBarTitle(String title,int iconResId) {
        topBarHelper.setTitleWithIconAndClick(title, iconResId, null);
    }

    public void setTopBarTitle(int resId,int iconResId,View.OnClickListener listener){
        setTopBarTitle(getStringById(resId),iconResId,listener);
    }

    public void setTopBarTitle(String title, int iconResId, View.OnClickListener listener) {
        topBarHelper.setTitleWithIconAndClick(title, iconResId, listener);
    }

    public void setTopBarBackgroundColor(int color) {
        topBarHelper.setBarBackgroundColor(color);
    }

    public void setTopBarBackground(Drawable drawable) {
        topBarHelper.setBarBackgroundDrawable(drawable);
    }

    public void setTopBarBackgroundResource(int resId) {
        topBarHelper.setBarBackground(resId);
    }

    public void showTopBar() {
        topBarHelper.showTopBar();
    }

    public void setTopBarTitle(int resId) {
        topBarHelper.setTitle(getStringById(resId));
    }

    public void setTopBarTitle(String title) {
        topBarHelper.setTitle(title);
    }

    public void showToast(String text) {
        topBarHelper.showToast(text);
    }


    public void setTopBarLeftIconRes(int resId){
        topBarHelper.setBackIcon(resId);
    }

    public void showShortToast(String text) {
        topBarHelper.showToast(text);
    }

    public void setTopBarRightIconRes(int res){
        topBarHelper.setRightIcon(res);
    }

    public void setTopBarRightButtonText(String text){
        topBarHelper.setRightButtonText(text);
    }

    public void setTopBarRightButtonText2(String text){
        topBarHelper.setSecondaryText(text);
    }

    public void setTopBarIconButton(int resId){
        topBarHelper.setIconButton(resId);
    }

    /**
     * 默认为true
     */
    public boolean isTopBarEnabled(){
        return true;
    }

    public void hideEmptyView() {
        topBarHelper.hideEmptyView();
    }

    public void setTopBarCustomView(int layoutId){
        topBarHelper.setCustomView(layoutId);
    }

    public void resetTopBarState() {
        topBarHelper.resetTopBarState();
    }

    public void setTopBarLeftAndRightButtons(int rightBtnResId,int backIconResId,int titleResId,View.OnClickListener listener){
        topBarHelper.setLeftAndRightButtons(rightBtnResId,backIconResId,titleResId,listener);
    }

    /**
     * The int variant sets a second right-hand icon, while the String variant below sets a second
     * right-hand text button.
     */
    public void setTopBarRightButton2(int resId,View.OnClickListener listener){
        topBarHelper.setRightTwoIconWithClick(resId,listener);
    }


    public void setTopBarRightButton2(String text,View.OnClickListener listener){
        topBarHelper.setSecondRightButton(text,listener);
    }

    public void setEmptyBg(int resId){
        topBarHelper.setEmptyViewBackground(resId);
    }

    public void setTopBarLeftButtonText(int resId,String text,View.OnClickListener listener){
        topBarHelper.setLeftButton(resId,text,listener);
    }
    public void setTopBarDualText(int resId,String left,String right,View.OnClickListener listener){
        // Bold follows the listener here: setTopBarDualText(id, "a", "b", null) passes false, and
        // any non-null listener passes true.
        if(listener==null){
            topBarHelper.setDualText(resId,left,right,listener,false);
        }else {
            topBarHelper.setDualText(resId,left,right,listener,true);
        }
    }

    public void setTopBarDualText(int resId,String left,String right,View.OnClickListener listener,boolean isBold){
        // Routes through the six-argument form with no second left-hand text.
        setTopBarDualText(resId,left,null,right,listener,isBold);
    }

    public void setTopBarDualText(int resId,String left,String left2,String right,View.OnClickListener listener,boolean isBold){
        topBarHelper.setDualText(resId,left,left2,right,listener,isBold);
    }


    /**
     * Empty hooks; subclasses override them to react when the page is shown, left or refreshed.
     */
    public void onPageStart(){}

    public void onPageEnd(){}

    public void onPageRefresh(){}
}
