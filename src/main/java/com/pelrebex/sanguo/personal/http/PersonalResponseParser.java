/*
 * Parses a response of the form {"code", "msg", "data"} for the HTTP framework's
 * IResponseDataParser. setJsonString must be called first, because every other method reads the
 * object it stores. A response succeeds only when its code is 1. getData uses Gson to turn the
 * "data" object into an instance of the class given to the constructor; when there is no such
 * object, it converts the whole response instead.
 */
package com.pelrebex.sanguo.personal.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.briraria.android.framework.httprequest.HttpRequest;
import com.briraria.android.framework.httprequest.IResponseDataParser;
import com.briraria.android.frameworkbase.utils.SLog;

import org.json.JSONException;
import org.json.JSONObject;

class PersonalResponseParser<BeanT> implements IResponseDataParser {

    /*json 对象*/
    private JSONObject mJsonObject;
    /*返回值类型*/
    private Class mClazz;


    PersonalResponseParser(Class clazz) {
        mClazz = clazz;
    }


    @Override
    public int getCode() {
        // optInt gives 0 when "code" is missing or not a number, so such a response counts as
        // unsuccessful.
        return mJsonObject.optInt("code");
    }


    @Override
    public String getMessage() {
        return mJsonObject.optString("msg");
    }


    @Override
    public void setJsonString(String jsonString) {
        try {
            // On malformed JSON the exception is printed and mJsonObject is reset to an empty
            // object, so no earlier response's code or data is reported.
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
    public boolean hasMore() {
        return true;
    }

    @Override
    public boolean isSuccessful() {
        return getCode() == 1;
    }

    @Override
    public boolean isMyRules() {
        return true;
    }

    @Override
    public Object getData() {
        JSONObject jsonObject = getDataJsonObj();
        BeanT bean = null;
        if (jsonObject == null || TextUtils.isEmpty(jsonObject.toString().trim())) {
            return null;
        }

        // For String.class, the whole response text is returned, not only the "data" part.
        if (mClazz == String.class) {
            bean = (BeanT) mJsonObject.toString().trim();
        } else {
            try {
                //Resolution Json data,use GoogleJson(开始解析)
                Gson gson = new Gson();
                // A Gson failure is logged and leaves bean null, so the caller gets null rather
                // than an exception.
                bean = (BeanT) gson.fromJson(jsonObject.toString(), mClazz);

            } catch (Exception e) {
                e.printStackTrace();
                SLog.e(HttpRequest.TAG, "ResponseParser getSexData 解析错误");
            }
        }
        return bean;

    }

    @Override
    public JSONObject getDataJsonObj() {
        JSONObject jsonObject = null;
        if (mJsonObject != null) {
            // optJSONObject returns null when "data" is absent or is not an object, such as an
            // array or a string; the whole response is then used as the data.
            jsonObject = mJsonObject.optJSONObject("data");
            if (jsonObject != null) {
                return jsonObject;
            } else {
                return mJsonObject;
            }
        }
        return jsonObject;
    }
}
