// Stand-in for the old WeChat SDK jar's (libammsdk) com.tencent.mm.a.b, its MD5 helper, which the
// decompiled com.tencent.mm.sdk files call: a(bytes) is the lower-case hex MD5 of the bytes.
package com.tencent.mm.a;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class b {
    private b() {
    }

    public static String a(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte x : digest) {
                hex.append(Character.forDigit((x >> 4) & 0xF, 16)).append(Character.forDigit(x & 0xF, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
