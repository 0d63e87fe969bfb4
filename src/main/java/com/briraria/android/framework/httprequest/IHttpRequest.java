/*
 * Defines HTTP calls for GET, PUT, POST and DELETE, each with and without a header map, with the
 * response delivered to a RequestListener, plus a finish call. GET and DELETE send UrlParams, PUT
 * sends a JSONObject, and POST accepts either form.
 */
package com.briraria.android.framework.httprequest;

import com.briraria.android.framework.httprequest.responsecallbacks.RequestListener;

import java.util.Map;

import org.json.JSONObject;

public interface IHttpRequest {

	/**
	 *
	 * @param url
	 *            请求的 URL 地址
	 * @param params
	 *            请求时附带的参数 object
	 * @param listener
	 *            请求的返回数据
	 */
	public void get(String url, UrlParams params, RequestListener listener);

	/**
	 * Same as the call above, with extra request headers given as name-to-value pairs.
	 */
	public void get(String url, UrlParams params, Map<String, String> headers, RequestListener listener);

	/**
	 * PUT takes a JSONObject body instead of UrlParams.
	 */
	public void put(String url, JSONObject params, RequestListener listener);

	public void put(String url, JSONObject params, Map<String, String> headers, RequestListener listener);

	public void post(String url, UrlParams params, RequestListener listener);

	public void post(String url, UrlParams params, Map<String, String> headers, RequestListener listener);

	/**
	 * POST with a JSONObject body, while the overloads above send UrlParams.
	 */
	public void post(String url, JSONObject params, RequestListener listener);

	public void post(String url, JSONObject params, Map<String, String> headers, RequestListener listener);

	public void delete(String url, UrlParams params, RequestListener listener);

	public void delete(String url, UrlParams params, Map<String, String> headers, RequestListener listener);

	void finish();
}
