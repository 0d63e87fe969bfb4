/*
 * Builds the common request parameters, the device IMSI and IMEI read through DeviceInfoUtil,
 * under key names kept in ParamKey.
 */
package com.pelrebex.sanguo.app;

import android.content.Context;

import com.briraria.android.framework.httprequest.UrlParams;
import com.briraria.android.frameworkbase.utils.DeviceInfoUtil;

public class UrlBase {

    /**
     * Returns a fresh UrlParams on each call, so callers can add their own keys without affecting
     * other requests.
     */
    private static  UrlParams getBaseParams(Context context){
        UrlParams params = new UrlParams();
        params.put(ParamKey.IMSI,DeviceInfoUtil.getImsi(context));
        params.put(ParamKey.IMEI,DeviceInfoUtil.getImei(context));
        return params;
    }



    private static class ParamKey{

        static final String IMSI = "imsi";
        static final String IMEI = "imei";

        public static final String PAGE = "page"; //当前页数
        public static final String SIZE = "size";//每页显示条数
    }



}
