/*
 * Stand-in for the Qiniu upload SDK (com.qiniu.android, an outside storage service not rebuilt here),
 * written for this project from its call sites. It uploads for real over okhttp, as a multipart form
 * (token, key, file), to the address a test sets with UploadManager.setUploadAddress; with no address
 * set, like a device that cannot reach the service, every upload fails with a network error.
 */
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class UploadManager {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static volatile String uploadAddress;

    public UploadManager() {
    }

    /**
     * Uploads the file under the key with the token; the handler learns the outcome on the main
     * thread, with the service's JSON answer (null when there is none).
     */
    public void put(String filePath, final String key, String token, final UpCompletionHandler handler,
                    UploadOptions options) {
        // The options argument is ignored here; the real UploadManager applies them (extra
        // parameters, MIME type, progress and cancel callbacks) and picks its upload host itself
        // rather than from a test setting.
        String address = uploadAddress;
        if (address == null) {
            deliver(handler, key, new ResponseInfo(ResponseInfo.NETWORK_ERROR, "no upload address"), null);
            return;
        }
        File file = filePath == null ? null : new File(filePath);
        if (file == null || !file.isFile()) {
            deliver(handler, key, new ResponseInfo(ResponseInfo.INVALID_FILE, "no file at " + filePath), null);
            return;
        }
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", token == null ? "" : token);
        if (key != null) {
            form.addFormDataPart("key", key);
        }
        form.addFormDataPart("file", file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
        Request request = new Request.Builder().url(address).post(form.build()).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(handler, key, new ResponseInfo(ResponseInfo.NETWORK_ERROR, String.valueOf(e)), null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                String text = body == null ? "" : body.string();
                JSONObject json = null;
                try {
                    json = new JSONObject(text);
                } catch (JSONException e) {
                    // not a JSON answer: none is handed on
                }
                String error = response.isSuccessful() ? null : text;
                deliver(handler, key, new ResponseInfo(response.code(), error), json);
            }
        });
    }

    private static void deliver(final UpCompletionHandler handler, final String key, final ResponseInfo info,
                                final JSONObject json) {
        if (handler == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.complete(key, info, json);
            }
        });
    }

    // ---- For tests ----

    /** Where uploads go from now on (a full URL, e.g. the backend stand-in's); null for nowhere. */
    public static void setUploadAddress(String address) {
        uploadAddress = address;
    }
}
