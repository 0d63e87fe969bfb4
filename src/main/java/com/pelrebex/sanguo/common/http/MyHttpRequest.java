/*
 * Wraps the framework HttpRequest so that every get, put, post and delete passes its headers
 * through makeHeaderParamMap before reaching the base class. The caller's headers are copied into
 * a fresh map. When AccountManager reports a valid token, a token header plus a JSON content type
 * and a UTF-8 charset are added over them. For get and delete, the URL including its query string
 * is handed on for the auth step; for put and post, the bare URL is. The static get helpers create
 * a new instance on each call.
 */
package com.pelrebex.sanguo.common.http;

import android.content.Context;

import com.pelrebex.sanguo.account.AccountManager;
import com.briraria.android.framework.httprequest.HttpRequest;
import com.briraria.android.framework.httprequest.UrlParams;
import com.briraria.android.framework.httprequest.responsecallbacks.RequestListener;
import com.briraria.android.frameworkbase.utils.SLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MyHttpRequest extends HttpRequest {
	public static final String TAG = "MyHttpRequest";

	public MyHttpRequest(Context context) {
		super(context);
	}


	@Override
	public void get(String    url, UrlParams params, RequestListener listener) {
		// The query string is merged into the URL here because makeAuthMap receives this full URL,
		// while post and put pass the URL without their parameters.
		super.get(url, params, makeHeaderParamMap(UrlParams.getUrlWithQueryString(url, params),
				"get",null), listener);
	}

	@Override
	public void get(String url, UrlParams params, Map<String, String> headers, RequestListener listener) {
		super.get(url, params, makeHeaderParamMap(UrlParams.getUrlWithQueryString(url, params),
				"get",headers), listener);
	}

	/**
	 * Lets callers send a request without keeping an instance; each call builds a new request
	 * object with the given context.
	 */
	public static void get(Context context, String url, UrlParams params, RequestListener listener) {
		new MyHttpRequest(context).get(url, params, listener);
	}

	public static void get(Context context, String url, UrlParams params, Map<String, String> headers, RequestListener
			listener) {
		new MyHttpRequest(context).get(url, params, headers, listener);
	}

	@Override
	public void put(String url, JSONObject jsonData, Map<String, String> headers, RequestListener listener) {
		super.put(url, jsonData, makeHeaderParamMap(url, "put", headers), listener);
	}

	@Override
	public void put(String url, JSONObject jsonData, RequestListener listener) {
		super.put(url, jsonData, makeHeaderParamMap(url, "put", null), listener);
	}

	@Override
	public void post(String url, UrlParams params, RequestListener listener) {
		super.post(url, params, makeHeaderParamMap(url, "post", null), listener);
	}

	@Override
	public void post(String url, UrlParams params, Map<String, String> headers, RequestListener listener) {
		super.post(url, params, makeHeaderParamMap(url, "post", headers), listener);
	}

	@Override
	public void post(String url, JSONObject jsonData, RequestListener listener) {
		super.post(url, jsonData, makeHeaderParamMap(url, "post", null), listener);
	}

	@Override
	public void post(String url, JSONObject jsonData, Map<String, String> headers, RequestListener listener) {
		super.post(url, jsonData, makeHeaderParamMap(url, "post", headers), listener);
	}

	@Override
	public void delete(String url, UrlParams params, RequestListener listener) {
		super.delete(url, params, makeHeaderParamMap(UrlParams.getUrlWithQueryString(url, params),
				"delete",null), listener);
	}

	@Override
	public void delete(String url, UrlParams params, Map<String, String> headers, RequestListener listener) {
		super.delete(url, params, makeHeaderParamMap(UrlParams.getUrlWithQueryString(url, params),
				"delete", headers), listener);
	}
	
	
	
	/**
	 * Caller headers go in first, so the auth headers added after them win on any duplicate key: a
	 * caller "Content-Type" is replaced by "application/json" when a token is valid. A null or
	 * empty map adds nothing, and the result is never null.
	 */
	private Map<String, String> makeHeaderParamMap(String absoluteUrl, String method,Map<String, String> paramHeaders) {
		Map<String, String> headMap = new HashMap<>();
		if(paramHeaders != null && paramHeaders.size() > 0){
			headMap.putAll(paramHeaders);
		}
		
		if (AccountManager.isTokenValid()) {
			headMap.putAll(makeAuthMap(absoluteUrl, method));
		}

		return headMap;
	}

	private Map<String, String> makeAuthMap(String url, String method) {
		// Reached only when AccountManager.isTokenValid() returned true in makeHeaderParamMap.
		TokenInfo tokenInfo = AccountManager.getTokenInfo();
		Authorization.createAuthorization(tokenInfo, url, method);
		SLog.e(TAG, "makeAuthMap  get user info auto");
		Map<String, String> headers = new HashMap<>();
		// The header key is "token" and its value is the access token read from the current
		// TokenInfo.
		headers.put("token", tokenInfo.getAccessToken());
		headers.put("Content-Type", "application/json");
		headers.put("Charset", "UTF-8");
		return headers;
	}
}
