/*
 * Parses a JSON response body into a status code, a message and a payload that Gson turns into
 * either one object of the given class or a list of them. setJsonString must be called first, and
 * every other accessor reads the JSONObject it stores, treating a body that failed to parse as
 * null. getDataJsonObj picks the "data" object or falls back to the whole body. isListData chooses
 * between list and single-object mapping. hasMore answers true on its first call and afterwards
 * only while getData yields a non-empty list.
 */
package com.pelrebex.sanguo.common;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.briraria.android.framework.httprequest.HttpRequest;
import com.briraria.android.framework.httprequest.IResponseDataParser;
import com.briraria.android.frameworkbase.utils.SLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OldResponseParser<BeanT> implements IResponseDataParser {
	private JSONObject mJsonObject;
	/**
	 * Target class for Gson; when it is String.class, getData returns the whole body text instead
	 * of mapping it.
	 */
	private Class mClazz;
	
	/**
	 * hasMore sets this to false on its first call, so that first call returns true without
	 * looking at the data.
	 */
	boolean  firstTime = true;
	
	public OldResponseParser(Class clazz){
		this.mClazz = clazz;
	}
	
	@Override
	public void setJsonString(String jsonString) {
		try {
			mJsonObject = new JSONObject(jsonString);
		} catch (JSONException e) {
			mJsonObject = null;
			e.printStackTrace();
		}

	}

	@Override
	public String getJsonString() {
		return mJsonObject == null ? null : mJsonObject.toString();
	}

	@Override
	public boolean isSuccessful() {
		// A body that failed to parse gives code -1 and so is never successful; a body with no
		// "code" key gives 0 through optInt and counts as success.
		return getCode() == 0;
	}

	@Override
	public String getMessage() {
		return mJsonObject == null ? "" : mJsonObject.optString("msg");
	}

	@Override
	public int getCode() {
		return mJsonObject == null ? -1 : mJsonObject.optInt("code");
	}
	
	@Override
	public boolean hasMore() {
		
		//至少请求两次
		if(firstTime){
			firstTime =false;
			return true;
		}
		// After the first call, this is true only when getData yields a non-empty list;
		// single-object or null data ends paging.
		Object data = getData();
		if(data != null && data instanceof List){
			List list = (List)getData();
			if(list != null && list.size()>0){
				return true;
			}
		}else{
			return false;
		}
		return false;
	}
	


	@Override
	public Object getData() {
		
		// Only a null data object is stopped here, since an empty object serializes to "{}" and
		// still reaches Gson.
		if(getDataJsonObj() == null || TextUtils.isEmpty(getDataJsonObj().toString().trim())){
			return null;
		}
		
		// The whole body is returned, not the data object, so {"code":0,"data":"x"} comes back
		// complete.
		if(mClazz == String.class){
			return mJsonObject.toString().trim();
		}
		
		Object object = null;
		JSONArray array = getDataJsonObj().optJSONArray("resultList");
		// List mode comes from isListData, not from this array, so data holding only totalPages
		// and totalRecords with no resultList leaves the result null.
		if (isListData()) {
			SLog.e(HttpRequest.TAG, "json array != null");
			if (array != null && array.length() > 0) {
				SLog.e(HttpRequest.TAG, "json array.length() > 0");
				List list = new ArrayList();
				for (int i = 0; i < array.length(); i++) {
					list.add(new Gson().fromJson(array.opt(i).toString(), mClazz));
				}
				object = list;
			}
		}else{
			SLog.e(HttpRequest.TAG, "json data == "+getDataJsonObj().toString() );
			try {
				object = new Gson().fromJson(getDataJsonObj().toString(), mClazz);
			} catch (Exception e) {
				e.printStackTrace();
				SLog.e(HttpRequest.TAG,"ResponseParser getSexData 解析错误");
			}
		}
		return object;
	}

	/**
	 * Treats the data as paged when it holds a "resultList" array, or both "totalPages" and
	 * "totalRecords" keys.
	 */
	boolean isListData() {
		if(getDataJsonObj().optJSONArray("resultList") != null){
			return true;
		}
		if(getDataJsonObj().has("totalPages") && getDataJsonObj().has("totalRecords")){
			return true;
		}
		return false;
	}
	
	@Override
	public JSONObject getDataJsonObj() {
		if (mJsonObject != null) {
			// optJSONObject yields null when "data" is missing or is not an object (a string or an
			// array), and the whole body is then used as data.
			JSONObject object = mJsonObject.optJSONObject("data");
			if (object != null) {
				return object;
			}
			return mJsonObject;
		}
		return null;
	}
	
	@Override
	public boolean isMyRules() {
		return true;
	}
	
}
