/*
 * A header view that listens to the pull-to-refresh frame and draws one line of text in outline.
 * While being pulled, the text's opacity follows the indicator's current percent, capped at fully
 * opaque. While refreshing, onDraw keeps scheduling itself every BLINK_FRAME ms and pulses the
 * opacity. The text size, and with it the measured height, comes from a 24dp base size times the
 * scale.
 */
package com.bririvan.cc.common.view.pullrefresh.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.bririvan.cc.common.view.pullrefresh.PtrFrameLayout;
import com.bririvan.cc.common.view.pullrefresh.PtrStatusListener;
import com.bririvan.cc.common.view.pullrefresh.indicator.PtrIndicator;

/**
 * 下拉刷新头部：用线条描出一段文字，随下拉逐渐显现，刷新中闪烁
 */
public class StoreHouseHeader extends View implements PtrStatusListener {

    private static final float BASE_TEXT_SIZE_DP = 24f;
    /**
     * Delay in milliseconds between blink frames; 20 frames make one pulse, about one second.
     */
    private static final long BLINK_FRAME = 50L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private float scale = 1f;
    private float progress;
    private boolean loading;
    /**
     * Blink frame counter; onUIRefreshBegin resets it and onDraw increments it while loading.
     */
    private int frame;

    public StoreHouseHeader(Context context) {
        this(context, null);
    }

    public StoreHouseHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(0xffffffff);
        updateTextSize();
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setScale(float scale) {
        this.scale = scale;
        updateTextSize();
        // The height depends on the text size, so a new layout is requested and not just a redraw.
        requestLayout();
    }

    /** 线条宽度（像素） */
    public void setLineWidth(int width) {
        paint.setStrokeWidth(width);
        invalidate();
    }

    public void initWithString(String text) {
        this.text = text == null ? "" : text;
        requestLayout();
        invalidate();
    }

    private void updateTextSize() {
        // At scale 1 and density 3.0 the text is 72 px.
        paint.setTextSize(BASE_TEXT_SIZE_DP * scale * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        int textHeight = (int) Math.ceil(fm.descent - fm.ascent + paint.getStrokeWidth());
        // Adds half the top padding again below the text: a top padding of 20, text height 40 and
        // bottom padding 10 give 80 px.
        int height = getPaddingTop() + textHeight + getPaddingBottom() + getPaddingTop() / 2;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // While loading, frame % 20 - 10 runs from -10 to 9, so the factor falls from 1.0 at frame
        // 0 to 0.3 at frame 10 and rises back; otherwise the pull percent is used, capped at 1.
        float alpha = loading ? 0.3f + 0.7f * Math.abs((frame % 20) - 10) / 10f : Math.min(1f, progress);
        int color = paint.getColor();
        // Scales the color's own alpha: 0.3 of 255 gives 76.
        paint.setAlpha((int) (alpha * alphaOf(color)));
        Paint.FontMetrics fm = paint.getFontMetrics();
        // The ascent is negative, so this baseline puts the top of the glyphs at the top padding
        // and centers the text horizontally.
        canvas.drawText(text, getWidth() / 2f, getPaddingTop() - fm.ascent, paint);
        // setAlpha changed the paint's color, so the saved color is restored to stop the alpha
        // from shrinking again on each frame.
        paint.setColor(color);
        if (loading) {
            frame++;
            // Drawing reschedules itself, so the blink runs until onUIRefreshComplete or onUIReset
            // clears loading.
            postInvalidateDelayed(BLINK_FRAME);
        }
    }

    private static int alphaOf(int color) {
        // The unsigned shift takes the top 8 bits, giving 0 to 255 even for colors whose int value
        // is negative.
        return color >>> 24;
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        loading = false;
        progress = 0;
        invalidate();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        loading = true;
        this.frame = 0;
        invalidate();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        // Progress is left as it is, so the text stops blinking and shows the pull opacity while
        // the header closes.
        loading = false;
        invalidate();
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        progress = ptrIndicator.getCurrentPercent();
        invalidate();
    }
}
