/*
 * Through the default onItemClick, an implementation can be handed wherever an ItemClickListener
 * is taken, and it receives onItemChildClick.
 */
package com.bririvan.cc.common.listener;

import android.view.View;

/**
 * 列表项内子 View 的点击；作为 ItemClickListener 使用时点击转给 onItemChildClick
 */
public interface OnItemChildClickListener extends ItemClickListener {

    void onItemChildClick(View view, int position);

    @Override
    default void onItemClick(View view, int position) {
        onItemChildClick(view, position);
    }
}
