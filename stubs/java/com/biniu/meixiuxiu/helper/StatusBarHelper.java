/*
 * Stand-in replacement of the StatusBarHelper of com.biniu.meixiuxiu, written for this project
 * from its call sites: only the members the app calls.
 */
package com.biniu.meixiuxiu.helper;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public class StatusBarHelper {

    /**
     * Dark status bar icons and text (for a light status bar) when dark is true, light ones
     * otherwise. Needs Android 6.0; earlier versions are left as they are.
     */
    public static void setStatusBarDark(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || activity.getWindow() == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
