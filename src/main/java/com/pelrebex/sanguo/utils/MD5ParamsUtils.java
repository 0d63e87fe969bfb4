/*
 * Flattens the request parameters into one sorted name=value string and hashes it. Because of the
 * sorting, the signature does not depend on the order in which the parameters were added.
 */
package com.pelrebex.sanguo.utils;

import com.lzy.okgo.model.HttpParams;
import com.briraria.android.frameworkbase.utils.MD5Util;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signs the parameters of the customer-data API: the MD5 (lower-case hex) of the parameters sorted
 * by name and joined as {@code name=value&name=value}.
 */
public class MD5ParamsUtils {

    public static String getMD5String(HttpParams params) {
        // TreeMap orders names by String.compareTo, that is by char code. Upper-case names
        // therefore sort before lower-case ones, for example "Z" before "a".
        TreeMap<String, List<String>> sorted = new TreeMap<>(params.asMap());
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, List<String>> entry : sorted.entrySet()) {
            // A name with several values appears once per value, in list order: a=1&a=2.
            for (String value : entry.getValue()) {
                // The separator goes before every pair except the first, so there is no leading or
                // trailing &.
                if (builder.length() > 0) {
                    builder.append("&");
                }
                builder.append(entry.getKey()).append("=").append(value);
            }
        }
        return MD5Util.getMd5(builder.toString());
    }
}
