/*
 * Converts dp values to pixels for the current screen.
 */
package com.pelrebex.sanguo.promotion.release.video;

import android.content.Context;

/**
 * Size conversions for laying out views in code.
 */
public class SizeUtils {

    /**
     * dp to px by the screen density, rounded to the nearest pixel: 80dp at density 2 is 160px.
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values half up: 1.3dp at density 1.5 is
        // 1.95, plus 0.5 gives 2.45, which becomes 2px. Negative values round toward zero instead.
        return (int) (dpValue * scale + 0.5f);
    }
}
