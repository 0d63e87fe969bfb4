/*
 * Reads one JSON response string, which is set with setJsonString, and then reports success, code,
 * message, business data and paging from it.
 */
package com.briraria.android.framework.httprequest;

import org.json.JSONObject;

public interface IResponseDataParser<BeanT> {

    boolean isSuccessful();

    boolean hasMore();

    boolean isMyRules();

    Object getData();

    JSONObject getDataJsonObj();

    String getMessage();

    int getCode();

    void setJsonString(String jsonString);

    String getJsonString();

}
