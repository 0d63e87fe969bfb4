/*
 * Keeps JsonObjectRequest's handling of the JSON body and JSON reply and only changes the headers.
 * They carry Accept: application/json plus any headers the caller supplies.
 */
package com.briraria.android.framework.httprequest.volleyadaptee;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 提交JSON请求体的请求, 可附带自定义请求头。
 */
public class XJsonObjectRequest extends JsonObjectRequest {

    private final Map<String, String> mHeaders;

    public XJsonObjectRequest(int method, String url, JSONObject jsonRequest, Map<String, String> headers,
                              Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        mHeaders = headers;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        HashMap<String, String> header = new HashMap<String, String>();
        header.put("Accept", "application/json");
        // Caller headers are applied after the default, so a caller "Accept" entry wins. A null or
        // empty map leaves only Accept, and because a new map is built per call the caller's map
        // stays untouched.
        if (mHeaders != null && mHeaders.size() > 0) {
            header.putAll(mHeaders);
        }
        return header;
    }
}
