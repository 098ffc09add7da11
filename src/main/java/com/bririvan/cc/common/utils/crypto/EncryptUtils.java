/*
 * Encrypts a string into one Base64 token that carries its own IV. The output length follows from
 * the layout: 5 bytes of content pad to one 16-byte block, plus the 16-byte IV, gives 32 bytes,
 * which is 44 Base64 characters.
 */
package com.bririvan.cc.common.utils.crypto;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求加密：AES/CBC/PKCS5Padding，密钥为用户 encryptKey 的 MD5（16 字节），
 * 结果为 Base64(16 字节随机 IV + 密文)，服务端按同样方式解密
 */
public class EncryptUtils {

    public static String encrypt(String content, String key) throws Exception {
        byte[] iv = new byte[16];
        // A fresh random IV on each call makes the same content and key encrypt differently every
        // time.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The MD5 digest is 16 bytes, so the AES key is 128 bits whatever the length of the key
        // string.
        cipher.init(Cipher.ENCRYPT_MODE,
                new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8")), "AES"),
                new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(content.getBytes("UTF-8"));
        byte[] result = new byte[iv.length + encrypted.length];
        System.arraycopy(iv, 0, result, 0, iv.length);
        System.arraycopy(encrypted, 0, result, iv.length, encrypted.length);
        // NO_WRAP keeps the token on one line with no inserted line breaks.
        return Base64.encodeToString(result, Base64.NO_WRAP);
    }
}
