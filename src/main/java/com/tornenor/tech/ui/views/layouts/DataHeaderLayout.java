/*
 * Shows a header made of two value and caption pairs, left and right, in the layout that
 * getLayoutId returns. Callers set each text directly or through a string resource. initView can
 * collapse the right pair and its divider.
 */
package com.tornenor.tech.ui.views.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tornenor.tech.R;
import com.tornenor.tech.base.BririVanBaseLayout;

public class DataHeaderLayout extends BririVanBaseLayout {

    @Bind(R.id.leftContent)
    TextView mLeftContent;
    @Bind(R.id.leftTips)
    TextView mLeftTips;
    @Bind(R.id.rightContent)
    TextView mRightContent;
    @Bind(R.id.rightTips)
    TextView mRightTips;


    public DataHeaderLayout(Context context) {
        this(context, null);
    }

    public DataHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Binding in the constructor fills the four @Bind fields, so every setter works as soon as
        // the view exists.
        ButterKnife.bind(this);
    }

    public void setLeftContent(String number) {
        mLeftContent.setText(number);
    }

    /**
     * Resolves the resource id to text and delegates to the String overload; an id with no string
     * resource makes getString throw.
     */
    public void setLeftTips(int resId) {
        setLeftTips(getResources().getString(resId));
    }

    public void setLeftTips(String text) {
        mLeftTips.setText(text);
    }

    public void setRightContent(String number) {
        mRightContent.setText(number);
    }

    public void setRightTips(int resId) {
        setRightTips(getResources().getString(resId));
    }

    public void setRightTips(String text) {
        mRightTips.setText(text);
    }

    // 仅显示左侧内容
    public void initView() {
        // Nothing in this class makes these two views visible again, so hiding them is one-way for
        // this instance.
        findViewById(R.id.layoutRight).setVisibility(GONE);
        findViewById(R.id.divide).setVisibility(GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_take_send_packet_head;
    }
}
