/*
 * Puts the framework's MD5 helper behind the app's own utility class; the hash itself comes from
 * MD5Util.getMd5.
 */
package com.pelrebex.sanguo.common.utils;

import com.briraria.android.frameworkbase.utils.MD5Util;

/**
 * MD5 of a text, used to name downloaded files after their address.
 */
public class MD5Utils {

    /**
     * 32 lower-case hex digits.
     */
    public static String md5(String text) {
        return MD5Util.getMd5(text);
    }
}
