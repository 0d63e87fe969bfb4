/*
 * Stand-in replacement of OkGo 2.x (com.lzy.okgo), written for this project from its call sites:
 * only the members the app calls, doing the real work over okhttp 3.12.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * A request being put together: its address, parameters, headers and tag. The builder methods are
 * on {@link GetRequest} and {@link PostRequest} so that they give back the request's own type.
 * T only names the result the caller expects; {@link #execute} takes any callback.
 */
public abstract class BaseRequest<T> {
    protected final String url;
    protected Object tag;
    /** Parameters in the order they were given; a key may hold several values. */
    protected final LinkedHashMap<String, List<String>> params = new LinkedHashMap<>();
    protected final LinkedHashMap<String, String> headers = new LinkedHashMap<>();

    protected BaseRequest(String url) {
        this.url = url;
    }

    /** Sends the request; the callback hears about it on the main thread. */
    public <C> void execute(AbsCallback<C> callback) {
        RequestRunner.run(this, callback);
    }

    /** The okhttp request to send (common headers are added by the runner). */
    abstract Request.Builder newRequest();

    Object getTag() {
        return tag;
    }

    void putParam(String key, String value, boolean... isReplace) {
        if (key == null) {
            return;
        }
        boolean replace = isReplace == null || isReplace.length == 0 || isReplace[0];
        List<String> values = params.get(key);
        if (values == null || replace) {
            values = new ArrayList<>();
            params.put(key, values);
        }
        // A null value becomes an empty string here, where OkGo skips the parameter.
        values.add(value == null ? "" : value);
    }

    void putParams(HttpParams httpParams) {
        if (httpParams == null) {
            return;
        }
        for (Map.Entry<String, List<String>> e : httpParams.asMap().entrySet()) {
            params.put(e.getKey(), new ArrayList<>(e.getValue()));
        }
    }

    void putHeader(String key, String value) {
        if (key != null && value != null) {
            headers.put(key, value);
        }
    }

    /** The address as given. */
    HttpUrl parsedUrl() {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (parsed == null) {
            throw new IllegalArgumentException("not an http(s) address: " + url);
        }
        return parsed;
    }

    /** The address with the parameters added to its query. */
    HttpUrl urlWithParams() {
        HttpUrl.Builder builder = parsedUrl().newBuilder();
        for (Map.Entry<String, List<String>> e : params.entrySet()) {
            for (String value : e.getValue()) {
                builder.addQueryParameter(e.getKey(), value);
            }
        }
        return builder.build();
    }
}
