package com.bririvan.cc.common.base;

import android.view.View;

/**
 * TopBar操作接口
 */
public interface TopBarControl {


    /**
     * 设置内容容器的视图
     * @param containerId 容器ID
     * @param clickListener 右边按钮点击事件
     * @param autoBindBack 是否自动绑定返回点击事件
     */
    public void showEmpty(int containerId, String title, String rightText,
                              View.OnClickListener clickListener, boolean autoBindBack);

    public void addContentView(View customBarView);

    public void setRightClickListener(View.OnClickListener listener);

    public void setRightTwoClickListener(View.OnClickListener listener);

    /**
     * 设置TopBar背景资源
     * @param resId 背景资源ID
     */
    public void setTitleRes(int resId);

    /**
     * A visibility state (VISIBLE, INVISIBLE, GONE) sets the bar's visibility; any other value is
     * taken as the bar's background resource.
     */
    public void setBarVisibility(int visibility);


    /**
     * 设置返回按钮文字
     * @param text 返回按钮文字字符串
     */
    public void setTitle(String text);

    /**
     * 设置返回按钮图标
     * @param iconId 按钮图标资源
     */
    public void setRightIconAndShow(int iconId);

    public void setRightTextSize(int colorId);

    /**
     * This has the same parameter name as setBackTextColor and differs only in method name.
     */
    public void setContentBackground(int colorId);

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
     * 显示右边按钮
     * @param visible 是否显示
     */
    public void setRightTwoButtonVisible(boolean visible);

    public void hideSimpleLayout();

    public void hideRightTwo();

    public void showCenterLoading(String text);

    /**
     * In TopBarHelper, the method of this name takes a color value.
     */
    public void setTitleColor(int colorId);

    public void setBackIcon(int iconId);


    public void hideEmpty();

    /**
     * 设置标题
     * @param title 标题内容
     */
    public void setTitleWithDefaultColor(String title);


    /**
     * In TopBarHelper, the method of this name takes a color resource id and resolves it through
     * the context.
     */
    public void showRightTextRes(int colorId);

    /**
     * 设置返回按钮点击事件
     */
    public void hideLoading();

    /**
     * 设置默认样式的标题
     * @param text
     */
    public void showTopLoading(String text);

    /**
     * 设置标题内容
     * @param title 标题文字
     */
    void setBackText(String title);

    /**
     * 隐藏标题
     */
    void setBackFinish();

    /**
     * 设置标题，可以点击
     * @param title
     * @param clickListener
     */
    void setRightTextWithClick(String title, View.OnClickListener clickListener);

    void setTitleAndColor(String title, int colorId);

    /** 设置titleText颜色 */
    void setRightTwoTextColor(int colorId);

    /** 设置titleText颜色，可以点击 */
    void setRightTextColorWithClick(String title, int colorId, View.OnClickListener clickListener);

    /**
     * 设置标题图标
     * @param iconId
     */
    void showBackIcon(int iconId);

    /** 设置标题资源内容 */
    void setTitleDrawable(int titleResId);

    /** 显示topbar右侧第二个按钮 */
    void showRightTwo();

    /** 隐藏topbar右侧第二个按钮 */
    void showTitleBar();

    void setRightTwoVisible(boolean visible);

    void hideBackButton();

    void hideDivider();

    /**
     * 设置第二个右button资源
     */
    void setLoadingBackground(int resId);

    void setRightTwoTextSize(int iconId);

    void setRightTextRes(int resId);

    /** 清除所有动画 */
    void release();

    /** 隐藏返回按钮 */
    void showContent();

    /**
     * In TopBarHelper, the methods of these names pass the value to TextView.setTextSize, which
     * reads it as sp.
     */
    void setRightTwoIcon(int sp);

    void setRightTextColor(int sp);
}
