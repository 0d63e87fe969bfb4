/*
 * Reads single values from a JSON object string through org.json, and converts between JSON and
 * beans through one shared Gson instance. Every getter parses the whole string again, so reading
 * several keys parses the same text several times. Any failure comes back as a default value, an
 * empty list or null.
 */
package com.briraria.android.frameworkbase.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON工具: 从JSON对象字符串中按key取值, JSON与实体类互转。
 * 取值方法在JSON无效、key不存在或值为null时返回默认值("", false, 0), 不抛异常。
 */
public class JsonUtil {

    /**
     * A single Gson instance is reused for every conversion.
     */
    private static final Gson GSON = new Gson();

    /**
     * Null input, malformed text, or text whose top level is not an object (such as "[1]") all
     * give null.
     */
    private static JSONObject parse(String json) {
        if (json == null) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * 取字符串值; 值为对象或数组时返回它的JSON文本, 例如 getString("{\"data\":{\"a\":1}}", "data") = "{\"a\":1}"
     */
    public static String getString(String json, String key) {
        JSONObject obj = parse(json);
        // isNull is true both for a missing key and for a JSON null. Without this check, optString
        // would return the text "null" for an explicit null.
        if (obj == null || obj.isNull(key)) {
            return "";
        }
        return obj.optString(key, "");
    }

    /**
     * 取布尔值, 字符串"true"/"false"也可识别
     */
    public static boolean getBoolean(String json, String key) {
        JSONObject obj = parse(json);
        if (obj == null) {
            return false;
        }
        // Accepts a boolean, or the strings "true" and "false" in any case. Anything else, or a
        // missing key, gives false.
        return obj.optBoolean(key, false);
    }

    /**
     * 取整数值, 数字字符串也可识别
     */
    public static int getInt(String json, String key) {
        JSONObject obj = parse(json);
        if (obj == null) {
            return 0;
        }
        // Doubles are truncated, so 3.9 becomes 3, and numeric strings are parsed. A missing, null
        // or non-numeric value gives 0, which looks the same as a real 0.
        return obj.optInt(key, 0);
    }

    public static double getDouble(String json, String key) {
        JSONObject obj = parse(json);
        if (obj == null) {
            return 0;
        }
        // Uses the same fallback as getInt: a missing, null or non-numeric value returns 0.
        return obj.optDouble(key, 0);
    }

    /**
     * JSON字符串转为实体; 无效的JSON返回null
     */
    public static <T> T getBean(String json, Class<T> cls) {
        try {
            // Any exception, including malformed JSON or a type mismatch, becomes null. Null or
            // empty input also gives null from Gson itself.
            return GSON.fromJson(json, cls);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * JSON数组字符串转为实体列表; 不是数组或无效的JSON返回空列表
     */
    public static <T> ArrayList<T> getBeanList(String json, Class<T> cls) {
        ArrayList<T> list = new ArrayList<>();
        if (json == null) {
            return list;
        }
        try {
            // The text is parsed once into a tree, so a non-array can be rejected before any
            // element is bound.
            JsonElement element = new JsonParser().parse(json);
            if (!element.isJsonArray()) {
                return list;
            }
            JsonArray array = element.getAsJsonArray();
            for (JsonElement item : array) {
                // Each element is bound to cls on its own; elements that are JSON null are added
                // as null entries.
                list.add(GSON.fromJson(item, cls));
            }
        } catch (Exception e) {
            // A single bad element empties the whole list, so callers get either every element or
            // none.
            list.clear();
        }
        return list;
    }

    /**
     * 对象转为JSON字符串
     */
    public static String toJson(Object object) {
        // Gson leaves out fields whose value is null by default.
        return GSON.toJson(object);
    }
}
