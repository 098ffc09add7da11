package com.tornenor.tech;

/**
 * 自定义控件的属性数组
 */
public final class StyleableAttrs {

    public static final class styleable {
        /**
         * duration, minInt, minMoney, mode, grouping, skipDuplicate
         */
        public static final int[] NumberRunningTextView = R.styleable.NumberRunningTextView;
    }
}
