/*
 * Draws the selection bar as a filled rectangle of fixed height at the bottom of a tab's
 * horizontal span, centered and optionally narrower than the tab.
 */
package com.bririvan.cc.common.view.viewpagerindicator.indicator.slidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 指示条：选中标签下方的一条色块，宽度不超过标签宽度
 */
public class ColorScrollBar {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int height;
    private int width;

    /**
     * @param color  颜色
     * @param height 高度（像素）
     */
    public ColorScrollBar(Context context, int color, int height) {
        this.paint.setColor(color);
        this.height = height;
    }

    /** 指示条长度（像素），0 表示与标签同宽 */
    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * 画在 [left, right] 这个标签的底部中间
     */
    public void draw(Canvas canvas, float left, float right, int bottom) {
        float tabWidth = right - left;
        // A width of 0 or less means full tab width. Otherwise the bar is capped at the tab width:
        // width 40 on a 100 px tab draws from left + 30 to left + 70.
        float barWidth = width <= 0 ? tabWidth : Math.min(width, tabWidth);
        float start = left + (tabWidth - barWidth) / 2f;
        canvas.drawRect(start, bottom - height, start + barWidth, bottom, paint);
    }
}
