/*
 * Stand-in replacement of lib_zxing (com.uuzuche.lib_zxing), written for this project from its
 * call sites: only the members the app calls.
 */
package com.uuzuche.lib_zxing;

import android.content.Context;

/** Unit conversion for layouts. */
public class DisplayUtil {

    /** dp to whole pixels, rounded. */
    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
