package com.tornenor.tech;

/**
 * Attribute arrays of the app's custom views, read by index in the order their declare-styleable
 * lists them.
 */
public final class StyleableAttrs {

    public static final class styleable {
        public static final int[] NumberRunningTextView = R.styleable.NumberRunningTextView;
    }
}
