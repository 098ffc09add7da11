/*
 * Click listener whose onClick forwards to onAction, which does nothing unless a subclass
 * overrides it.
 */
package com.bririvan.cc.common.listener;

import android.view.View;

/**
 * 点击监听：onClick 转给 onAction
 */
public abstract class OnActionListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        onAction(v);
    }

    public void onAction(View v) {
    }
}
