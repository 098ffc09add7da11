/*
 * Builds a reusable list row. The constructor inflates a fixed child layout into this
 * RelativeLayout, caches its children in fields, then reads the row's XML attributes and pushes
 * each one through the matching public setter. The setters stay public, so code can later change
 * the left label and image, the right text and image, the background, the divider and the height.
 * Each setter writes straight to one cached child, so initViews must fill the fields before any
 * setter runs. The height mode resizes the inner root view, not this view itself.
 */
package com.bririvan.cc.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bririvan.cc.AppResources;

/**
 * 常规item
 */
public class ItemCardView extends RelativeLayout {

    /**
     * Public height choices. setHeightMode(HeightMode) turns each one into an int code by ordinal
     * plus one, so reordering or inserting constants changes which layout each choice selects.
     */
    public enum HeightMode {
        DEFAULT,//默认高度
        WRAP//包住内容
    }

    /**
     * Children cached from the inflated layout. Most setters do nothing when their view is null,
     * but setDividerVisible has no such check.
     */
    TextView leftTextView;
    TextView rightTextView;
    ImageView rightImageView;
    LinearLayout rightLayout;
    RelativeLayout rootLayout;
    ImageView leftImageView;
    View divider;

    public ItemCardView(Context context) {
        this(context, null);
    }

    /**
     * Inflating must come first: initViews looks up children by id inside this view, and
     * applyAttributes calls setters that use those fields.
     */
    public ItemCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, AppResources.LayoutRes.layout_item_card, this);
        initViews();
        applyAttributes(attrs);
    }

    private void initViews() {
        leftImageView = findViewById(AppResources.IdRes.leftImage);
        leftTextView = findViewById(AppResources.IdRes.leftText);
        rightTextView = findViewById(AppResources.IdRes.rightText);
        rightImageView = findViewById(AppResources.IdRes.rightImage);
        rightLayout = findViewById(AppResources.IdRes.layoutRight);
        rootLayout = findViewById(AppResources.IdRes.layoutRoot);
        divider = findViewById(AppResources.IdRes.devide);
    }

    /**
     * When there are no attributes (construction from code), it returns before touching any child,
     * so the row keeps whatever the inflated layout declares. Otherwise each attribute is read
     * with a fallback and applied through its setter.
     */
    private void applyAttributes(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        final TypedArray arr = getContext().obtainStyledAttributes(attrs, AppResources.StyleableRes.ItemCardView);
        String leftStr = arr.getString(AppResources.StyleableRes.ItemCardView_itemLeftText);
        // The fallback of 12 counts as raw pixels, not sp, because getDimensionPixelSize returns
        // its default unchanged.
        int leftSize = arr.getDimensionPixelSize(AppResources.StyleableRes.ItemCardView_itemLeftTextSize, 12);
        int leftColor = arr.getColor(AppResources.StyleableRes.ItemCardView_itemLeftTextColor, getResources().getColor(AppResources.ColorRes.color_6));
        String rightStr = arr.getString(AppResources.StyleableRes.ItemCardView_itemRightText);
        int rightSize = arr.getDimensionPixelSize(AppResources.StyleableRes.ItemCardView_itemRightTextSize, 12);
        int rightColor = arr.getColor(AppResources.StyleableRes.ItemCardView_itemRightTextColor, getResources().getColor(AppResources.ColorRes.color_6));
        int bgResource = arr.getResourceId(AppResources.StyleableRes.ItemCardView_bgResource, AppResources.ColorRes.white);
        // When the attribute is absent this gives 0, DEFAULT's ordinal, which matches neither case
        // in setHeightMode(int), so the root keeps its inflated params. An XML value of 1 or 2
        // selects a mode.
        int heightMode = arr.getInt(AppResources.StyleableRes.ItemCardView_heightMode, HeightMode.DEFAULT.ordinal());
        boolean showDivide = arr.getBoolean(AppResources.StyleableRes.ItemCardView_showDivide, false);
        boolean leftBold = arr.getBoolean(AppResources.StyleableRes.ItemCardView_itemLeftTextBold, false);
        boolean rightBold = arr.getBoolean(AppResources.StyleableRes.ItemCardView_itemRightTextBold, false);
        boolean showRight = arr.getBoolean(AppResources.StyleableRes.ItemCardView_showRight, true);
        boolean showRightImage = arr.getBoolean(AppResources.StyleableRes.ItemCardView_showRightImage, false);
        boolean showLeftImage = arr.getBoolean(AppResources.StyleableRes.ItemCardView_showLeftImage, false);
        // There are two separate left images. itemLeftImage becomes a start-side drawable inside
        // the left text, while leftImage is set on the standalone left ImageView; both default to
        // 0.
        int rightImageResource = arr.getResourceId(AppResources.StyleableRes.ItemCardView_rightImage, AppResources.DrawableRes.icon_personal_right);
        int leftImageRes = arr.getResourceId(AppResources.StyleableRes.ItemCardView_itemLeftImage, 0);
        int leftImageResource = arr.getResourceId(AppResources.StyleableRes.ItemCardView_leftImage, 0);
        setRightText(rightStr);
        setRightColor(rightColor);
        setRightSize(rightSize);
        setLeftText(leftStr);
        setLeftColor(leftColor);
        setLeftSize(leftSize);
        setBgResource(bgResource);
        // The right image gets icon_personal_right when no rightImage attribute is given, but it
        // stays hidden unless showRightImage is true.
        setRightImage(rightImageResource);
        setLeftImage(leftImageRes);
        setDividerVisible(showDivide);
        setRightVisible(showRight);
        setRightImageVisible(showRightImage);
        setLeftBold(leftBold);
        setRightBold(rightBold);
        setHeightMode(heightMode);
        setLeftImageVisible(showLeftImage);
        leftImageView.setImageResource(leftImageResource);
        // Must stay after the last read, because a recycled TypedArray must not be read again.
        arr.recycle();
    }

    /**
     * Code 1 gives full width and the fixed height from item_default_height, code 2 gives full
     * width with wrap-content height, and any other value returns leaving the params untouched.
     * The new params replace the root's old ones entirely, so margins or rules set on the root in
     * XML are dropped.
     */
    public void setHeightMode(int resource) {
        RelativeLayout.LayoutParams layoutParams = null;
        switch (resource) {
            case 1:
                layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        getResources().getDimensionPixelOffset(AppResources.DimenRes.item_default_height));
                break;
            case 2:
                layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                        , ViewGroup.LayoutParams.WRAP_CONTENT);
                break;
        }
        // 其他取值不改变布局参数
        if (layoutParams != null) {
            rootLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Example: WRAP has ordinal 1, so the int overload receives 2 and wraps the content.
     */
    public void setHeightMode(HeightMode resource) {
        // 高度模式取值从1开始
        setHeightMode(resource.ordinal() + 1);
    }

    public void setBgResource(int resource) {
        if (rootLayout != null) {
            rootLayout.setBackgroundResource(resource);
        }
    }

    /**
     * On API 17 and up the drawable goes at the start edge of the left text, which is the right
     * edge in RTL layouts. Older versions always use the left edge. A resource id of 0 means no
     * drawable.
     */
    public void setLeftImage(int resource) {
        if (leftTextView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                leftTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(resource, 0, 0, 0);
            } else {
                leftTextView.setCompoundDrawablesWithIntrinsicBounds(resource, 0, 0, 0);
            }
        }
    }

    /**
     * Uses the same placement as the id overload; a null drawable leaves that edge empty.
     */
    public void setLeftImage(Drawable drawable) {
        if (leftTextView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                leftTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
            } else {
                leftTextView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }
        }
    }


    /**
     * Fake bold thickens the glyphs through the paint instead of switching to a bold typeface, so
     * it works with whatever font the text uses.
     */
    public void setLeftBold(boolean bold) {
        if (leftTextView != null) {
            leftTextView.getPaint().setFakeBoldText(bold);
        }
    }

    public void setRightBold(boolean bold) {
        if (rightTextView != null) {
            rightTextView.getPaint().setFakeBoldText(bold);
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden right section also gives up its space in the
     * row.
     */
    public void setRightVisible(boolean visible) {
        if (rightLayout != null) {
            rightLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Resolves a string resource first; getString throws if the id does not exist.
     */
    public void setLeftText(int resource) {
        setLeftText(getResources().getString(resource));
    }

    public void setLeftText(String str) {
        if (leftTextView != null) {
            leftTextView.setText(str);
        }
    }

    /**
     * Expects a size already in pixels, as getDimensionPixelSize returns it in applyAttributes. An
     * sp or dp number passed here would be drawn as that many pixels.
     */
    public void setLeftSize(int resource) {
        if (leftTextView != null) {
            leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resource);
        }
    }

    public void setLeftColor(int resource) {
        if (leftTextView != null) {
            leftTextView.setTextColor(resource);
        }
    }

    public void setRightText(int resource) {
        setRightText(getResources().getString(resource));
    }

    public void setRightText(String str) {
        if (rightTextView != null) {
            rightTextView.setText(str);
        }
    }

    public void setRightSize(int resource) {
        if (rightTextView != null) {
            rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resource);
        }
    }

    public void setRightColor(int resource) {
        if (rightTextView != null) {
            rightTextView.setTextColor(resource);
        }
    }

    public void setRightImage(int resource) {
        if (rightImageView != null) {
            rightImageView.setImageResource(resource);
        }
    }

    public void setRightImageVisible(boolean visible) {
        if (rightImageView != null) {
            rightImageView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setLeftImageVisible(boolean visible) {
        if (leftImageView != null) {
            leftImageView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Unlike the other setters there is no null check, so the inflated layout must contain the
     * divider id or this throws.
     */
    public void setDividerVisible(boolean visible) {
        divider.setVisibility(visible ? VISIBLE : GONE);
    }
}
