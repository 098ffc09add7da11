/*
 * Styles a tab's text for its selected or unselected state. It applies one of two colors and one
 * of two sp sizes to the first TextView found in the tab.
 */
package com.bririvan.cc.common.view.viewpagerindicator.indicator.transition;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * 标签选中/未选中时的文字颜色和大小（sp）
 */
public class TextColorTransition {

    private final float selectSize;
    private final float unselectSize;
    private final int selectColor;
    private final int unselectColor;

    public TextColorTransition(float selectSize, float unselectSize, int selectColor, int unselectColor) {
        this.selectSize = selectSize;
        this.unselectSize = unselectSize;
        this.selectColor = selectColor;
        this.unselectColor = unselectColor;
    }

    /**
     * 标签视图本身或其中第一个 TextView 按选中状态着色
     */
    public void apply(View tab, boolean selected) {
        TextView text = findText(tab);
        if (text != null) {
            text.setTextColor(selected ? selectColor : unselectColor);
            // Sizes are given in sp, so they follow the system font scale. Changing the size can
            // also change the width of tabs that wrap their content.
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? selectSize : unselectSize);
        }
    }

    /**
     * Searches depth-first in child order: the view itself if it is a TextView (subclasses such as
     * Button count), otherwise the first TextView among its descendants. It returns null when
     * there is none, and then apply does nothing.
     */
    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
