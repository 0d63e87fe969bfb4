/*
 * Reads the device identifier and the SIM subscriber identifier from the system TelephonyManager.
 */
package com.briraria.android.frameworkbase.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 设备信息工具类
 * 
 */
public class DeviceInfoUtil
{

    /**
     * 获取手机IMEI <br>
     * 
     * 
     * @return
     */
    public static final String getImei(Context context)
    {
        TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Both calls need the READ_PHONE_STATE permission and throw SecurityException without it;
        // getSubscriberId returns null when no SIM is available.
        return tManager.getDeviceId();
    }

    /**
     * 获取手机IMSI <br>
     * 
     * 
     * @return
     */
    public static final String getImsi(Context context)
    {
        TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tManager.getSubscriberId();
    }
}
