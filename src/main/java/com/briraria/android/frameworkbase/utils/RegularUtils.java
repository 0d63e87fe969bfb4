/*
 * Checks whole strings against fixed patterns: an 11-digit number starting with 1, a landline
 * number, a 6-20 character alphanumeric password, and text made only of CJK ideographs. Null or
 * empty input always gives false.
 */
package com.briraria.android.frameworkbase.utils;

import java.util.regex.Pattern;

/**
 * 常用正则校验
 */
public class RegularUtils {

    /**
     * 手机号(简单): 1开头的11位数字
     */
    private static final String REGEX_MOBILE_SIMPLE = "^1\\d{10}$";

    /**
     * 固定电话: 0开头的3-4位区号, 可用'-'或空格分隔, 7-8位号码, 如 0592-1234567
     */
    private static final String REGEX_TEL = "^0\\d{2,3}[- ]?\\d{7,8}$";

    /**
     * 密码: 6-20位数字或字母
     */
    private static final String REGEX_PASSWORD = "^[A-Za-z0-9]{6,20}$";

    /**
     * 全部是汉字
     */
    private static final String REGEX_CHZ = "^[\\u4e00-\\u9fa5]+$";

    /**
     * Only digits are allowed, so a leading "+" or a country code fails.
     */
    public static boolean isMobileSimple(CharSequence input) {
        return isMatch(REGEX_MOBILE_SIMPLE, input);
    }

    /**
     * The separator is optional, so "0592 1234567", "0592-1234567" and "05921234567" all match.
     */
    public static boolean isTel(CharSequence input) {
        return isMatch(REGEX_TEL, input);
    }

    public static boolean isPassword(CharSequence input) {
        return isMatch(REGEX_PASSWORD, input);
    }

    public static boolean isChz(CharSequence input) {
        return isMatch(REGEX_CHZ, input);
    }

    private static boolean isMatch(String regex, CharSequence input) {
        // Pattern.matches compiles the regex on every call and must match the entire input.
        return input != null && input.length() > 0 && Pattern.matches(regex, input);
    }
}
