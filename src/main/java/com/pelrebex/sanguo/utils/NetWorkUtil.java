/*
 * Maps the active network from ConnectivityManager onto three constants. The Wi-Fi and mobile
 * constants reuse the platform's own type numbers.
 */
package com.pelrebex.sanguo.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The kind of network the device is on.
 */
public class NetWorkUtil {
    /**
     * Returned when there is no active network or it is not connected.
     */
    public static final int TYPE_NO_NET = -1;
    public static final int TYPE_WIFI = ConnectivityManager.TYPE_WIFI;
    public static final int TYPE_MOBILE = ConnectivityManager.TYPE_MOBILE;

    /**
     * TYPE_NO_NET when no network is connected, TYPE_WIFI on Wi-Fi, TYPE_MOBILE on any other
     * connected network.
     */
    public static int getNetType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated the same as having no network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return TYPE_NO_NET;
        }
        // Any connected type other than Wi-Fi, such as Ethernet, is reported as TYPE_MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? TYPE_WIFI : TYPE_MOBILE;
    }
}
