/*
 * Decodes a raw Volley reply into a string using the charset named in its headers, or UTF-8 when
 * none is named. The string is paired with the cache entry Volley derives from those same headers.
 */
package com.briraria.android.framework.httprequest.volleyadaptee;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

/**
 * 响应解析: 按响应头中的charset解码, 没有charset时按UTF-8(Volley默认是ISO-8859-1, 中文会乱码)。
 */
public class ResponseHelper {

    private static final String DEFAULT_CHARSET = "UTF-8";

    public static Response<String> parseNetworkResponse2String(NetworkResponse response) {
        String parsed;
        try {
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, DEFAULT_CHARSET));
        } catch (UnsupportedEncodingException e) {
            // A charset name the runtime doesn't support falls back to the platform default
            // charset.
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }
}
