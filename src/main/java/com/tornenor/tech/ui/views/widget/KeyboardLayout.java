/*
 * A root layout that infers the soft keyboard from changes in its own height. The first sizing
 * reports KEYBOARD_STATE_INIT. Later resizes report SHOW or HIDE, but only when the judged state
 * flips, and only to a listener that has been set.
 */
package com.tornenor.tech.ui.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 监听软键盘弹出和收起的根布局：窗口因软键盘缩小时报 KEYBOARD_STATE_SHOW，恢复时报
 * KEYBOARD_STATE_HIDE。
 */
public class KeyboardLayout extends LinearLayout {
    public static final int KEYBOARD_STATE_INIT = -1;
    public static final int KEYBOARD_STATE_HIDE = -2;
    public static final int KEYBOARD_STATE_SHOW = -3;

    private KeyboardStateListener listener;
    private int maxHeight;
    private boolean keyboardShown;

    public KeyboardLayout(Context context) {
        this(context, null);
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnkbdStateListener(KeyboardStateListener listener) {
        this.listener = listener;
    }

    /**
     * The tallest height seen is the height without a keyboard. Shrinking by more than a quarter
     * of it counts as the keyboard shown; growing back counts as hidden.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // oldh of 0 marks the first layout, which only sets the baseline height and reports INIT
        // without judging the keyboard.
        if (oldh == 0) {
            maxHeight = h;
            notifyState(KEYBOARD_STATE_INIT);
            return;
        }
        maxHeight = Math.max(maxHeight, h);
        // Example: with maxHeight 2000, a drop of more than 500 px counts as shown; at h 1400 the
        // gap of 600 reports SHOW, and back at 2000 the gap of 0 reports HIDE.
        boolean shown = maxHeight - h > maxHeight / 4;
        // Only transitions are reported, so repeated resizes in the same state stay silent.
        if (shown != keyboardShown) {
            keyboardShown = shown;
            notifyState(shown ? KEYBOARD_STATE_SHOW : KEYBOARD_STATE_HIDE);
        }
    }

    private void notifyState(int state) {
        if (listener != null) {
            listener.onKeyboardStateChanged(state);
        }
    }

    public interface KeyboardStateListener {
        void onKeyboardStateChanged(int state);
    }
}
