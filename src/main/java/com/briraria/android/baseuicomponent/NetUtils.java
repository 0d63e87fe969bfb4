/*
 * Reports connectivity as the active network's ConnectivityManager type. It returns -1 when the
 * service is missing, there is no active network, or that network is not connected.
 * BaseComponentHelper.startLoading treats -1 as offline.
 */
package com.briraria.android.baseuicomponent;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具类
 */
public class NetUtils {

    /**
     * 获取当前网络状态
     *
     * @return -1 没有可用网络; 否则为连接的网络类型(ConnectivityManager.TYPE_MOBILE, TYPE_WIFI...)
     */
    public static int getNetworkStatus(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return -1;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return -1;
        }
        return info.getType();
    }
}
