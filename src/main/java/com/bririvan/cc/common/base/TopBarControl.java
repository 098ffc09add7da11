package com.bririvan.cc.common.base;

import android.view.View;

/**
 * TopBar操作接口
 */
public interface TopBarControl {


    /**
     * 显示空界面，并隐藏加载布局和内容
     * @param iconId 图标资源ID
     * @param clickListener 按钮点击事件，为null时隐藏按钮
     * @param showSettings 是否显示系统设置入口
     */
    public void showEmpty(int iconId, String message, String buttonText,
                              View.OnClickListener clickListener, boolean showSettings);

    public void addContentView(View contentView);

    public void setRightClickListener(View.OnClickListener listener);

    public void setRightTwoClickListener(View.OnClickListener listener);

    /**
     * 设置标题文字资源
     * @param resId 标题字符串资源ID
     */
    public void setTitleRes(int resId);

    /**
     * A visibility state (VISIBLE, INVISIBLE, GONE) sets the bar's visibility; any other value is
     * taken as the bar's background resource.
     */
    public void setBarVisibility(int visibility);


    /**
     * 设置标题
     * @param text 标题文字
     */
    public void setTitle(String text);

    /**
     * 显示右边按钮并设置其图标
     * @param iconId 按钮图标资源
     */
    public void setRightIconAndShow(int iconId);

    public void setRightTextSize(int sp);

    /**
     * 设置内容布局的背景资源
     */
    public void setContentBackground(int resId);

    /**
     * 设置返回按钮点击事件和显示图标
     * @param iconId 返回按钮图标
     * @param clickListener 点击监听事件
     */
    public void setBackIconWithClick(int iconId, View.OnClickListener clickListener);

    /**
     * 设置右边按钮点击事件和图标
     * @param iconId 图标ID
     * @param clickListener 点击监听事件
     */
    public void setRightIconWithClick(int iconId, View.OnClickListener clickListener);

    /**
     * 设置右边按钮文字
     * @param text 文字
     */
    public void setRightText(String text);

    /**
     * 显示右侧第二个按钮，同 setRightTwoVisible
     * @param visible 是否显示
     */
    public void setRightTwoButtonVisible(boolean visible);

    public void hideSimpleLayout();

    public void hideRightTwo();

    public void showCenterLoading(String tip);

    /**
     * In TopBarHelper, the method of this name takes a color value.
     */
    public void setTitleColor(int color);

    public void setBackIcon(int iconId);


    public void hideEmpty();

    /**
     * 设置默认颜色的标题
     * @param title 标题内容
     */
    public void setTitleWithDefaultColor(String title);


    /**
     * 显示右边按钮并设置文字资源，同 setRightTextRes
     */
    public void showRightTextRes(int resId);

    /**
     * 隐藏加载布局
     */
    public void hideLoading();

    /**
     * 在顶部显示加载布局和提示文字
     * @param tip
     */
    public void showTopLoading(String tip);

    /**
     * 设置返回按钮文字
     * @param text 返回按钮文字
     */
    void setBackText(String text);

    /**
     * 设置返回按钮点击事件：点击后结束Activity
     */
    void setBackFinish();

    /**
     * 设置右边按钮文字，可以点击
     * @param text
     * @param clickListener
     */
    void setRightTextWithClick(String text, View.OnClickListener clickListener);

    void setTitleAndColor(String title, int colorId);

    /** 设置右侧第二个按钮文字颜色（颜色资源ID） */
    void setRightTwoTextColor(int colorId);

    /** 设置右边按钮文字颜色，可以点击 */
    void setRightTextColorWithClick(String text, int color, View.OnClickListener clickListener);

    /**
     * 显示返回按钮图标，同 setBackIcon
     * @param iconId
     */
    void showBackIcon(int iconId);

    /** 设置标题图标 */
    void setTitleDrawable(int iconId);

    /** 显示topbar右侧第二个按钮 */
    void showRightTwo();

    /** 显示标题栏，没有标题栏时先加载一个 */
    void showTitleBar();

    void setRightTwoVisible(boolean visible);

    void hideBackButton();

    void hideDivider();

    /**
     * 设置加载布局背景资源
     */
    void setLoadingBackground(int resId);

    /**
     * In TopBarHelper, the methods setRightTextSize and setRightTwoTextSize pass the value to
     * TextView.setTextSize, which reads it as sp.
     */
    void setRightTwoTextSize(int sp);

    void setRightTextRes(int resId);

    /** 释放全部视图 */
    void release();

    /** 显示内容，隐藏空界面和加载布局 */
    void showContent();

    /**
     * 设置右侧第二个按钮图标
     */
    void setRightTwoIcon(int iconId);

    void setRightTextColor(int color);
}
