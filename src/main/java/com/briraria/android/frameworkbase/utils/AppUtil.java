/*
 * Reads this app's own version name and version code from the package manager. A failed lookup
 * becomes "" or 0, so callers never get null.
 */
package com.briraria.android.frameworkbase.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用信息
 */
public class AppUtil {

    /**
     * Flag 0 asks for no extra package details. NameNotFoundException is turned into null, and
     * both getters check for that null.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 版本名, 取不到时返回""
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // versionName can be null even when the lookup succeeds, which is why there is a second
        // null check.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * 版本号, 取不到时返回0
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }
}
