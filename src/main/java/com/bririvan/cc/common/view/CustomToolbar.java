/*
 * Toolbar that inflates its own layout holding a left label, a title and a right label, and offers
 * chainable setters for their text, color, icons and click handlers. Every setter checks that its
 * view was found. A layout lacking one of the ids therefore makes the matching setters do nothing
 * instead of throwing. Each setter returns this, so calls can be chained.
 */
package com.bririvan.cc.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bririvan.cc.AppResources;

public class CustomToolbar extends Toolbar {
    private View rootView;
    private TextView leftText;
    private TextView title;
    private TextView rightText;

    public CustomToolbar(Context context) {
        this(context, null);
    }
    public CustomToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public CustomToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With this as parent and attach on, inflate adds the layout to the toolbar and returns
        // the toolbar itself, so rootView is this view and setBackgroundRes changes the whole
        // toolbar.
        rootView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.base_layout_toolbar_topbar, this);

        leftText = (TextView) findViewById(AppResources.IdRes.top_left);
        title = (TextView) findViewById(AppResources.IdRes.title);
        rightText = (TextView) findViewById(AppResources.IdRes.top_right);

        // Removes the default start and end insets so the inflated layout spans the full width.
        setContentInsetsRelative(0, 0);
    }

    /**
     * Overloads Toolbar's CharSequence setTitle, so a String argument reaches the inflated title
     * view rather than the built-in one.
     */
    public CustomToolbar setTitle(String text) {
        if (title != null) {
            title.setVisibility(VISIBLE);
            title.setText(text);
        }
        return this;
    }

    public CustomToolbar setTitleColor(int color) {
        if (title != null) {
            title.setTextColor(color);
        }
        return this;
    }

    public CustomToolbar setLeftText(String text) {
        if (leftText != null) {
            leftText.setVisibility(VISIBLE);
            leftText.setText(text);
        }
        return this;
    }

    public CustomToolbar setLeftTextColor(int color) {
        if (leftText != null) {
            leftText.setTextColor(color);
        }
        return this;
    }

    public CustomToolbar setLeftIcon(int iconResId) {
        // Non-positive ids are ignored and the current icon stays. setCompoundDrawables does not
        // size the drawable, so its bounds are set here to its minimum size.
        if (leftText != null && iconResId > 0) {
            leftText.setVisibility(VISIBLE);
            Drawable drawable = ContextCompat.getDrawable(getContext(), iconResId);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            leftText.setCompoundDrawables(drawable, null, null, null);
        }
        return this;
    }

    public CustomToolbar setRightText(String text) {
        if (rightText != null) {
            rightText.setVisibility(VISIBLE);
            rightText.setText(text);
        }
        return this;
    }

    public CustomToolbar setRightTextColor(int color) {
        if (rightText != null) {
            rightText.setTextColor(color);
        }
        return this;
    }

    public CustomToolbar setRightIcon(int iconResId) {
        // Unlike setLeftIcon, this does not make the right view visible; setRightButton does that
        // through setRightText.
        if (rightText != null && iconResId > 0) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), iconResId);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            rightText.setCompoundDrawables(null, null, drawable, null);
        }
        return this;
    }

    public CustomToolbar setBackgroundRes(int resId) {
        if (rootView != null) {
            rootView.setBackgroundResource(resId);
        }
        return this;
    }

    public CustomToolbar hideLeftText() {
        if (leftText != null) {
            // INVISIBLE keeps the view's space, so the title does not shift.
            leftText.setVisibility(INVISIBLE);
        }
        return this;
    }


    public CustomToolbar hideRightText() {
        if (rightText != null) {
            rightText.setVisibility(INVISIBLE);
        }
        return this;
    }

    public CustomToolbar setLeftButton(String text, int iconResId, OnClickListener clickListener) {
        if (leftText != null) {
            // Null text clears the label but still makes it visible, so the icon-only overload
            // shows just the icon.
            setLeftText(text);
            setLeftIcon(iconResId);
            leftText.setOnClickListener(clickListener);
            leftText.setVisibility(VISIBLE);
        }
        return this;
    }


    public CustomToolbar setLeftButton(int iconResId, OnClickListener clickListener) {
        return setLeftButton(null, iconResId, clickListener);
    }



    public CustomToolbar setRightButton(String text, int iconResId, OnClickListener clickListener) {
        if (rightText != null) {
            setRightText(text).setRightIcon(iconResId);
            rightText.setOnClickListener(clickListener);
        }
        return this;
    }

    public CustomToolbar setRightButton(int iconResId, OnClickListener clickListener) {
        return setRightButton(null, iconResId, clickListener);
    }

}
