/*
 * Stand-in for the AMap search SDK (com.amap.api.services, an outside search service not rebuilt
 * here), written for this project from its call sites. Like a device that cannot reach the service,
 * every search answers on the main thread with error code 1804 (unknown host) and no result; a test
 * drives a success by calling the app's listener with results it builds itself.
 */
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

/** Posts a search's answer to the main thread, as the SDK answers its listeners there. */
public final class SearchAnswer {

    private SearchAnswer() {
    }

    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
