/*
 * Parses a hex colour with or without a leading "#"; empty input gives white, and a parse failure
 * returns -1, which is also white (0xFFFFFFFF).
 */
package com.tornenor.tech.utils;

import android.graphics.Color;
import android.text.TextUtils;

public class ColorParser {
    public static int parseColor(String colorStr) {
        int color = -1;
        try {
            color = TextUtils.isEmpty(colorStr)?Color.WHITE:Color.parseColor("#" + colorStr.replace("#",""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return color;
    }
}
