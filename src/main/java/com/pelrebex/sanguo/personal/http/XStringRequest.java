/*
 * Overrides two Volley hooks. getHeaders adds an Accept header on top of the base headers.
 * parseNetworkResponse decodes the body and keeps Volley's cache headers, so caching works as it
 * does for a plain StringRequest.
 */
package com.pelrebex.sanguo.personal.http;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * String request that reads the body as UTF-8 when the answer names no charset (Volley would
 * fall back to ISO-8859-1 and garble Chinese text) and asks for JSON.
 */
public class XStringRequest extends StringRequest {

    private static final String DEFAULT_CHARSET = "UTF-8";

    public XStringRequest(int method, String url, Response.Listener<String> listener,
                          Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Copied into a new map because Volley's base getHeaders returns an empty immutable map by
        // default, which would reject put.
        Map<String, String> headers = new HashMap<>(super.getHeaders());
        headers.put("Accept", "application/json");
        return headers;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // parseCharset uses the charset named in Content-Type and falls back to UTF-8 only
            // when none is named.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, DEFAULT_CHARSET));
        } catch (UnsupportedEncodingException e) {
            // A charset name the platform does not know falls back to the platform's default
            // charset.
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }
}
