/*
 * Callback for a click on a list item, given the clicked view and its position.
 */
package com.bririvan.cc.common.listener;

import android.view.View;

/**
 * 列表项点击
 */
public interface ItemClickListener {
    void onItemClick(View view, int position);
}
