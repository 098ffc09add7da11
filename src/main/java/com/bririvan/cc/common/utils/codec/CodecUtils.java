package com.bririvan.cc.common.utils.codec;

import java.net.URLDecoder;

/**
 * 解码网页通过 JS 接口传来的内容（URL 编码，UTF-8）
 */
public class CodecUtils {

    /**
     * Text that is not valid URL encoding is returned as it came.
     */
    public static String decode(String text) {
        if (text == null) {
            return null;
        }
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }
}
