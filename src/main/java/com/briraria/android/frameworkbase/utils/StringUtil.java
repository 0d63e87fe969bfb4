/*
 * Null-tolerant string helpers: emptiness checks, turning null into "", lenient int parsing, and
 * two kinds of truncation. Each method handles null without throwing.
 */
package com.briraria.android.frameworkbase.utils;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * null或长度为0
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * null转为"", 其它原样返回, 便于直接显示或比较
     */
    public static String isEmptyStr(String str) {
        return str == null ? "" : str;
    }

    /**
     * 数组为null或没有元素
     */
    public static boolean isEmptyArray(Object[] array) {
        return array == null || array.length == 0;
    }

    /**
     * 字符串转整数, 不是整数时返回0
     */
    public static int getInt(String str) {
        if (str == null) {
            return 0;
        }
        try {
            // trim lets " 42 " parse as 42. Values outside the int range and decimals such as
            // "1.5" give 0.
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 按显示宽度截断: 中文等非ASCII字符计2, 其它计1。
     * 总长度超过maxLength时返回不超过maxLength的前半部分, 否则返回""(不需要截断)。
     * 例如 maxLength 30 时, 16个汉字截为15个汉字, 20个字母返回""。
     */
    public static String splitStr(String str, int maxLength) {
        if (str == null) {
            return "";
        }
        int length = 0;
        for (int i = 0; i < str.length(); i++) {
            // Counts per UTF-16 char, so a character outside the BMP, which takes two chars,
            // counts as 4.
            length += str.charAt(i) > 0x7f ? 2 : 1;
            if (length > maxLength) {
                // The character that crossed the limit is dropped. For example, maxLength 5 with
                // "ab中文" counts 1, 2, 4, then 6 at index 3, giving "ab中".
                return str.substring(0, i);
            }
        }
        // Reaching the end means the whole string fits. That case is reported as "", not as the
        // string itself.
        return "";
    }

    /**
     * 截取前length个字符, 不足length个时返回原字符串
     */
    public static String splitString(String str, int length) {
        // Unlike splitStr, null input returns null here. A negative length throws from substring.
        if (str == null || str.length() <= length) {
            return str;
        }
        return str.substring(0, length);
    }
}
