/*
 * Holds the server URL prefix and device parameter key names, plus a helper that fills UrlParams
 * with the device's IMSI and IMEI taken from DeviceInfoUtil.
 */
package com.pelrebex.sanguo.common.http;

import android.content.Context;

import com.briraria.android.framework.httprequest.UrlParams;
import com.briraria.android.frameworkbase.utils.DeviceInfoUtil;

public class UrlBase {
	
	public static final String URL_PREFIX = "http://203.0.113.15:8888";

	public static class ParamKey {
		public static final String IMSI = "imsi";
		public static final String IMEI = "imei";
	}

	
	

	/**
	 * Returns a new UrlParams on each call, holding only the imsi and imei entries.
	 */
	private static UrlParams getBaseParams(Context context) {
		UrlParams params = new UrlParams();
		params.put(ParamKey.IMSI, DeviceInfoUtil.getImsi(context));
		params.put(ParamKey.IMEI, DeviceInfoUtil.getImei(context));
		return params;
	}

}
