package com.bririvan.cc.common.base;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Topbar扩展控制接口
 */
public interface TopBarExtendedControl {

    public void setTitleTextSize(int sp);

    public void setBackTextSize(int sp);


    /**
     * This signature equals TopBarControl.setBarContent, so a class implementing both interfaces
     * provides one method for both.
     */
    public void setBarContent(int containerId, String title, String rightText,
                              View.OnClickListener clickListener, boolean autoBindBack);

    /**
     * 设置TopBar的内容的接口方法
     * @param containerId 主容器Id
     * @param onRightClick 右按钮点击事件
     * @param autoBindBack  是否自动绑定返回点击事件
     */
    public void setBarContentFull(int containerId, String titleOrRight, String backOrRightTwo
            , String extraRight, View.OnClickListener onRightClick,boolean autoBindBack);

    public void hideBarLayout();

    public void setBarBackgroundDrawable(Drawable drawable);

    /**
     * This and the title setters below repeat TopBarControl signatures, so one implementation
     * serves both interfaces.
     */
    public void setBarBackground(int resId);


    public void setTitleWithClick(String title, View.OnClickListener clickListener);

    public void setTitleAndColor(String title,int color);

    public void setTitleColorWithClick(String title,int color ,View.OnClickListener listener);

    public void setTitleRes(int resId);

    public void setTitle(String title);

    public void setTitleWithDefaultColor(String title);

    public void setBackTextColorWithClick(String backText,int colorId,View.OnClickListener listener);
    /**
     * btnNumber selects which right button gets the text and listener.
     */
    public void setRightTextWithClick(int btnNumber,String text,View.OnClickListener listener);

    public void setRightTextString(String string);

    public void setRightTwoText(String text);

    public void setRightTextWithClickRes(int textResId,View.OnClickListener listener);

    public void setRightTwoTextWithClickRes(int textResId,View.OnClickListener listener);

    /**
     * This adds btnNumber to the two-argument setRightIconWithClick of TopBarControl, so the two
     * are overloads.
     */
    public void setRightIconWithClick(int btnNumbers, int iconResId, View.OnClickListener clickListener);

    public void setRightTwoIconWithClick(int iconResId, View.OnClickListener clickListener);

    public void showLongToast(int resId);

    public void setRightIcon(int iconId);

    public void setRightTextColor(int colorId);
    public void showLongToast(String text);
    public void setBackIcon(int resId);
    public void setBackIconAndColor(int resId, int colorId);
    public void setBackIconWithClick(int resId, View.OnClickListener listener);
    public void setBackTextWithClick(String text, View.OnClickListener listener);

    public void showBarLayout();

    public void setBarHeight(int size);

    public void hideRightButtons();

    public void clearAllAnimations();

    /**
     * 自定义设置按钮的点击事件以及图标
     * @param btnNumber 按钮号
     * @param resId 按钮图标资源Id
     * @param clickListener 按钮点击事件
     */
    public void setRightIconAndClick(int btnNumber, int resId, int colorId, View.OnClickListener clickListener);
}
