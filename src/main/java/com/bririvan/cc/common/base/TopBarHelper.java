/*
 * Manages a title bar that is inflated from a ViewStub. inflateBar must run first: it inflates the
 * bar, caches the back button, title, divider, right layout and right button, and can inflate a
 * second right button from a nested stub. The remaining setters change text, icons, padding,
 * colors, visibility and click listeners on those cached views, and most skip their work when the
 * target view is null. Composite methods such as setRightTextColorWithClick and
 * setBackIconWithClick only chain the single setters. The rightTwoShown flag records whether the
 * second right button was requested or inflated.
 */
package com.bririvan.cc.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bririvan.cc.AppResources;
import com.bririvan.cc.common.utils.ObjectUtils;

/**
 * TopBar助手
 */
public class TopBarHelper {

    /**
     * Used to read dimensions, colors and strings, and cast to Activity by setBackFinish's
     * listener, so that listener needs an Activity context.
     */
    private Context context;

    private View barView;
    private TextView backButton;
    private RelativeLayout simpleLayout;
    private TextView titleText;
    private LinearLayout rightLayout;
    private TextView rightButton;
    private TextView rightTwoButton;
    private View dividerLine;

    /**
     * Set by inflateBar and showRightTwo and read through the getter; hideRightTwo leaves it true.
     */
    private boolean rightTwoShown = false;

    /**
     * A ViewStub can be inflated only once, so showRightTwo relies on rightTwoButton being
     * non-null to avoid inflating it again.
     */
    private ViewStub rightTwoStub;


    public boolean getRightTwoShown() {
        return rightTwoShown;
    }

    /**
     * Changes only the flag; no view is shown or hidden.
     */
    public void setRightTwoShown(boolean rightTwoShown) {
        this.rightTwoShown = rightTwoShown;
    }

    public TopBarHelper(Context context) {

        this.context = context;

    }


    /**
     * 加载TopBar布局
     *
     * @param viewStub      需要加载TopBar 的ViewStub
     * @param showRightTwo 是否显示第二个右按钮
     */
    public void inflateBar(ViewStub viewStub, boolean showRightTwo) {
        // Inflating replaces the stub in its parent, so a second inflateBar with the same stub
        // throws; call it once per bar.
        barView = viewStub.inflate();
        this.rightTwoShown = showRightTwo;
        backButton = (TextView) barView.findViewById(AppResources.IdRes.simple_back);
        dividerLine = barView.findViewById(AppResources.IdRes.topbarLine);
        titleText = (TextView) barView.findViewById(AppResources.IdRes.simple_title);
        simpleLayout = (RelativeLayout) barView.findViewById(AppResources.IdRes.rl_simple);
        // showRightTwo needs only barView, which is why it can run before the right layout and
        // right button are looked up.
        if (rightTwoShown) {
            showRightTwo();
        }

        rightLayout = (LinearLayout) barView.findViewById(AppResources.IdRes.layout_right_btn);
        rightButton = (TextView) barView.findViewById(AppResources.IdRes.simple_tv_doit);

    }

    /**
     * 显示第二个右按钮，首次调用时加载其ViewStub
     */
    public void showRightTwo() {
        // The first call inflates the nested stub and caches the button; later calls only make
        // that cached button visible.
        if (!ObjectUtils.isNull(rightTwoButton)) {
            rightTwoButton.setVisibility(View.VISIBLE);
        } else {
            rightTwoStub = (ViewStub) barView.findViewById(AppResources.IdRes.stub);
            rightTwoStub.inflate();
            rightTwoButton = (TextView) barView.findViewById(AppResources.IdRes.simple_right_two);
            rightTwoShown = true;
        }
    }

    public void hideRightTwo() {
        if (!ObjectUtils.isNull(rightTwoButton)) {
            rightTwoButton.setVisibility(View.GONE);
        }
    }

    /**
     * 设置TopBar背景
     *
     * @param colorId 背景资源ID
     */
    public void setBarBackground(int colorId) {
        // The id goes to setBackgroundResource on the inner simple layout, not on the bar root, so
        // it is a drawable or color resource id.
        if (!ObjectUtils.isNull(simpleLayout)) {
            simpleLayout.setBackgroundResource(colorId);
        }
    }

    /**
     * 设置是否显示分割线
     * @param display 显示或隐藏
     */
    public void setDividerVisible(boolean display)
    {
        if(!ObjectUtils.isNull(dividerLine))
        {
            dividerLine.setVisibility(display ? View.VISIBLE : View.GONE);
        }
    }

    public void setTitleRes(int resId) {
        if (!ObjectUtils.isNull(titleText)) {
            titleText.setText(resId);
        }
    }

    /**
     * 设置TopBar的标题
     *
     * @param title 标题
     */
    public void setTitle(String title) {
        if (!ObjectUtils.isNull(titleText)) {
            titleText.setText(title);
        }
    }

    public void setTitleDrawableLeft(int leftResId) {


        if (!ObjectUtils.isNull(titleText)) {

            // Relative bounds put the icon on the start side, which follows layout direction; the
            // zeros remove any drawables on the other sides.
            titleText.setCompoundDrawablesRelativeWithIntrinsicBounds(leftResId, 0, 0, 0);
        }
    }

    public void setBackClickListener(View.OnClickListener listener) {
        if (!ObjectUtils.isNull(backButton)) {
            backButton.setOnClickListener(listener);
        }

    }


    public void setBackText(String backText) {

        if (!ObjectUtils.isNull(backButton)) {
            backButton.setText(backText);
        }
    }

    public void setBackTextColor(int color) {
        if (!ObjectUtils.isNull(backButton)) {
            backButton.setTextColor(color);
        }
    }

    public void setBackIcon(int resId) {
        // Ids of zero or below are ignored, so this cannot clear the icon; a valid id also makes
        // the button visible again after hideBackButton.
        if (!ObjectUtils.isNull(backButton)&&resId>0) {
            backButton.setVisibility(View.VISIBLE);
            //设置返回按钮的内边距
            backButton.setPadding(context.getResources().getDimensionPixelOffset(AppResources.DimenRes.base_margin), 0,
                    context.getResources().getDimensionPixelOffset(AppResources.DimenRes.base_margin), 0);
            backButton.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);

        }
    }

    /**
     * 设置右边按钮图标
     *
     * @param resId 资源ID
     */
    public void setRightIcon(int resId) {
        if (rightButton != null) {
            // Unlike setRightIconAndShow, this does not reveal the right layout or button, and an
            // id of 0 removes the end drawable.
            rightButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, resId, 0);
        }
    }




    public void setRightIconAndShow(int resId) {
        // An icon resource needs resId above zero; layout and button are made visible and given
        // base_margin padding, while the text setters use topbar_text_padding, so the last setter
        // called decides the padding.
        if (!ObjectUtils.isNull(rightButton)&&!ObjectUtils.isNull(rightLayout)&&resId>0) {
            rightLayout.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.VISIBLE);
            //设置右按钮的内边距
            rightButton.setPadding(context.getResources().getDimensionPixelOffset(AppResources.DimenRes.base_margin), 0,
                    context.getResources().getDimensionPixelOffset(AppResources.DimenRes.base_margin), 0);
            rightButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
        }
    }


    public void setTitleColor(int color) {
        if (!ObjectUtils.isNull(titleText)) {
            titleText.setTextColor(color);
        }
    }


    public void setRightTextRes(int resId) {
        if (!ObjectUtils.isNull(rightButton)&&!ObjectUtils.isNull(rightLayout)) {
            rightLayout.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.VISIBLE);
            // Text padding overrides any icon padding set before; setRightText, by contrast,
            // leaves padding unchanged.
            rightButton.setPadding(context.getResources().getDimensionPixelOffset(AppResources.DimenRes.topbar_text_padding), 0,
                    context.getResources().getDimensionPixelOffset(AppResources.DimenRes.topbar_text_padding), 0);
            rightButton.setText(resId);
        }
    }


    public void setRightText(String text) {
        if (!ObjectUtils.isNull(rightButton)&&!ObjectUtils.isNull(rightLayout)) {
            rightLayout.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText(text);
        }
    }

    public void setRightTextSize(int size) {
        if (!ObjectUtils.isNull(rightButton)&&!ObjectUtils.isNull(rightLayout)) {
            // Setting the text size does not change visibility.
            rightButton.setTextSize(size);
        }
    }


    public void setRightTwoTextSize(int size) {
        if (!ObjectUtils.isNull(rightTwoButton)) {
            rightTwoButton.setTextSize(size);
        }
   }


    public void setRightTwoTextRes(int resId) {

        // The string is resolved before the button is checked, so an invalid id throws
        // Resources.NotFoundException even when the second button was never inflated.
        setRightTwoText(context.getString(resId));
    }


    public void setRightTwoText(String text) {

        if (!ObjectUtils.isNull(rightTwoButton)) {

            rightTwoButton.setPadding(context.getResources().getDimensionPixelOffset(AppResources.DimenRes.topbar_text_padding), 0,
                    context.getResources().getDimensionPixelOffset(AppResources.DimenRes.topbar_text_padding), 0);
            // Setting text also makes the button visible, even after hideRightTwo.
            rightTwoButton.setVisibility(View.VISIBLE);
            rightTwoButton.setText(text);
        }
    }

    public void setRightTwoIcon(int resId) {


        if (!ObjectUtils.isNull(rightTwoButton)) {
            rightTwoButton.setVisibility(View.VISIBLE);
            //设置第二个右按钮的内边距
            rightTwoButton.setPadding(context.getResources().getDimensionPixelOffset(AppResources.DimenRes.base_margin), 0,
                    context.getResources().getDimensionPixelOffset(AppResources.DimenRes.base_margin), 0);
            rightTwoButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);


        }
    }

    public void setRightTextColor(int color) {
        if (!ObjectUtils.isNull(rightButton)) {
            rightButton.setTextColor(color);
        }
    }

    public void setRightTwoTextColor(int color) {
        if (!ObjectUtils.isNull(rightTwoButton)) {
            // Here color is a color resource id resolved through getColorStateList, while
            // setRightTextColor takes a resolved color value; passing a plain color value here
            // would fail the resource lookup.
            ColorStateList red_color = context.getResources()
                    .getColorStateList(color);
            rightTwoButton.setTextColor(red_color);

        }
    }

    public void hideSimpleLayout() {
        if (!ObjectUtils.isNull(simpleLayout)) {
            simpleLayout.setVisibility(View.GONE);
        }
    }


    public void showSimpleLayout() {
        if (!ObjectUtils.isNull(simpleLayout)) {
            simpleLayout.setVisibility(View.VISIBLE);
        }
    }


    public void setRightLayoutVisible(boolean visible) {


        if (!ObjectUtils.isNull(rightLayout)) {
            // The right layout uses INVISIBLE and keeps its space, while setRightTwoVisible uses
            // GONE and gives up the space.
            rightLayout.setVisibility(visible == true ? View.VISIBLE : View.INVISIBLE);
        }
    }


    public void setRightTwoVisible(boolean visible) {


        if (!ObjectUtils.isNull(rightTwoButton)) {
            rightTwoButton.setVisibility(visible == true ? View.VISIBLE : View.GONE);
        }
    }


    public void setRightClickListener(View.OnClickListener listener) {
        if (!ObjectUtils.isNull(rightLayout)) {
            rightButton.setOnClickListener(listener);
        }
    }

    public void setRightTwoClickListener(View.OnClickListener listener) {
        if (!ObjectUtils.isNull(rightTwoButton)) {
            rightTwoButton.setOnClickListener(listener);
        }
    }

    /**
     * Clears view animations on the right buttons only.
     */
    public void clearRightAnimations() {
        if (!ObjectUtils.isNull(rightButton)) {
            rightButton.clearAnimation();
        }
        if (!ObjectUtils.isNull(rightTwoButton)) {
            rightTwoButton.clearAnimation();
        }
    }

    /**
     * The bar root must be a RelativeLayout for this cast; the cached fields still point at the
     * removed children afterwards.
     */
    public void removeBarViews() {
        if (!ObjectUtils.isNull(barView)) {
            ((RelativeLayout) barView).removeAllViews();
        }
    }

    public void setBackFinish() {
        // The cast to Activity happens at click time, so a non-Activity context throws only when
        // the back button is pressed.
        setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).finish();
            }
        });
    }

    public void setBackIconWithClick(int resId, View.OnClickListener clickListener) {
        // The listener is set even when setBackIcon ignores an id of zero or below.
        setBackClickListener(clickListener);
        setBackIcon(resId);
    }

    public void setRightIconWithClick(int resId, View.OnClickListener clickListener) {
        setRightClickListener(clickListener);
        setRightIcon(resId);
    }

    public void setRightTextWithClick(String text, View.OnClickListener clickListener) {
        // The default color resource is resolved to a color value first, because setRightTextColor
        // passes its argument straight to setTextColor.
        setRightTextColorWithClick(text, context.getResources().getColor(AppResources.ColorRes.topbar_text_color), clickListener);
    }

    public void setRightTextColorWithClick(String text, int color, View.OnClickListener clickListener) {
        // setRightText makes the right layout and button visible, so this composite call also
        // shows them.
        setRightText(text);
        setRightTextColor(color);
        setRightClickListener(clickListener);
    }

    public void setTitleAndColor(String text, int color) {
        setTitle(text);
        setTitleColor(color);
    }

    public void setBarVisibility(int visibility) {
        // For example, View.GONE (8) hides the whole bar, while a drawable resource id matches
        // none of the three states and goes to setBarBackground on the inner layout.
        if (visibility != View.VISIBLE && visibility != View.INVISIBLE && visibility != View.GONE) {
            setBarBackground(visibility);
        } else if (!ObjectUtils.isNull(barView)) {
            barView.setVisibility(visibility);
        }
    }

    public void hideBackButton() {
        if (backButton != null) {
            // INVISIBLE keeps the button's space; a later setBackIcon with a valid id shows it
            // again.
            backButton.setVisibility(View.INVISIBLE);
        }
    }

    public void setTitleWithDefaultColor(String text) {
        // Uses the same default color resource as setRightTextWithClick.
        setTitleAndColor(text, context.getResources().getColor(AppResources.ColorRes.topbar_text_color));
    }
}
