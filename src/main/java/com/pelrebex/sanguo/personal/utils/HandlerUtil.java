/*
 * Posts delayed work to the main thread through one Handler, made on first use and shared by all
 * callers. delayedTask wraps a HandlerCallback in a Runnable, and delayedFinsh builds on it to
 * close an activity after FINISH_DELAY.
 */
package com.pelrebex.sanguo.personal.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 主线程延时任务
 */
public class HandlerUtil {

    /**
     * How long delayedFinsh waits, so a toast or an event sent just before is seen first.
     */
    public static final long FINISH_DELAY = 1000;

    /**
     * Bound to the main looper, so callbacks run on the UI thread whatever thread posted them.
     */
    private static Handler sHandler;

    private static Handler getHandler() {
        if (sHandler == null) {
            sHandler = new Handler(Looper.getMainLooper());
        }
        return sHandler;
    }

    /**
     * Runs the callback on the main thread after delayMillis.
     */
    public static void delayedTask(final HandlerCallback callback, long delayMillis) {
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A null callback is accepted and simply does nothing when the delay ends.
                if (callback != null) {
                    callback.onRun();
                }
            }
        }, delayMillis);
    }

    /**
     * 延迟关闭页面；页面已经关闭时什么都不做
     */
    public static void delayedFinsh(final Activity activity) {
        delayedTask(new HandlerCallback() {
            @Override
            public void onRun() {
                // The isFinishing check keeps a page that was already closed during the wait from
                // being finished again.
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        }, FINISH_DELAY);
    }

    public interface HandlerCallback {
        void onRun();
    }
}
