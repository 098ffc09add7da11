/*
 * Builds a horizontal row in code: a square icon, a weighted column holding the name and remark,
 * and a running money figure on the right. setMoney only stores the money value and refreshMoney
 * applies it. The figure therefore stays hidden and unchanged until refreshMoney runs with a
 * non-empty value stored. setFormatter passes the format straight to the money view.
 */
package com.tornenor.tech.ui.views.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tornenor.tech.R;
import com.tornenor.tech.ui.views.widget.scrollnum.NumberRunningTextView;

/**
 * 用户头部：头像、昵称、备注和滚动变化的金额。金额行在 setMoney 之前不显示。
 */
public class HeadIconView extends LinearLayout {
    private SimpleDraweeView headIconView;
    private TextView nameView;
    private TextView remarkView;
    private NumberRunningTextView moneyView;
    private String money;

    public HeadIconView(Context context) {
        this(context, null);
    }

    public HeadIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = getResources().getDimensionPixelOffset(R.dimen.dp_10);
        setPadding(padding, 0, padding, 0);
        int iconSize = getResources().getDimensionPixelOffset(R.dimen.dp_60);
        headIconView = new SimpleDraweeView(context);
        addView(headIconView, new LayoutParams(iconSize, iconSize));

        LinearLayout textLayout = new LinearLayout(context);
        textLayout.setOrientation(VERTICAL);
        // Zero width with weight 1 lets the text column take all the space between the icon and
        // the money figure, which pushes the figure to the right edge.
        LayoutParams textParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        textParams.leftMargin = padding;
        addView(textLayout, textParams);
        nameView = new TextView(context);
        nameView.setTextSize(16);
        nameView.setTextColor(getResources().getColor(R.color.color_3));
        textLayout.addView(nameView);
        remarkView = new TextView(context);
        remarkView.setTextSize(13);
        remarkView.setTextColor(getResources().getColor(R.color.color_9));
        textLayout.addView(remarkView);

        moneyView = new NumberRunningTextView(context);
        moneyView.setTextSize(18);
        moneyView.setTextColor(getResources().getColor(R.color.color_main));
        // GONE, so the row keeps no space for the figure until refreshMoney first shows it.
        moneyView.setVisibility(View.GONE);
        addView(moneyView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public SimpleDraweeView getHeadIconView() {
        return headIconView;
    }

    public void setNameText(String name) {
        nameView.setText(name);
    }

    public void setRemarkText(String remark) {
        remarkView.setText(remark);
    }

    public void setFormatter(String formatter) {
        moneyView.setFormatter(formatter);
    }

    public void setMoney(String money) {
        // Only stores the value; nothing is shown or animated until refreshMoney is called.
        this.money = money;
    }

    /**
     * Runs the money figure from its last value to the one given to setMoney.
     */
    public void refreshMoney() {
        // A null or empty value leaves the figure as it is, hidden if it was never shown; once
        // shown, it stays visible.
        if (!TextUtils.isEmpty(money)) {
            moneyView.setVisibility(View.VISIBLE);
            moneyView.setContent(money);
        }
    }
}
