/*
 * Stand-in replacement of OkGo 2.x (com.lzy.okgo), written for this project from its call sites:
 * only the members the app calls, doing the real work over okhttp 3.12.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.model.HttpParams;

import okhttp3.Request;

/** A GET: the parameters go into the address's query. */
public class GetRequest<T> extends BaseRequest<T> {

    public GetRequest(String url) {
        super(url);
    }

    public GetRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public GetRequest<T> headers(String key, String value) {
        putHeader(key, value);
        return this;
    }

    /** Sets the parameter (adds one more value if the last argument is false). */
    public GetRequest<T> params(String key, String value, boolean... isReplace) {
        putParam(key, value, isReplace);
        return this;
    }

    public GetRequest<T> params(String key, int value, boolean... isReplace) {
        putParam(key, String.valueOf(value), isReplace);
        return this;
    }

    public GetRequest<T> params(String key, double value, boolean... isReplace) {
        putParam(key, String.valueOf(value), isReplace);
        return this;
    }

    public GetRequest<T> params(HttpParams params) {
        putParams(params);
        return this;
    }

    @Override
    Request.Builder newRequest() {
        return new Request.Builder().url(urlWithParams()).get();
    }
}
