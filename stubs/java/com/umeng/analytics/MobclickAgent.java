package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for UMeng analytics (a service that is not rebuilt here): it only keeps the page that is
 * on screen, so that the project's page reports run without sending anything.
 */
public final class MobclickAgent {
    private static String currentPage;

    private MobclickAgent() {
    }

    public static void onPageStart(String page) {
        currentPage = page;
    }

    public static void onPageEnd(String page) {
        if (page != null && page.equals(currentPage)) {
            currentPage = null;
        }
    }

    /**
     * Does nothing here, while UMeng counts the app's sessions from onResume and onPause.
     */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
