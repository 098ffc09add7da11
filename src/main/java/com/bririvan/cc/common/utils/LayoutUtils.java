/*
 * Sets a view's width and height in pixels by delegating to ViewUtils.setLayoutSize.
 */
package com.bririvan.cc.common.utils;

import android.view.View;

/**
 * 设置 View 的宽高（像素）
 */
public class LayoutUtils {

    public static void setViewSize(View view, int width, int height) {
        ViewUtils.setLayoutSize(view, width, height);
    }
}
