/*
 * Hashes a string's UTF-8 bytes with MD5 and writes the 16-byte digest as 32 lowercase hex
 * characters.
 */
package com.briraria.android.frameworkbase.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要
 */
public class MD5Util {

    /**
     * 字符串(UTF-8)的MD5, 32位小写十六进制; null按""计算
     */
    public static String getMd5(String str) {
        if (str == null) {
            str = "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(str.getBytes("UTF-8"));
            StringBuilder result = new StringBuilder();
            for (byte b : bytes) {
                // The mask keeps each byte in 0-255, and %02x pads it to two digits, so 10 becomes
                // "0a" and -1 becomes "ff".
                result.append(String.format("%02x", b & 0xff));
            }
            return result.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Every Java runtime must support MD5 and UTF-8, so this wrap should never run in
            // practice.
            throw new RuntimeException(e);
        }
    }
}
