/*
 * Sets a view's width and height in pixels, either on its existing layout params or on new plain
 * ViewGroup.LayoutParams.
 */
package com.bririvan.cc.common.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * 设置 View 的宽高（像素）
 */
public class ViewUtils {

    public static void setLayoutSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            // Updating the existing params keeps any parent-specific fields, such as margins, that
            // the object carries.
            params.width = width;
            params.height = height;
        }
        view.setLayoutParams(params);
    }
}
