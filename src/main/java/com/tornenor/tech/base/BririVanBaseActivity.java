package com.tornenor.tech.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;

import com.bririvan.cc.common.base.BririVanBaseView;
import com.bririvan.cc.common.base.StatusViewManager;
import com.bririvan.cc.common.bean.Response;
import com.bririvan.cc.common.bean.BaseBean;
import com.bririvan.cc.common.bean.ResponseBean;
import com.bririvan.cc.common.utils.StatusBarUtils;
import com.umeng.analytics.MobclickAgent;
import com.tornenor.tech.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base activity that wraps its content in a {@link BririVanBaseView} with a title bar.
 */
public abstract class BririVanBaseActivity extends AppCompatActivity {
    /**
     * baseView wraps contentView and viewManager belongs to baseView. All three stay null until a
     * setContentView overload runs, so every setter below throws NullPointerException if called
     * before that.
     */
    private BririVanBaseView baseView;
    private View contentView;
    private StatusViewManager viewManager;

    public StatusViewManager getViewManager() {
        return viewManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.init(this);
        // The counterpart call EventBus.getDefault().unregister(this) is in onDestroy. Keep the two in these
        // matching lifecycle callbacks so the subscriber is added once and removed once.
        EventBus.getDefault().register(this);
    }
    @Override
    public void setContentView(int layoutResID) {
        // With a null parent the root element's layout_* attributes are not applied, because there
        // is no ViewGroup to build LayoutParams from.
        contentView  = LayoutInflater.from(this).inflate(layoutResID,null);
        // Each call inflates a new title-bar wrapper and replaces viewManager. Calling
        // setContentView a second time therefore drops the title, buttons and empty view set up on
        // the previous wrapper.
        baseView = (BririVanBaseView) LayoutInflater.from(this).inflate(R.layout.bririvan_layout_has_title, null);
        viewManager = baseView.getBaseViewManager();
        viewManager.addContentView(contentView);
        // The window receives the wrapper, not the content; the content is reached through
        // viewManager.
        super.setContentView(baseView);
    }

    @Override
    public void setContentView(View view) {
       // Same wrapping as the layout-id overload, except the given view is used as the content
       // without inflating. Keep both overloads in step.
       contentView = view;
       baseView = (BririVanBaseView) LayoutInflater.from(this).inflate(R.layout.bririvan_layout_has_title, null);
       viewManager = baseView.getBaseViewManager();
       viewManager.addContentView(contentView);
       super.setContentView(baseView);
    }

    /**
     * EventBus requires subscriber methods to be public. With its default event inheritance, this
     * method also receives every subclass of BaseBean that is posted.
     */
    @Subscribe
    public void onEvent(final BaseBean event){
        // A ResponseBean goes to onBaseEvent with its total and response unpacked, but the bean
        // itself is passed through unchanged. Every other bean goes to onUnhandledEvent. Both
        // hooks do nothing unless a subclass overrides them.
        if (event instanceof ResponseBean) {
            ResponseBean responseBean = (ResponseBean) event;
            onBaseEvent(event, responseBean.getTotal(), responseBean.getResponse());
        } else {
            onUnhandledEvent(event);
        }
    }

    /**
     * Child should implement this method in order to process events handled by {@link BaseBean}.
     *
     * @param bean is the event originally posted, either wrapped by {@link ResponseBean} or not.
     */
    protected void onBaseEvent(BaseBean bean, int total, Response response) {

    }

    /**
     * Child should implement this method if it relies on any {@link BaseBean} which is unwrapped.
     *
     * @param bean is the unwrapped bean.
     */
    protected void onUnhandledEvent(BaseBean bean) {

    }
    /**
     * r设置底层布局颜色
     * @param resId
     */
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
    public View getRootView(){
        return viewManager.getRootView();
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
    public void hideTopBarRightButton(){
        viewManager.setRightLayoutVisible(false);
    }
    public void setBackFinish(){
        viewManager.setBackFinish();
    }

    public void setTopBarTitle(int resId) {
        // A string id: the title, as on BririVanBaseLayout (setBackIcon would load it as a drawable).
        viewManager.setTitleWithDefaultColor(getString(resId));
    }
    /**
     * 设置返回按钮文字
     * @param text
     */
    public void setTopBarBackText(String text) {
        viewManager.setBackText(text);
    }
    /**
     * 设置标题图标
     * @param resId
     */
    public void setTopBarTitleIcon(int resId) {
        viewManager.setTitleDrawable(resId);
    }

    /**
     * 设置左侧返回图片
     * @param resId
     */
    public void setTopBarLeftButton(int resId,View.OnClickListener onClickListener) {
        viewManager.setBackIconWithClick(resId,onClickListener);
    }
    public void setTopBarBackTextColor(int color) {
        viewManager.setBackTextColor(color);
    }
    /**
     * 设置右侧图标
     * @param resId
     * @param onClickListener
     */
    public void setTopBarRightIconButton(int resId, View.OnClickListener onClickListener) {
        viewManager.setRightIconWithClick(resId,onClickListener);
    }

    /**
     * 设置右侧文字资源
     * @param resId
     * @param onClickListener
     */
    public void setTopBarRightButton(int resId, View.OnClickListener onClickListener) {
        // getString throws Resources.NotFoundException for an unknown id.
        viewManager.setRightTextWithClick(getString(resId),onClickListener);
    }
    /**
     * 设置右侧文字资源
     * @param text
     * @param onClickListener
     */
    public void setTopBarRightButton(String text, View.OnClickListener onClickListener) {
        viewManager.setRightTextWithClick(text,onClickListener);
    }
    /**
     * 设置右侧文字带颜色
     * @param textResId
     * @param colorRes
     * @param onClickListener
     */
    public void setTopBarRightButton(int textResId,int colorRes, View.OnClickListener onClickListener) {
        viewManager.setRightTextColorWithClick(getString(textResId),colorRes,onClickListener);
    }
    /**
     * 设置右侧文字带颜色
     * @param text
     * @param colorRes
     * @param onClickListener
     */
    public void setTopBarRightButton(String text,int colorRes, View.OnClickListener onClickListener) {
        viewManager.setRightTextColorWithClick(text,colorRes,onClickListener);
    }

    public void setTopBarTitle(int resId, int colorRes) {
        setTopBarTitle(getString(resId),colorRes);
    }
    public void setTopBarTitle(String title, int colorRes) {
        viewManager.setTitleAndColor(title,colorRes);
    }
    /**
     * 设置标题栏背景 和 显示状态
     * @param resId
     */
    public void setTopBarBackgroundResource(int resId) {
        viewManager.setBarVisibility(resId);
    }

    /**
     * 隐藏返回按钮（保留其位置）
     */
    public void hideTopBarBackButton(){
        viewManager.hideBackButton();
    }
    public void showEmptyMessage(int message) {
        viewManager.setTitleWithDefaultColor(getString(message));
    }
    public void setTopBarTitle(String title) {
        viewManager.setTitleWithDefaultColor(title);
    }

    public void showContentView() {
        viewManager.showContent();
    }
    public void showEmptyView(String empty) {
        showEmptyView(empty, null, null);
    }
    public void showEmptyView(String empty, String emptyText, View.OnClickListener listener) {
        // Supplies the default icon base_ic_empty and false for the last flag. A null emptyText or
        // listener is passed on as null.
        showEmptyViewWithIcon(R.mipmap.base_ic_empty, empty, emptyText, listener, false);
    }

    public boolean isContentShown() {
        return !viewManager.isEmptyShowing();
    }
    public void showEmptyView(int idText) {
        showEmptyView(getString(idText));
    }
    public void showEmptyView(int empty, int textResId, int textResId2, View.OnClickListener listener) {
        showEmptyViewWithIcon(empty, getString(textResId), getString(textResId2), listener, false);
    }
    public void showEmptyViewWithIcon(int styleEmpty, String key, String title,View.OnClickListener listener, boolean status) {
        viewManager.showEmpty(styleEmpty,key,title,listener,status);
    }
    public void showProgress(int message) {
        showProgress(getString(message));
    }
    public void showProgress(String message) {
        viewManager.showCenterLoading(message);
    }

    public void hideProgress() {
        viewManager.hideLoading();
    }

    // Helpers the screens call under other names; each hands over to the helper above that does
    // the same work.
    public StatusViewManager getContentLayout() {
        return getViewManager();
    }

    public void showErrorView(int icon, int textResId, int buttonResId, View.OnClickListener listener) {
        showEmptyView(icon, textResId, buttonResId, listener);
    }

    public void setTopBarTitleText(String text) {
        setTopBarBackText(text);
    }

    public void setTitleText(int resId) {
        setTopBarTitle(resId);
    }

    public void setTopBarRightIcon(int resId, View.OnClickListener onClickListener) {
        setTopBarRightIconButton(resId, onClickListener);
    }

    public void setTopBarLeftIcon(int resId) {
        setTopBarLeftButton(resId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Makes a tap on the back button finish the screen, as setBackFinish does.
     */
    public void showBackButton() {
        setBackFinish();
    }

    public void initTopBar() {
        setBackFinish();
    }

    public void initBaseViews() {
        setBackFinish();
    }

    public void hideTitleBar() {
        setTopBarBackgroundResource(View.GONE);
    }

    public void setStatusBarColor(int colorRes) {
        StatusBarUtils.setStatusBarColor(this, colorRes);
    }

    /**
     * Whether the back and home keys act on this screen; a screen that must not be left returns
     * false.
     */
    protected boolean isBackKeyEnabled() {
        return true;
    }
    @Override
    public void onDestroy() {
        // The null check covers activities destroyed before any setContentView call. The EventBus
        // call below runs either way.
        super.onDestroy();

        // 释放全部的BarView
        if (getViewManager() != null) {
            viewManager.release();
        }
        EventBus.getDefault().unregister(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause(this) in onPause, so each resume has a matching pause.
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    /**
     * Returns 32 lowercase hex characters, two per digest byte. getBytes() uses the platform
     * default charset, so the same text hashes differently if that charset differs. Null content
     * throws NullPointerException. "" is returned only when MD5 is unavailable.
     */
    public static String getMd5(String content){
        try {
            StringBuffer stringBuffer = new StringBuffer();
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] result = digest.digest(content.getBytes());
            for(byte b:result){
                // The mask turns the signed byte into 0..255. For example, (byte) -1 becomes 255
                // and gives "ff"; without the mask toHexString would give "ffffffff".
                String hex = Integer.toHexString(b&0xff);
                // Values below 16 give one digit, e.g. 0x0a gives "a". Padding it to "0a" keeps
                // the output at a fixed 32 characters.
                if(hex.length()<2){
                    hex="0"+hex;
                }
                stringBuffer.append(hex);
            }
            return stringBuffer.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }


}
