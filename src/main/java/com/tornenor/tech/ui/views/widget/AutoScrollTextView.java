/*
 * Draws its text as a marquee that enters from the right edge, moves left by a fixed pixel step
 * per frame and starts again from the right once it has fully left. init must run before
 * scrolling, because it captures the paint, text, widths and baseline; until then the view draws
 * like a plain TextView. startScroll and stopScroll only flip a flag and redraw. While the flag is
 * set, each onDraw advances the offset and asks for the next frame.
 */
package com.tornenor.tech.ui.views.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 跑马灯文字：文字从右边进入，向左滚出后再从右边开始。init 量出文字宽度和窗口宽度，
 * startScroll / stopScroll 开始和停止滚动。
 */
public class AutoScrollTextView extends AppCompatTextView {
    private Paint paint;
    private String text = "";
    private float textLength;   // 文字宽度
    private float viewWidth;    // 可见宽度
    private float step;         // 已滚动的距离
    private float y;            // 文字基线
    private float speed;        // 每帧滚动的像素
    private boolean isScrolling;

    public AutoScrollTextView(Context context) {
        this(context, null);
    }

    public AutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One density unit per frame, for example 3 px per frame on a density-3 screen.
        speed = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Measures the current text. The width is the view's own once laid out, otherwise the
     * window's width.
     */
    public void init(WindowManager windowManager) {
        paint = getPaint();
        paint.setColor(getCurrentTextColor());
        text = getText() == null ? "" : getText().toString();
        textLength = paint.measureText(text);
        viewWidth = getWidth();
        if (viewWidth <= 0 && windowManager != null) {
            DisplayMetrics dm = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(dm);
            viewWidth = dm.widthPixels;
        }
        step = 0;
        y = getPaddingTop() + getTextSize();
    }

    public boolean isScrolling() {
        return isScrolling;
    }

    public void startScroll() {
        isScrolling = true;
        invalidate();
    }

    public void stopScroll() {
        isScrolling = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 未 init 时按普通 TextView 绘制
        if (paint == null) {
            super.onDraw(canvas);
            return;
        }
        // The text's left edge sits at viewWidth minus step, so step 0 puts it just past the right
        // edge.
        canvas.drawText(text, viewWidth - step, y, paint);
        if (!isScrolling) {
            return;
        }
        step += speed;
        // The offset resets once the text's right edge has passed x = 0; with a 1080 px view and
        // 300 px of text, that happens after 1380 px of scrolling.
        if (step > viewWidth + textLength) {
            step = 0;
        }
        invalidate();
    }
}
