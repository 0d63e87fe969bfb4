/*
 * Stand-in replacement of OkGo 2.x (com.lzy.okgo), written for this project from its call sites:
 * only the members the app calls, doing the real work over okhttp 3.12.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.model.HttpParams;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A POST: the parameters are sent as a form, unless a body was given ({@link #upJson} or
 * {@link #requestBody}); then the body is sent and the parameters go into the address's query.
 */
public class PostRequest<T> extends BaseRequest<T> {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private RequestBody body;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public PostRequest<T> headers(String key, String value) {
        putHeader(key, value);
        return this;
    }

    /** Sets the parameter (adds one more value if the last argument is false). */
    public PostRequest<T> params(String key, String value, boolean... isReplace) {
        putParam(key, value, isReplace);
        return this;
    }

    public PostRequest<T> params(String key, int value, boolean... isReplace) {
        putParam(key, String.valueOf(value), isReplace);
        return this;
    }

    public PostRequest<T> params(HttpParams params) {
        putParams(params);
        return this;
    }

    /** Sends this JSON text as the body (application/json). */
    public PostRequest<T> upJson(String json) {
        body = RequestBody.create(JSON, json == null ? "" : json);
        return this;
    }

    public PostRequest<T> upJson(JSONObject json) {
        return upJson(json == null ? null : json.toString());
    }

    /** Sends this body as it is. */
    public PostRequest<T> requestBody(RequestBody requestBody) {
        body = requestBody;
        return this;
    }

    @Override
    Request.Builder newRequest() {
        if (body != null) {
            return new Request.Builder().url(urlWithParams()).post(body);
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, List<String>> e : params.entrySet()) {
            for (String value : e.getValue()) {
                form.add(e.getKey(), value);
            }
        }
        return new Request.Builder().url(parsedUrl()).post(form.build());
    }
}
