/*
 * Implements the HTTP client contract by forwarding every GET, PUT, POST, DELETE and finish call
 * unchanged to a VolleyHttp instance built from the given Context. The only state is that
 * delegate. log writes verbose output through SLog only when DEBUG is true.
 */
package com.briraria.android.framework.httprequest;

import android.content.Context;

import com.briraria.android.framework.httprequest.responsecallbacks.RequestListener;
import com.briraria.android.framework.httprequest.volleyadaptee.VolleyHttp;
import com.briraria.android.frameworkbase.utils.SLog;

import java.util.Map;

import org.json.JSONObject;

public class HttpRequest implements IHttpRequest {

	/**
	 * A compile-time false, so log never writes anything.
	 */
	private static final boolean DEBUG = false;
	public static final String	TAG		= "HttpRequest";

	/**
	 * Set once in the constructor; every request goes through it.
	 */
	private IHttpRequest mAdaptee = null;

	public HttpRequest(Context context){
		this.mAdaptee = new VolleyHttp(context);
	}

	@Override
	public void get(String url, UrlParams params, RequestListener listener) {
		// Each overload passes its arguments through unchanged; overloads that take headers
		// forward the map as given.
		mAdaptee.get(url, params, listener);
	}

	@Override
	public void get(String url, UrlParams params, Map<String, String> headers, RequestListener listener) {
		mAdaptee.get(url, params, headers, listener);
	}

	@Override
	public void put(String url, JSONObject params, RequestListener listener) {
		mAdaptee.put(url, params, listener);
	}

	@Override
	public void put(String url, JSONObject params, Map<String, String> headers, RequestListener listener) {
		mAdaptee.put(url, params, headers, listener);
	}

	@Override
	public void post(String url, UrlParams params, RequestListener listener) {
		mAdaptee.post(url, params, listener);
	}

	@Override
	public void post(String url, UrlParams params, Map<String, String> headers, RequestListener listener) {
		mAdaptee.post(url, params, headers, listener);
	}

	@Override
	public void post(String url, JSONObject params, RequestListener listener) {
		mAdaptee.post(url, params, listener);
	}

	@Override
	public void post(String url, JSONObject params, Map<String, String> headers, RequestListener listener) {
		mAdaptee.post(url, params, headers, listener);
	}

	@Override
	public void delete(String url, UrlParams params, RequestListener listener) {
		mAdaptee.delete(url, params, listener);
	}

	@Override
	public void delete(String url, UrlParams params, Map<String, String> headers, RequestListener listener) {
		mAdaptee.delete(url, params, headers, listener);
	}

	@Override
	public void finish() {
		// Has no behaviour of its own and relies entirely on the delegate.
		mAdaptee.finish();
	}

	public static void log(String msg) {
        // With DEBUG false the SLog call is skipped, so calls to log cost only the string built by
        // the caller.
        if (DEBUG)
        SLog.v(TAG, msg);
    }
}
