/*
 * Implements IHttpRequest on Volley. Each verb builds a request, wraps the caller's
 * RequestListener in an XResponseListener and an XErrorResponseListener, sets a ten-second retry
 * policy, calls onStart and then enqueues the request on the shared QueueHelper queue. GET and
 * DELETE put parameters in the query string; POST sends a multipart body when files are attached,
 * otherwise a parameter map or a JSON object; PUT sends JSON. Successful bodies go through
 * deliverResponse, where the listener's parser chooses between onSuccess and
 * onDeliverFailureResponse, while Volley errors go through deliverErrorResponse.
 */
package com.briraria.android.framework.httprequest.volleyadaptee;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.StringRequest;
import com.briraria.android.framework.httprequest.HttpRequest;
import com.briraria.android.framework.httprequest.IHttpRequest;
import com.briraria.android.framework.httprequest.IResponseDataParser;
import com.briraria.android.framework.httprequest.UrlParams;
import com.briraria.android.framework.httprequest.responsecallbacks.RequestListener;
import com.briraria.android.frameworkbase.utils.SLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VolleyHttp implements IHttpRequest {
    /**
     * Initial per-request timeout, 10 * 1000 = 10000 ms, passed to DefaultRetryPolicy along with
     * Volley's default retry count and backoff multiplier.
     */
    public static final int DEFAULT_TIMEOUT_MS = 10 * 1000;

    /**
     * Passed to onStart and to the shared queue, which uses it only if the queue does not exist
     * yet.
     */
    private Context mContext;

    public VolleyHttp(Context cxt) {
        mContext = cxt;
    }

    @Override
    public void get(final String url, UrlParams params, RequestListener listener) {
        get(url, params, null, listener);
    }

    @Override
    public void get(String url, UrlParams params, final Map<String, String> customHeaders,
                    RequestListener listener) {
        // Parameters become the query string, so a GET sends no body.
        url = UrlParams.getUrlWithQueryString(url, params);
        SLog.e(HttpRequest.TAG, url);

        Request<String> request = new StringRequest(Request.Method.GET, url,
                new XResponseListener<String>(listener), new XErrorResponseListener(listener)) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> header = new HashMap<String, String>();
                // The defaults are set first so that customHeaders with the same names, such as
                // Content-Type, replace them.
                header.put("Accept", "application/json");
                header.put("Content-Type", "application/json; charset=UTF-8");
                if (customHeaders != null && customHeaders.size() > 0) {
                    header.putAll(customHeaders);
                }
                return header;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // ResponseHelper converts the raw bytes to a String, and that String is what
                // XResponseListener receives.
                return ResponseHelper.parseNetworkResponse2String(response);
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // onStart runs before the request is enqueued, so a progress dialog is already up before
        // any callback can arrive.
        listener.onStart(mContext, url);

        // add to queue
        QueueHelper.getInstance().addQueue(mContext, request);
    }

    @Override
    public void post(String url, UrlParams params, RequestListener listener) {
        post(url, params, null, listener);
    }

    @Override
    public void post(String url, final UrlParams params, final Map<String, String> customHeaders, RequestListener listener) {
        SLog.e(HttpRequest.TAG, url);

        Request<String> request;

        // 文件列表存在时，才使用MultipartRequest
        if (params != null && params.getFileParamList() != null
                && params.getFileParamList().size() > 0) {
            request = new MultipartPostRequest(url, params, customHeaders,
                    new XResponseListener<String>(listener),
                    new XErrorResponseListener(listener));
        } else {
            request = new NormalPostRequest(url, params != null ? params.getUrlParamMap() : null, customHeaders,
                    new XResponseListener<String>(listener),
                    new XErrorResponseListener(listener));
        }


        request.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        listener.onStart(mContext, url);

        QueueHelper.getInstance().addQueue(mContext, request);
    }

    @Override
    public void post(String url, JSONObject jParams, RequestListener listener) {
        post(url, jParams, null, listener);
    }

    @Override
    public void post(String url, JSONObject jParams, final Map<String, String> customHeaders,
                     RequestListener listener) {
        SLog.e(HttpRequest.TAG, url);

        // The JSON object is sent as the body and the reply arrives as a JSONObject, which
        // XResponseListener turns back into a string.
        JsonRequest<JSONObject> jsonRequest = new XJsonObjectRequest(Request.Method.POST, url, jParams,
                customHeaders,
                new XResponseListener<JSONObject>(listener),
                new XErrorResponseListener(listener)) {
        };

        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        listener.onStart(mContext, url);

        QueueHelper.getInstance().addQueue(mContext, jsonRequest);
    }

    @Override
    public void put(String url, JSONObject jsonObj, RequestListener listener) {
        put(url, jsonObj, null, listener);
    }

    @Override
    public void put(String url, JSONObject jsonObj, final Map<String, String> customHeaders, RequestListener listener) {
        SLog.e(HttpRequest.TAG, url);

        // Follows the same flow as the JSON POST, with the PUT method.
        JsonRequest<JSONObject> jsonRequest = new XJsonObjectRequest(Request.Method.PUT, url, jsonObj,
                customHeaders,
                new XResponseListener<JSONObject>(listener),
                new XErrorResponseListener(listener)) {
        };

        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        listener.onStart(mContext, url);

        QueueHelper.getInstance().addQueue(mContext, jsonRequest);
    }


    @Override
    public void delete(String url, UrlParams params, RequestListener listener) {
        delete(url, params, null, listener);
    }

    @Override
    public void delete(String url, UrlParams params, final Map<String, String> customHeaders,
                    RequestListener listener) {
        url = UrlParams.getUrlWithQueryString(url, params);
        SLog.e(HttpRequest.TAG, url);

        // Built like the GET request, with the DELETE method and the parameters in the query
        // string.
        Request<String> request = new StringRequest(Request.Method.DELETE, url,
                new XResponseListener<String>(listener), new XErrorResponseListener(listener)) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> header = new HashMap<String, String>();
                header.put("Accept", "application/json");
                header.put("Content-Type", "application/json; charset=UTF-8");
                if (customHeaders != null && customHeaders.size() > 0) {
                    header.putAll(customHeaders);
                }
                return header;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                return ResponseHelper.parseNetworkResponse2String(response);
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        listener.onStart(mContext, url);

        // add to queue
        QueueHelper.getInstance().addQueue(mContext, request);
    }


    /**
     * Releases nothing; requests already queued are not touched.
     */
    @Override
    public void finish() {
    }

    /**
     * 回调参数设置
     * @param msg body中的信息
     * @param listener
     */
    private void deliverResponse(String msg, RequestListener listener) {
        SLog.e(HttpRequest.TAG, "funtion --> deliverResponse: msg == " + msg);
        IResponseDataParser dataParser = listener.getResponseDataParser();

        if (listener != null) {
            // A null parser or an empty body counts as success with null data, so listeners must
            // accept onSuccess(null).
            if (dataParser == null || TextUtils.isEmpty(msg)) {
                listener.onSuccess(null);
            } else {
                // The body is set on the listener's own parser before it is queried, so the same
                // parser instance answers getData, getCode and getMessage for this response.
                dataParser.setJsonString(msg);

                // A body in a format the parser does not recognise is still reported as a success
                // with null data, not as a failure.
                if (dataParser.isMyRules()) {
                    if (dataParser.isSuccessful()) {
                        listener.onSuccess(dataParser.getData());
                    } else {
                        // The parser's code and message pass through unchanged; the message is
                        // also wrapped in a java.lang.UnknownError that serves as the cause.
                        listener.onDeliverFailureResponse(new UnknownError(dataParser.getMessage()), dataParser.getCode(), dataParser.getMessage());
                    }
                } else {
                    SLog.e(HttpRequest.TAG, "返回的数据不符合解析规则");
                    listener.onSuccess(null);
                }
            }
        }
    }

    private void deliverErrorResponse(VolleyError error, RequestListener listener) {
        SLog.e(HttpRequest.TAG, "funtion --> deliverErrorResponse");
        if (listener != null) {
            // msg stays empty and statusCode stays -1 when Volley got no HTTP response, for
            // example on a timeout, and DataRequestListener turns that pair into its
            // network-unavailable message. With a response, such as a 500 with a body, the code is
            // 500 and msg is the body decoded with the platform default charset.
            String msg = "";
            if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
              msg = new String(error.networkResponse.data);
            }

            int statusCode = -1;
            if (error != null && error.networkResponse != null) {
                statusCode = error.networkResponse.statusCode;
            }
            SLog.e(HttpRequest.TAG, "funtion --> onDeliverFailureResponse: msg == " + msg + "  errorNo == " + statusCode);
            listener.onDeliverFailureResponse(error, statusCode, msg);
        }

    }

    /**
     * Turns Volley's typed response into a string: a JSONObject is re-serialised, a String is used
     * as is, and any other type gives null, which deliverResponse reports as onSuccess(null).
     */
    public class XResponseListener<T> implements Response.Listener<T> {
        RequestListener mListener;

        public XResponseListener(RequestListener listener) {
            mListener = listener;
        }

        @Override
        public void onResponse(T response) {
            String msg = null;
            if (response instanceof JSONObject) {
                JSONObject result = (JSONObject) response;
                if(result != null) {
                    msg = result.toString();
                }
            } else if (response instanceof String) {
                msg = (String) response;
            }
            deliverResponse(msg, mListener);
        }
    }

    /**
     * Sends every Volley error, including timeouts and non-success HTTP statuses, to
     * deliverErrorResponse for the wrapped listener.
     */
    public class XErrorResponseListener implements Response.ErrorListener {
        RequestListener mListener;

        public XErrorResponseListener(RequestListener listener) {
            mListener = listener;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            deliverErrorResponse(error, mListener);
        }
    }
}
