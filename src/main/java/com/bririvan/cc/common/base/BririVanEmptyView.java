/*
 * A FrameLayout that swallows every touch until a click listener is set, so touches cannot fall
 * through to views behind it. Once a listener is set, touches go to normal handling and the click
 * fires.
 */
package com.bririvan.cc.common.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

//未设置点击事件时拦截所有触摸事件，防止点击穿透到下层的view
public class BririVanEmptyView extends FrameLayout {

    private boolean intercepting = true;

    public BririVanEmptyView(Context context) {
        super(context);
        init();
    }

    public BririVanEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BririVanEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //没设置点击事件的时候，消耗掉所有触摸事件
        if (intercepting) {
            return true;
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        super.setOnClickListener(l);

        // Any non-null listener turns interception off; passing null turns it back on.
        intercepting = l == null;
    }
}
