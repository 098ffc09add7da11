/*
 * A FrameLayout that fills itself with the loading layout and consumes every touch, blocking the
 * views beneath it while it is shown.
 */
package com.bririvan.cc.common.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.bririvan.cc.AppResources;

public class BririVanLoadingView extends FrameLayout {

    private View loadingView;

    public BririVanLoadingView(Context context) {
        super(context);
        init();
    }

    public BririVanLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BririVanLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // With a non-null root the inflater attaches the layout to this view and returns this
        // view, so loadingView refers to the container itself, not to the inflated child.
        loadingView = LayoutInflater.from(getContext()).inflate(AppResources.layout.bririvan_layout_loading, this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //所有的事件都消耗掉，不能再向上分发
        return true;
    }
}
