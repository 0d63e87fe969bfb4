/*
 * Parses one JSON HTTP response body for the framework's request layer and turns its data part
 * into instances of a bean class with Gson. setJsonString must run first, because every getter
 * reads the object it stores. Success is read from a success/msg pair or from a numeric code. The
 * data part is treated as a paged list when it holds resultList or both paging totals, and as a
 * single bean otherwise.
 */
package com.pelrebex.sanguo.purchase_management.product.presenter;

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

public class JsonParser<BeanT> implements IResponseDataParser {
    /**
     * Null until setJsonString runs, so that call must come before any getter.
     */
    private JSONObject mJsonObject;
    /**
     * Target type for Gson; String.class makes getData return the whole body as text instead of a
     * bean.
     */
    private Class mClazz;

    public JsonParser(Class clazz) {
        mClazz = clazz;
    }

    @Override
    public void setJsonString(String jsonString) {
        // A malformed body is logged and replaced by an empty object, so the getters below report
        // an unsuccessful response.
        try {
            mJsonObject = new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
            mJsonObject = new JSONObject();
        }
    }

    @Override
    public String getJsonString() {
        return mJsonObject.toString();
    }

    @Override
    public boolean isSuccessful() {
        // Example: {"msg":"ok","success":true} yields true through the string form of success,
        // while {"code":1} has no msg, so it falls back to the code check and also yields true.
        if (mJsonObject.has("msg") && mJsonObject.has("success")) {
            return TextUtils.equals("true", mJsonObject.optString("success"));
        } else {
            return getCode() == 1;
        }
    }

    @Override
    public String getMessage() {
        return mJsonObject.optString("msg");
    }

    @Override
    public int getCode() {
        return mJsonObject.optInt("code");
    }


    /**
     * Per-instance flag that makes the first hasMore call report more data before any page has
     * been examined.
     */
    boolean firstTime = true;

    @Override
    public boolean hasMore() {
        if (firstTime) {
            firstTime = false;
            return true;
        } else {
            // After the first call, more data exists only when the current body decodes to a
            // non-empty list; a single bean or null counts as none.
            Object o = getData();
            if (o == null || !(o instanceof List)) {
                return false;
            }
            List list = (List) getData();
            if (list != null && list.size() > 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public Object getData() {
        Object object = null;
        // getDataJsonObj falls back to the whole body, so this returns null only before
        // setJsonString has run.
        if (getDataJsonObj() == null || TextUtils.isEmpty(getDataJsonObj().toString().trim())) {
            return object;
        }
        if (mClazz == String.class) {
            return mJsonObject.toString().trim();
        }
        // A list-shaped body whose resultList is empty or absent, such as one with only totalPages
        // and totalRecords, leaves the result null rather than an empty list.
        JSONArray jsonArray = getDataJsonObj().optJSONArray("resultList");
        if (isListData()) {
            SLog.e(HttpRequest.TAG, "json array != null");
            if (jsonArray != null && jsonArray.length() > 0) {
                SLog.e(HttpRequest.TAG, "json array.length() > 0");
                object = new ArrayList();
                // Each array element is converted on its own, through its JSON text, into mClazz.
                for (int i = 0; i < jsonArray.length(); i++) {
                    ((ArrayList) object).add(new Gson().fromJson(jsonArray.opt(i).toString(), mClazz));
                }
            }
        } else {
            SLog.e(HttpRequest.TAG, "data不是JSONArray>>>>>>");
            SLog.e(HttpRequest.TAG, "json data == " + getDataJsonObj().toString());
            try {
                // A parse failure is logged and the method returns null.
                object = new Gson().fromJson(getDataJsonObj().toString(), mClazz);
            } catch (Exception e) {
                e.printStackTrace();
                SLog.e(HttpRequest.TAG, "ResponseParser getSexData 解析错误");
            }
        }
        return object;
    }


    /**
     * A body counts as a list when it has a resultList array, or when totalPages and totalRecords
     * are both present.
     */
    boolean isListData() {
        JSONArray jsonArray = getDataJsonObj().optJSONArray("resultList");
        if (jsonArray != null) {
            return true;
        }
        if (getDataJsonObj().has("totalPages") && getDataJsonObj().has("totalRecords")) {
            return true;
        }
        return false;

    }

    @Override
    public JSONObject getDataJsonObj() {
        if (mJsonObject != null) {
            // When data is missing or is not an object, the whole body stands in for it, so later
            // field lookups run against the top level.
            JSONObject JsonObject = mJsonObject.optJSONObject("data");
            if (JsonObject != null) {
                return JsonObject;
            } else {
                JsonObject = mJsonObject;
                return JsonObject;
            }
        } else {
            return null;
        }
    }

    @Override
    public boolean isMyRules() {
        return true;
    }
}
