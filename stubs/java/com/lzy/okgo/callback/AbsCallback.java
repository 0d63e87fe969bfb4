/*
 * Stand-in replacement of OkGo 2.x (com.lzy.okgo), written for this project from its call sites:
 * only the members the app calls, doing the real work over okhttp 3.12.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * What a request reports, on Android's main thread: {@link #onBefore} when it is sent, then
 * {@link #onSuccess} or {@link #onError}, then {@link #onAfter}. {@link #convertSuccess} turns a
 * successful (2xx) response into the result and runs on okhttp's thread.
 */
public abstract class AbsCallback<T> {

    public void onBefore(BaseRequest<?> request) {
    }

    public abstract T convertSuccess(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    /**
     * The request failed: {@code response} is the answer when the server gave a non-2xx status or
     * an answer that could not be converted, null when no answer came.
     */
    public void onError(Call call, Response response, Exception e) {
    }

    /** After onSuccess (with the result, e null) or onError (t null, with the error). */
    public void onAfter(T t, Exception e) {
    }
}
