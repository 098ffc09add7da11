/*
 * Base for the app's fragments, offering BaseActivity's top-bar and toast methods by forwarding
 * them to a BaseViewManager built around the fragment. Subclasses supply a layout id that
 * onCreateView inflates, and findView looks up views in that inflated tree. When
 * setUserVisibleHint reports that the fragment has become visible, it calls loadData, a hook
 * subclasses override to fetch their content.
 */
package com.tornenor.tech.base;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {
    private BaseViewManager topBarHelper;

    /**
     * The helper is built in the constructor, so it exists for the fragment's whole life rather
     * than only after a lifecycle callback.
     */
    public BaseFragment(){
        super();
        topBarHelper  = new BaseViewManager(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching it here as well would give the view two parents.
        return inflater.inflate(getLayoutId(),container,false);
    }

    /**
     * Returns null before onCreateView has produced a view and after the view is destroyed, so
     * callers must check the result.
     */
    public View findView(int res){
        if(getView() != null){
            return getView().findViewById(res);
        }else{
            return null;
        }
    }


    /**
     * Must name an inflatable layout; onCreateView uses it with no fallback.
     */
    public abstract int getLayoutId();


    public void showToast(String str){
        topBarHelper.showToast(str);
    }


    public void setTopBarLeftIcon(int resId){
        topBarHelper.setBackIcon(resId);
    }

    public void setTopBarRightIcon(int resId){
        topBarHelper.setRightIcon(resId);
    }

    public void showShortToast(String text) {
        topBarHelper.showToast(text);
    }

    public void setTopBarRightButtonText(String text){
        topBarHelper.setRightButtonText(text);
    }

    public void setTopBarRightButtonText2(String text) {
        topBarHelper.setSecondaryText(text);
    }

    /**
     * 需要自定义顶部的时候，请传递自定义的ResId
     */
    public void setTopBarCustomView(int resId){
        topBarHelper.setCustomView(resId);
    }

    public void setTopBarIconButton(int resId){
        topBarHelper.setIconButton(resId);
    }

    public void setTopBarLeftIconRes(int res){
        topBarHelper.setBackIcon(res);
    }

    public void setTopBarLeftButton(int resId,View.OnClickListener listener){
        topBarHelper.setBackIconClick(resId,listener);
    }

    public void setTopBarRightButton(String text,View.OnClickListener listener){
        topBarHelper.setRightTextWithClick(text,listener);
    }

    public void setTopBarLeftButtonText(int resId,String text,View.OnClickListener listener){
        topBarHelper.setLeftButton(resId,text,listener);
    }

    public void setTopBarLeftAndRightButtons(int rightBtnResId,int backIconResId,int titleResId,View.OnClickListener listener){
        topBarHelper.setLeftAndRightButtons(rightBtnResId,backIconResId,titleResId,listener);
    }

    public void setTopBarRightIconButton(int resId,View.OnClickListener listener){
        topBarHelper.setRightTwoIconWithClick(resId,listener);
    }

    public void setTopBarRightButton(int resId,View.OnClickListener listener){
        topBarHelper.setRightIconWithClick(resId,listener);
    }

    public void setTopBarRightButtonByRes(int resId,View.OnClickListener listener){
        topBarHelper.setRightTextWithClick(getString(resId),listener);
    }

    public void setTopBarRightButton2(String text,View.OnClickListener listener){
        topBarHelper.setSecondRightButton(text,listener);
    }

    /**
     * getString needs the fragment to be attached, so the resource-id overloads throw if called
     * while it is detached.
     */
    public void setTopBarTitle(int resId,int iconResId,View.OnClickListener listener){
        topBarHelper.setTitleWithIconAndClick(getString(resId),iconResId,listener);
    }

    public void setTopBarTitle(String text,int iconResId,View.OnClickListener listener){
        topBarHelper.setTitleWithIconAndClick(text,iconResId,listener);
    }


    public void setTopBarTitle(int resId,int iconResId){
        topBarHelper.setTitleWithIconAndClick(getString(resId),iconResId,null);
    }
    public void setTopBarTitle(String text,int iconResId){
        topBarHelper.setTitleWithIconAndClick(text,iconResId,null);
    }

    public void setTopBarTitle(int resId){
        topBarHelper.setTitle(getString(resId));
    }

    public void setTopBarTitle(String title){
        topBarHelper.setTitle(title);
    }

    public void setTopBarTitle2(int resId,int iconResId,View.OnClickListener listener){
        setTopBarTitle2(getString(resId),iconResId,listener);
    }

    public void setTopBarTitle2(String title,int iconResId,View.OnClickListener listener){
        topBarHelper.setTitleWithIconAndClick(title,iconResId,listener);
    }

    public void setEmptyBg(int resId){
        topBarHelper.setEmptyViewBackground(resId);
    }

    public void setTopBarBackground(Drawable drawable){
        topBarHelper.setBarBackgroundDrawable(drawable);
    }

    public void setTopBarBackgroundColor(int color){
        topBarHelper.setBarBackgroundColor(color);
    }

    public void setTopBarBackgroundResource(int resId){
        topBarHelper.setBarBackground(resId);
    }

    public void setTopBarBackFinish(){
        topBarHelper.setBackFinish();
    }

    public void hideEmptyView(){
        topBarHelper.hideEmptyView();
    }

    public void showTopBar(){
        topBarHelper.showTopBar();
    }

    public void setTopBarDualText(int resId,String left,String right,View.OnClickListener listener){
        // Bold defaults to true in this overload.
        topBarHelper.setDualText(resId,left,right,listener,true);
    }

    public void setTopBarDualText(int resId,String left,String right,View.OnClickListener listener,boolean isBold){
        topBarHelper.setDualText(resId,left,right,listener,isBold);
    }

    /**
     * 初始化top bar
     */
    public void resetTopBarState() {
        topBarHelper.resetTopBarState();
    }

    /**
     * Default that subclasses may override to return false.
     */
    public boolean isLazyLoad(){
        return true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Each change to visible calls loadData again, so a fragment swiped away and back reloads.
        // The framework can call this before onCreateView, so loadData must not assume findView
        // finds anything.
        if (isVisibleToUser) {
            onVisibleChanged();
        } else {
            onHiddenChanged();
        }
    }

    private void onVisibleChanged() {
        loadData();
    }

    /**
     * Empty by default; subclasses fetch their content here.
     */
    public void loadData(){

    }

    /**
     * Empty hook for the change to hidden.
     */
    private void onHiddenChanged(){

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
