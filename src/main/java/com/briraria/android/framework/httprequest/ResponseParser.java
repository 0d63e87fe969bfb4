/*
 * Parses a JSON response and uses Gson to turn its business data into objects of the class given
 * to the constructor. setJsonString must run first. Most getters then read mJsonObject and return
 * false, "", 0 or null when it is null. getDataJsonObj picks the "data" object, or the whole
 * object if there is none. getData turns that into a list from "resultList" or into one bean, and
 * hasMore reports whether that list is non-empty.
 */
package com.briraria.android.framework.httprequest;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.briraria.android.frameworkbase.utils.SLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser<BeanT> implements IResponseDataParser {

	private Class mClazz = null;
	protected JSONObject mJsonObject;

	/**
	 * Per instance: the first hasMore call returns true and clears this flag.
	 */
	boolean firstTime = true;

	public ResponseParser(Class clazz) {
		mClazz = clazz;
	}

	@Override
	public void setJsonString(String jsonString) {
        try {
			// On bad JSON the error is printed and mJsonObject is cleared to null.
			mJsonObject = new JSONObject(jsonString);
		} catch (JSONException e) {
			e.printStackTrace();
			mJsonObject = null;
		}
	}

	@Override
	public String getJsonString() {
		// Unlike the other getters, this has no null guard, so it needs a successful
		// setJsonString.
		return mJsonObject.toString();
	}

	@Override
	public boolean isSuccessful() {
		/*
		 * {"msg":"进入","data":{},"hasmore":false,"success":true}
		 */
		if (mJsonObject == null) {
			return false;
		}
		// When both "msg" and "success" exist, success is compared as text, so a boolean true and
		// the string "true" both pass; otherwise only code 1 counts, so {"code":0} fails.
		if (mJsonObject.has("msg") && mJsonObject.has("success")) {
			return TextUtils.equals("true", mJsonObject.optString("success"));
		} else {
			/*
			 *{"code": 1,"msg": "操作成功" }
			 */
			return getCode() == 1;
		}
	}

	@Override
	public String getMessage() {
		return mJsonObject == null ? "" : mJsonObject.optString("msg");
	}


	@Override
	public int getCode() {
		// optInt gives 0 when "code" is missing or not numeric.
		return mJsonObject == null ? 0 : mJsonObject.optInt("code");
	}

	/*
	 * 第一次调用总是返回true，之后根据数据列表是否为空判断
	 */
	@Override
	public boolean hasMore() {
		if(firstTime) {
			firstTime = false;
			return true;
		}
		// For example, a later call on a response whose resultList has 3 items returns true, while
		// a single bean, which is not a List, returns false.
		Object data = getData();
		if (data == null || !(data instanceof List)) {
			return false;
		}
		List list = (List) getData();
		return list != null && list.size() > 0;
	}

	/*
	 * 功能描述：得到业务数据
	 */
	@Override
	public Object getData() {
		if (getDataJsonObj() == null || TextUtils.isEmpty(this.getDataJsonObj().toString().trim())) {
			return null;
		}

		// For String the whole response text is returned, not just the data part.
		if (mClazz == String.class) {
			return mJsonObject.toString().trim();
		}

		JSONArray dataJsonArray = this.getDataJsonObj().optJSONArray("resultList");
		Object obj = null;

		// Also true when only totalPages and totalRecords are present; then dataJsonArray is null
		// and the result stays null.
		if (isListData()) {
			SLog.e(HttpRequest.TAG, "json array != null");
			if (dataJsonArray != null && dataJsonArray.length() > 0) {
				SLog.e(HttpRequest.TAG, "json array.length() > 0");
				obj = new ArrayList();
				// Each element is converted through its JSON text; a Gson error here reaches the
				// caller, because only the single-object branch catches it.
				for (int i = 0; i < dataJsonArray.length(); i++) {
					((List) obj).add(new Gson().fromJson(dataJsonArray.opt(i).toString(), mClazz));
				}
			}
		} else {
			SLog.e(HttpRequest.TAG, "json data == " + this.getDataJsonObj().toString());
			try {
				// A parse failure is logged and leaves obj null.
				obj = new Gson().fromJson(this.getDataJsonObj().toString(), mClazz);
			} catch (Exception e) {
				e.printStackTrace();
				SLog.e(HttpRequest.TAG, "ResponseParser getData \u89e3\u6790\u9519\u8bef");
			}
		}
		return obj;
	}

	boolean isListData() {
		if (this.getDataJsonObj().optJSONArray("resultList") != null) {
			return true;
		}
		if (this.getDataJsonObj().has("totalPages") && this.getDataJsonObj().has("totalRecords")) {
			return true;
		} else
			return false;
	}

	/*
	 * 功能描述：为了兼容没有包含"data"这个KEY的情况
	 * {"key1":"v1","key2":"v2"}
	 */
	@Override
	public JSONObject getDataJsonObj() {
		if (mJsonObject != null) {
			// optJSONObject gives null when "data" is missing or is not an object, and then the
			// whole response is used as the data.
			JSONObject obj = mJsonObject.optJSONObject("data");
			if (obj != null) {
				return obj;
			} else {
				return mJsonObject;
			}
		}
		return null;
	}

	/**
	 * 是否自定义业务字段为标准分页框架加载返回数据
	 */
	@Override
	public boolean isMyRules() {
		// Returns true for every response.
		return true;
	}

}
