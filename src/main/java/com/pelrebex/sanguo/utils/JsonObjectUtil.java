/*
 * Collects key/value pairs in insertion order and serialises the whole map in one JsonUtil call.
 * getInstance returns a fresh builder each time, so one request's pairs never carry over into
 * another.
 */
package com.pelrebex.sanguo.utils;

import com.briraria.android.frameworkbase.utils.JsonUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds a JSON object text for a request parameter:
 * {@code JsonObjectUtil.getInstance().put("goodsId", id).put("goodsCount", 2).toJsonString()}
 * gives {@code {"goodsId":"...","goodsCount":2}}. Keys keep their order; null values are left out.
 */
public class JsonObjectUtil {
    /**
     * LinkedHashMap keeps each key in the position of its first put. Putting the same key again
     * replaces the value but keeps its place.
     */
    private final Map<String, Object> mValues = new LinkedHashMap<>();

    private JsonObjectUtil() {
    }

    /**
     * A new, empty object on every call.
     */
    public static JsonObjectUtil getInstance() {
        return new JsonObjectUtil();
    }

    public JsonObjectUtil put(String key, Object value) {
        mValues.put(key, value);
        return this;
    }

    public String toJsonString() {
        // Can be called again after more puts. The map is never cleared, so later texts include
        // the earlier pairs.
        return JsonUtil.toJson(mValues);
    }
}
