/*
 * Narrows the library's three-argument onSuccess to one that takes only the body text. Subclasses
 * never see the call or response objects.
 */
package com.pelrebex.sanguo.utils;

import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * StringCallback for callers that only need the answer text.
 */
public abstract class MyStringCallback extends StringCallback {

    @Override
    public void onSuccess(String s, Call call, Response response) {
        onSuccess(s);
    }

    public abstract void onSuccess(String s);
}
