/*
 * Insets every item by half of space on each side, so two neighbors together are exactly space
 * apart.
 */
package com.bririvan.cc.common.view.recyclerview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 每项四周各留 space 的一半，相邻两项之间正好隔 space 像素
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int half = space / 2;
        // An odd space splits unevenly: space 5 gives 2 on the left and top and 3 on the right and
        // bottom, so each neighbor pair still sums to 5.
        outRect.set(half, half, space - half, space - half);
    }
}
