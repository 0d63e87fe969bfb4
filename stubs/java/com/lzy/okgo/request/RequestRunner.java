/*
 * Stand-in replacement of OkGo 2.x (com.lzy.okgo), written for this project from its call sites:
 * only the members the app calls, doing the real work over okhttp 3.12.
 */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpHeaders;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Sends the requests with one okhttp client and hands the outcome to the callbacks on the main
 * thread (not part of OkGo's API: {@link com.lzy.okgo.OkGo} reaches its common headers and
 * cancelling through it).
 */
public final class RequestRunner {
    /**
     * This client keeps okhttp's default 10-second connect, read and write timeouts, where OkGo's
     * own client defaults to 60 seconds each.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Map<String, String> COMMON_HEADERS = new LinkedHashMap<>();
    /** Calls sent and not finished yet, with their tags, for {@link #cancelTag}. */
    private static final List<Sent> SENT = new ArrayList<>();

    private RequestRunner() {
    }

    public static void addCommonHeaders(HttpHeaders headers) {
        if (headers == null) {
            return;
        }
        synchronized (COMMON_HEADERS) {
            COMMON_HEADERS.putAll(headers.asMap());
        }
    }

    /** Cancels the unfinished calls with this tag; their callbacks are not called. */
    public static void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        List<Sent> toCancel = new ArrayList<>();
        synchronized (SENT) {
            for (Sent sent : SENT) {
                if (tag.equals(sent.tag)) {
                    toCancel.add(sent);
                }
            }
        }
        for (Sent sent : toCancel) {
            sent.call.cancel();
        }
    }

    static <C> void run(final BaseRequest<?> request, final AbsCallback<C> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        onMain(main, () -> callback.onBefore(request));

        final Call call;
        try {
            Request.Builder builder = request.newRequest();
            synchronized (COMMON_HEADERS) {
                for (Map.Entry<String, String> e : COMMON_HEADERS.entrySet()) {
                    builder.header(e.getKey(), e.getValue());
                }
            }
            for (Map.Entry<String, String> e : request.headers.entrySet()) {
                builder.header(e.getKey(), e.getValue());
            }
            call = CLIENT.newCall(builder.build());
        } catch (RuntimeException e) {
            main.post(() -> fail(callback, null, null, e));
            return;
        }

        final Sent sent = new Sent(call, request.getTag());
        synchronized (SENT) {
            SENT.add(sent);
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                finished(sent);
                deliverError(main, callback, c, null, e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                finished(sent);
                if (!response.isSuccessful()) {
                    Response kept = keepBody(response);
                    deliverError(main, callback, c, kept,
                            new IOException("HTTP " + response.code() + " " + response.message()));
                    return;
                }
                final C result;
                try {
                    result = callback.convertSuccess(response);
                } catch (Exception e) {
                    deliverError(main, callback, c, response, e);
                    return;
                } finally {
                    response.close();
                }
                main.post(() -> {
                    if (c.isCanceled()) {
                        return;
                    }
                    callback.onSuccess(result, c, response);
                    callback.onAfter(result, null);
                });
            }
        });
    }

    private static void finished(Sent sent) {
        synchronized (SENT) {
            SENT.remove(sent);
        }
    }

    private static <C> void deliverError(Handler main, final AbsCallback<C> callback, final Call call,
                                         final Response response, final Exception e) {
        if (call.isCanceled()) {
            return;
        }
        main.post(() -> {
            if (!call.isCanceled()) {
                fail(callback, call, response, e);
            }
        });
    }

    private static <C> void fail(AbsCallback<C> callback, Call call, Response response, Exception e) {
        callback.onError(call, response, e);
        callback.onAfter(null, e);
    }

    /** The response with its body read into memory, so that it can still be read on the main thread. */
    private static Response keepBody(Response response) {
        try (ResponseBody body = response.body()) {
            if (body == null) {
                return response;
            }
            MediaType type = body.contentType();
            byte[] bytes = body.bytes();
            return response.newBuilder().body(ResponseBody.create(type, bytes)).build();
        } catch (IOException e) {
            return response;
        }
    }

    private static void onMain(Handler main, Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            main.post(task);
        }
    }

    private static final class Sent {
        final Call call;
        final Object tag;

        Sent(Call call, Object tag) {
            this.call = call;
            this.tag = tag;
        }
    }
}
