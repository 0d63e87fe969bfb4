/*
 * Static helpers around the platform: making the status bar transparent, reading its height,
 * telling tablets apart, and checking location settings and permissions. Each method reads only
 * the context or activity passed in and keeps no state. Version checks choose the API each Android
 * release offers, falling back to older settings keys, or to reflection and name lookups, where
 * newer calls are missing.
 */
package com.pelrebex.sanguo.personal.utils;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import java.lang.reflect.Method;

/**
 * 系统相关 util：状态栏、设备类型、定位开关与权限
 */
public class SystemUtil {

    /**
     * Lets the activity draw under a transparent status bar. Call it before super.onCreate so the
     * window flags are in place before the content view is built.
     */
    public static void initStatus(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // The translucent flag is cleared so the colour set below is used; the layout flags
            // let content extend under the bar while keeping its layout stable.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // setStatusBarColor only takes effect when the window draws the system bar backgrounds
            // itself.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // KitKat has no status bar colour, so a translucent bar is the nearest effect there.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 状态栏高度（px），取系统资源 status_bar_height，没有时为 0
     */
    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        // The lookup is by name in the android package; an id of 0 means the resource does not
        // exist.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 是否为平板：屏幕尺寸类别为 large 及以上
     */
    public static boolean isTabletDevice(Context context) {
        // The size bits of screenLayout are masked out and compared, so both LARGE and XLARGE
        // count as a tablet.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 定位服务（GPS 或网络定位）是否开启
     */
    public static boolean isLocServiceEnable(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // Either provider being on is enough.
        return gps || network;
    }

    /**
     * 系统设置中的位置信息开关是否打开
     */
    public static boolean isLocationEnabled(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int locationMode;
            try {
                // From KitKat on, LOCATION_MODE holds a single mode and anything but OFF means
                // location is on; a missing setting is read as off.
                locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        } else {
            String locationProviders = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            // Before KitKat the setting lists the allowed providers; an empty or null value means
            // none is on.
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    /**
     * 是否已授予指定的定位权限
     */
    public static boolean isLocationPermission(Context context, String permission) {
        // ContextCompat checks runtime grants on Android 6 and above and install-time grants below
        // it.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks AppOpsManager for the mode of one operation of this app: 0 allowed, 1 ignored (the user
     * refused it), 2 errored, 3 default. The numeric op is tried first; where the platform does not
     * offer that lookup the op name is used. Returns -1 when neither answers.
     */
    public static int checkOp(Context context, int op, String opString) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return -1;
        }
        AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (manager == null) {
            return -1;
        }
        try {
            // The int-op form of checkOpNoThrow is looked up by reflection; any failure, including
            // the method not existing, falls through to the name-based form.
            Method method = AppOpsManager.class.getMethod("checkOpNoThrow", int.class, int.class, String.class);
            return (Integer) method.invoke(manager, op, Process.myUid(), context.getPackageName());
        } catch (Exception e) {
            try {
                // The name form asks the same question for this app's uid and package, using
                // opString instead of the number.
                return manager.checkOpNoThrow(opString, Process.myUid(), context.getPackageName());
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return -1;
    }
}
