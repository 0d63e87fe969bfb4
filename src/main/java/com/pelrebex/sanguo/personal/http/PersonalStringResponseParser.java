/*
 * Passes the raw response through unchanged: every response counts as successful, with code 0 and
 * an empty message, and getData returns the text exactly as received. The text is also parsed into
 * a JSONObject for getDataJsonObj and getJsonString. If parsing fails, the exception is printed
 * and the earlier object, or null, is kept.
 */
package com.pelrebex.sanguo.personal.http;

import com.briraria.android.framework.httprequest.IResponseDataParser;

import org.json.JSONException;
import org.json.JSONObject;

class PersonalStringResponseParser implements IResponseDataParser{

    private JSONObject mJsonObject;

    private String mJsonStr;

    @Override
    public void setJsonString(String jsonString) {
        mJsonStr = jsonString;

        try {
            mJsonObject = new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public String getJsonString() {
        // Returns the parsed object serialised again, so its spacing can differ from the text
        // getData returns.
        return mJsonObject.toString();
    }

    @Override
    public int getCode() {
        return 0;
    }

    @Override
    public String getMessage() {
        return "";
    }

    @Override
    public boolean hasMore() {
        return true;
    }

    @Override
    public boolean isMyRules() {
        return true;
    }

    @Override
    public boolean isSuccessful() {
        return true;
    }

    @Override
    public Object getData() {
        return mJsonStr;
    }

    @Override
    public JSONObject getDataJsonObj() {
        return mJsonObject;
    }
}
