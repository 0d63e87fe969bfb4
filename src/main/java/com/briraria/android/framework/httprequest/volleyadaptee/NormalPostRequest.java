/*
 * Sends a form POST through Volley. The caller's params are handed back from getParams for Volley
 * to encode into the body. The headers always include Accept, application/json unless the caller's
 * headers replace it. The raw reply is decoded to a string by ResponseHelper and goes to the
 * listener when Volley delivers it.
 */
package com.briraria.android.framework.httprequest.volleyadaptee;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 表单POST请求: 参数以application/x-www-form-urlencoded方式提交, 响应按UTF-8解析为字符串。
 */
public class NormalPostRequest extends Request<String> {

    private final Map<String, String> mParams;
    private final Map<String, String> mHeaders;
    private final Response.Listener<String> mListener;

    public NormalPostRequest(String url, Map<String, String> params, Map<String, String> headers,
                             Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        mParams = params;
        mHeaders = headers;
        mListener = listener;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return mParams;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A fresh map is built on each call, so the caller's header map is never modified. Caller
        // entries are put after the default, so a caller "Accept" entry replaces application/json.
        HashMap<String, String> header = new HashMap<String, String>();
        header.put("Accept", "application/json");
        if (mHeaders != null && mHeaders.size() > 0) {
            header.putAll(mHeaders);
        }
        return header;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        return ResponseHelper.parseNetworkResponse2String(response);
    }

    @Override
    protected void deliverResponse(String response) {
        // With no listener, the parsed string is dropped.
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }
}
