/*
 * Turns a parameter map into a URL-encoded form string to send with the TYPE_CONTENT media type.
 */
package com.pelrebex.sanguo.purchase_management.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import okhttp3.MediaType;

/**
 * Builds form bodies for posts sent with a raw request body.
 */
public class OkHttpHelper {

    /**
     * The charset named here matches the UTF-8 used by encode.
     */
    public static final MediaType TYPE_CONTENT = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");

    /**
     * The params as a form body, e.g. {userId=7, note=a b} gives "userId=7&note=a+b". A null value
     * is sent as an empty one.
     */
    public static String getPostContent(Map<String, Object> params) {
        StringBuilder content = new StringBuilder();
        // Pairs follow the map's iteration order, and an empty map gives an empty string.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (content.length() > 0) {
                content.append('&');
            }
            Object value = entry.getValue();
            // Keys are encoded too, so a key "a&b" is sent as "a%26b".
            content.append(encode(entry.getKey())).append('=').append(encode(value == null ? "" : value.toString()));
        }
        return content.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
