package com.tornenor.tech.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bririvan.cc.common.base.BririVanBaseView;
import com.bririvan.cc.common.base.StatusViewManager;
import com.bririvan.cc.common.bean.Response;
import com.bririvan.cc.common.bean.BaseBean;
import com.bririvan.cc.common.bean.ResponseBean;
import com.tornenor.tech.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base fragment that wraps its layout in a {@link BririVanBaseView} with a title bar.
 */
public abstract class BririVanBaseFragment extends Fragment {
    /**
     * Null until onCreateView runs, so the setters below throw NullPointerException before the
     * view exists, and getViewManager can return null.
     */
    private StatusViewManager viewManager;
    private BririVanBaseView baseView;
    private View contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflates with the activity's inflater and a null parent instead of the supplied inflater
        // and container. The container's layout params are therefore not applied, and
        // getActivity() must be non-null, which holds during onCreateView.
        contentView = LayoutInflater.from(getActivity()).inflate(getLayoutId(),null);
        baseView = (BririVanBaseView) LayoutInflater.from(getActivity()).inflate(R.layout.bririvan_layout_has_title, null);
        viewManager = baseView.getBaseViewManager();
        viewManager.addContentView(contentView);
        // The fragment manager attaches the returned wrapper to the container, which is why it is
        // not added here.
        return  baseView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Events can reach onEvent only after the view and viewManager exist. The counterpart call
        // EventBus.getDefault().unregister(this) is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }


    }

    /**
     * EventBus requires subscriber methods to be public; subclasses of BaseBean are delivered here
     * too.
     */
    @Subscribe
    public void onEvent(final BaseBean event){
        // A ResponseBean goes to onBaseEvent with total and response unpacked and the bean passed
        // unchanged. Anything else goes to onUnhandledEvent.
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

    public StatusViewManager getViewManager() {
        return viewManager;
    }
    /**
     * r设置底层布局颜色
     *
     * @param resId
     */
    public void setDataPageBg(int resId) {
        viewManager.setContentBackground(resId);
    }

    /**
     * 根布局颜色
     *
     * @param resId
     */
    public void setRootViewBg(int resId) {
        viewManager.setRootBackground(resId);
    }

    public void setTopBarDividerVisible(boolean visible) {
        viewManager.setDividerVisible(visible);
    }

    public void showTopBar() {
        viewManager.showTitleBar();
    }

    public void showRightTwoButton() {
        viewManager.showRightTwo();
    }

    public void setBackFinish() {
        viewManager.setBackFinish();
    }

    /**
     * 设置返回按钮文字
     *
     * @param text
     */
    public void setTopBarBackText(String text) {
        viewManager.setBackText(text);
    }

    public void setTopBarBackTextColor(int color) {
        viewManager.setBackTextColor(color);
    }

    public void setTopBarTitle(int resId) {
        // A string id: the title, as on BririVanBaseLayout (setBackIcon would load it as a drawable).
        viewManager.setTitleWithDefaultColor(getString(resId));
    }

    /**
     * 设置左侧返回图片
     *
     * @param resId
     */
    public void setTopBarLeftButton(int resId, View.OnClickListener onClickListener) {
        viewManager.setBackIconWithClick(resId, onClickListener);
    }

    public void setTopBarRightIconButton(int resId, View.OnClickListener onClickListener) {
        viewManager.setRightIconWithClick(resId, onClickListener);
    }

    /**
     * 设置右侧文字资源
     *
     * @param resId
     * @param onClickListener
     */
    public void setTopBarRightButton(int resId, View.OnClickListener onClickListener) {
        // getString throws Resources.NotFoundException for an unknown id and IllegalStateException
        // when the fragment is not attached.
        viewManager.setRightTextWithClick(getString(resId), onClickListener);
    }

    /**
     * 设置右侧文字资源
     *
     * @param text
     * @param onClickListener
     */
    public void setTopBarRightButton(String text, View.OnClickListener onClickListener) {
        viewManager.setRightTextWithClick(text, onClickListener);
    }

    /**
     * 设置右侧文字带颜色
     *
     * @param textResId
     * @param colorRes
     * @param onClickListener
     */
    public void setTopBarRightButton(int textResId, int colorRes, View.OnClickListener onClickListener) {
        viewManager.setRightTextColorWithClick(getString(textResId), colorRes, onClickListener);
    }

    /**
     * 设置右侧文字带颜色
     *
     * @param text
     * @param colorRes
     * @param onClickListener
     */
    public void setTopBarRightButton(String text, int colorRes, View.OnClickListener onClickListener) {
        viewManager.setRightTextColorWithClick(text, colorRes, onClickListener);
    }

    public void setTopBarTitle(int resId, int colorRes) {
        setTopBarTitle(getString(resId), colorRes);
    }

    public void setTopBarTitle(String title, int colorRes) {
        viewManager.setTitleAndColor(title, colorRes);
    }

    /**
     * 设置标题栏背景 和 显示状态
     *
     * @param resId
     */
    public void setTopBarBackgroundResource(int resId) {
        viewManager.setBarVisibility(resId);
    }

    /**
     * 隐藏返回按钮（保留其位置）
     */
    public void hideTopBarBackButton() {
        viewManager.hideBackButton();
    }

    public void hideTopBarRightButton() {
        viewManager.setRightLayoutVisible(false);
    }

    public void showEmptyMessage(int message) {
        viewManager.setTitleWithDefaultColor(getString(message));
    }

    public void setTopBarTitle(String title) {
        viewManager.setTitleWithDefaultColor(title);
    }

    /**
     * 设置标题图标
     *
     * @param resId
     */
    public void setTopBarTitleIcon(int resId) {
        viewManager.setTitleDrawable(resId);
    }

    public void showContentView() {
        viewManager.showContent();
    }

    public void showEmptyView(String empty) {
        showEmptyView(empty, null, null);
    }

    public void showEmptyView(String empty, String emptyText, View.OnClickListener listener) {
        // Supplies the default icon base_ic_empty and false for the last flag; null text and
        // listener are passed on as null.
        showEmptyViewWithIcon(R.mipmap.base_ic_empty, empty, emptyText, listener, false);
    }

    public void showEmptyView(int idText) {
        showEmptyView(getString(idText));
    }

    public void showEmptyView(int empty, int textResId, int textResId2, View.OnClickListener listener) {
        showEmptyViewWithIcon(empty, getString(textResId), getString(textResId2), listener, false);
    }

    public void showEmptyViewWithIcon(int styleEmpty, String key, String title, View.OnClickListener listener, boolean status) {
        viewManager.showEmpty(styleEmpty, key, title, listener, status);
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

    /**
     * For a page that draws its own top buttons: the title bar is hidden.
     */
    public void hideTitleBar() {
        setTopBarBackgroundResource(View.GONE);
    }

    @Override
    public void onDestroy() {
        // viewManager is kept after the view is destroyed, so the null check only skips fragments
        // whose view was never created.
        super.onDestroy();

        // 释放全部的BarView
        if (getViewManager() != null) {
            viewManager.release();
        }
        EventBus.getDefault().unregister(this);

    }

    /**
     * Returns the MD5 hex digest of the given content.
     * @param content to be hashed.
     * @return MD5 value of given content.
     */
    public static String getMd5(String content) {
        try {
            StringBuffer stringBuffer = new StringBuffer();
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] result = digest.digest(content.getBytes());
            for (byte b : result) {
                // The mask maps the signed byte to 0..255, so (byte) -1 gives "ff" rather than
                // "ffffffff".
                String hex = Integer.toHexString(b & 0xff);
                // Pads one-digit values, e.g. 0x0a from "a" to "0a", so each byte is two
                // characters.
                if (hex.length() < 2) {
                    hex = "0" + hex;
                }
                stringBuffer.append(hex);
            }
            return stringBuffer.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Return the layout resource id of the content inflated into this fragment.
     */
    protected abstract int getLayoutId();
}
