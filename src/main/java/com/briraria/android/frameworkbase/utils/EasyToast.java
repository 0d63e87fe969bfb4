/*
 * Shows a short toast with the given text. It is normally called on the main thread.
 */
package com.briraria.android.frameworkbase.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 短时Toast
 */
public class EasyToast {

    public static void showToast(Context context, String msg) {
        // The toast queue keeps only the Context it is given; an application context works when no
        // Activity is at hand.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
