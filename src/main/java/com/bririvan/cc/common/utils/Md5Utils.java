/*
 * Hashes the UTF-8 bytes, giving 16 bytes and so 32 hex characters.
 */
package com.bririvan.cc.common.utils;

import java.security.MessageDigest;

/**
 * MD5（小写十六进制）
 */
public class Md5Utils {

    public static String encode(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // & 0xff makes the byte unsigned, so -1 prints as ff.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
