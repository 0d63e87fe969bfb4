/*
 * setJsonString must run first: it stores the parsed answer that every other method reads. When
 * the text is not a JSON object, it stores null, and the answer then counts as failed with an
 * empty message, code 0 and no rows. getData finds the rows through getRows and getDataJsonObj and
 * turns each one into a BeanT with Gson. hasMore is true for any page with at least one row.
 */
package com.pelrebex.sanguo.personal.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.briraria.android.framework.httprequest.HttpRequest;
import com.briraria.android.framework.httprequest.IResponseDataParser;
import com.briraria.android.frameworkbase.utils.SLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses one page of a list answer into a List of BeanT. The rows are the "resultList" array of
 * "data" (or of the whole answer when there is no "data" object), or "data" itself when it is an
 * array; "totalPages" sits beside "resultList".
 */
public class PersonalListResponseParser<BeanT> implements IResponseDataParser<BeanT> {

    /**
     * Replaced on each setJsonString, so the parser reflects only the last answer.
     */
    private JSONObject mJsonObject;
    private final Class<BeanT> mClazz;

    PersonalListResponseParser(Class<BeanT> clazz) {
        mClazz = clazz;
    }

    @Override
    public void setJsonString(String jsonString) {
        try {
            mJsonObject = new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
            mJsonObject = null;
        }
    }

    @Override
    public String getJsonString() {
        return mJsonObject == null ? "" : mJsonObject.toString();
    }

    @Override
    public boolean isSuccessful() {
        if (mJsonObject == null) {
            return false;
        }
        // {"success":true,"msg":...} answers decide by "success"; the others by code 1.
        if (mJsonObject.has("msg") && mJsonObject.has("success")) {
            // optString turns a boolean true into "true", so both true and "true" count as
            // success.
            return TextUtils.equals("true", mJsonObject.optString("success"));
        }
        return getCode() == 1;
    }

    @Override
    public String getMessage() {
        return mJsonObject == null ? "" : mJsonObject.optString("msg");
    }

    @Override
    public int getCode() {
        // optInt gives 0 for a missing code, which isSuccessful reads as failure.
        return mJsonObject == null ? 0 : mJsonObject.optInt("code");
    }

    @Override
    public boolean hasMore() {
        List<BeanT> data = getData();
        // Parses the whole page again just to count it; an empty or missing rows array means no
        // more pages.
        return data != null && data.size() > 0;
    }

    @Override
    public boolean isMyRules() {
        return true;
    }

    /**
     * The page's rows; null when the answer has no rows array.
     */
    @Override
    public List<BeanT> getData() {
        JSONArray array = getRows();
        if (array == null) {
            return null;
        }
        List<BeanT> list = new ArrayList<>();
        // Each row is turned back into JSON text and read by Gson, so row keys must match BeanT's
        // field names.
        Gson gson = new Gson();
        for (int i = 0; i < array.length(); i++) {
            try {
                list.add(gson.fromJson(array.opt(i).toString(), mClazz));
            } catch (Exception e) {
                e.printStackTrace();
                SLog.e(HttpRequest.TAG, "PersonalListResponseParser 解析错误");
            }
        }
        return list;
    }

    private JSONArray getRows() {
        if (mJsonObject == null) {
            return null;
        }
        // An array directly under data wins over any resultList.
        JSONArray data = mJsonObject.optJSONArray("data");
        if (data != null) {
            return data;
        }
        // getDataJsonObj cannot be null here, since mJsonObject was checked above; it returns data
        // when data is an object, and the whole answer otherwise.
        return getDataJsonObj().optJSONArray("resultList");
    }

    /**
     * 总页数，没有时为 0
     */
    public int getTotalPages() {
        JSONObject data = getDataJsonObj();
        return data == null ? 0 : data.optInt("totalPages");
    }

    @Override
    public JSONObject getDataJsonObj() {
        if (mJsonObject == null) {
            return null;
        }
        JSONObject data = mJsonObject.optJSONObject("data");
        // An answer without a data object is read as the data object itself, e.g.
        // {"resultList":[...],"totalPages":3} gives 3 pages.
        return data != null ? data : mJsonObject;
    }
}
