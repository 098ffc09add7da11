package com.bririvan.cc.common.base;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Topbar扩展控制接口
 */
public interface TopBarExtendedControl {

    public void setEmptyViewBackground(int resId);

    public void showEmptyView(int resId);


    /**
     * This signature equals TopBarControl.showEmpty, so a class implementing both interfaces
     * provides one method for both.
     */
    public void setBarContent(int containerId, String title, String rightText,
                              View.OnClickListener clickListener, boolean autoBindBack);

    /**
     * 显示空视图的接口方法
     * @param iconResId 图标资源Id
     * @param listener 按钮点击事件
     * @param showNetSetting  是否显示网络设置
     */
    public void showEmptyView(int iconResId, String message, String message2
            , String buttonText, View.OnClickListener listener,boolean showNetSetting);

    public void setBackFinish();

    public void setBarBackgroundDrawable(Drawable drawable);

    /**
     * Several title setters below (setTitleAndColor, setTitleRes, setTitle,
     * setTitleWithDefaultColor) repeat TopBarControl signatures, so one implementation serves both
     * interfaces.
     */
    public void setBarBackground(int resId);


    public void setRightTextWithClick(String text, View.OnClickListener clickListener);

    public void setTitleAndColor(String title,int color);

    public void setRightTextColorWithClick(String text,int color ,View.OnClickListener listener);

    public void setBackIcon(int resId);

    public void setTitle(String title);

    public void setTitleWithDefaultColor(String title);

    public void setTitleWithIconAndClick(String title,int iconResId,View.OnClickListener listener);
    /**
     * iconResId is the empty view's icon; the whole view takes the click.
     */
    public void showEmptyViewWithClick(int iconResId,String message,View.OnClickListener listener);

    public void showEmptyView(String message);

    public void showLoading(String message);

    public void showEmptyViewWithClick(int messageResId,View.OnClickListener listener);

    public void setRightTwoTextWithClickRes(int textResId,View.OnClickListener listener);

    /**
     * This adds btnNumber to the two-argument setRightIconWithClick of TopBarControl, so the two
     * are overloads.
     */
    public void setRightIconWithClick(int btnNumbers, int iconResId, View.OnClickListener clickListener);

    public void setRightTwoIconWithClick(int iconResId, View.OnClickListener clickListener);

    public void showLongToast(int resId);

    public void setBarBackgroundResource(int resId);

    public void setTitleRes(int resId);
    public void showLongToast(String text);
    public void setBarBackgroundColor(int color);
    public void setTitleResAndColor(int resId, int color);
    public void setBackIconWithClick(int resId, View.OnClickListener listener);
    public void showEmptyViewWithClick(String message, View.OnClickListener listener);

    public void hideBackButton();

    public void showLoading(int messageResId);

    public void hideLoading();

    public void clearAllAnimations();

    /**
     * 自定义设置按钮的点击事件以及图标
     * @param btnNumber 按钮号
     * @param resId 按钮图标资源Id
     * @param clickListener 按钮点击事件
     */
    public void setRightIconAndClick(int btnNumber, int resId, int colorId, View.OnClickListener clickListener);
}
