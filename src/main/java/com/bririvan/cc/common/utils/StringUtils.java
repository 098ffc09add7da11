/*
 * Treats null and zero-length text the same, as empty.
 */
package com.bririvan.cc.common.utils;

/**
 * 字符串工具
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
