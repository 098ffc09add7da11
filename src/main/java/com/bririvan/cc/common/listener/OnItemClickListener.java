/*
 * Adds a three-argument onItemClick that drops its middle argument and calls the two-argument
 * form.
 */
package com.bririvan.cc.common.listener;

import android.view.View;

/**
 * 列表项点击；三个参数的形式忽略中间的参数
 */
public interface OnItemClickListener extends ItemClickListener {

    default void onItemClick(View view, Object unused, int position) {
        onItemClick(view, position);
    }
}
