/*
 * Keeps one process-wide Volley RequestQueue, created lazily from the first context it is given
 * and reused by every later call; the contexts passed to later calls are not used.
 */
package com.briraria.android.framework.httprequest.volleyadaptee;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class QueueHelper {
    private static QueueHelper mInstance;
    private RequestQueue mQueue;
    public static QueueHelper getInstance() {
        if (mInstance == null) {
            mInstance = new QueueHelper();
        }
        return mInstance;
    }

    public RequestQueue getRequestQueue(Context cxt) {
        if (mQueue == null) {
            // Passing null as the stack lets Volley choose its default HTTP stack.
            mQueue = Volley.newRequestQueue(cxt, null);
            mQueue.start();
        }
        return mQueue;
    }

    /**
     * Add a request to the request queue
     * @param cxt
     * @param request
     */
    public void addQueue(Context cxt, Request request) {
        getRequestQueue(cxt).add(request);
    }

    public void addQueue(Context cxt, Request request, Object tag) {
        request.setTag(tag);
        getRequestQueue(cxt).add(request);
    }
    /**
     * Cancels only requests whose tag is the same object given here, so requests added without a
     * tag are not matched.
     */
    public void cancelAll(Context cxt, Object tag) {
        getRequestQueue(cxt).cancelAll(tag);
    }
}
