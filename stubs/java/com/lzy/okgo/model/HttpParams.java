/*
 * Stand-in replacement of OkGo 2.x (com.lzy.okgo), written for this project from its call sites:
 * only the members the app calls, doing the real work over okhttp 3.12.
 */
package com.lzy.okgo.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Request parameters in the order they were put. A key may hold several values: {@code put} replaces
 * the values unless it is given {@code false} as its last argument, then it adds one.
 */
public class HttpParams {
    private final LinkedHashMap<String, List<String>> values = new LinkedHashMap<>();

    public HttpParams() {
    }

    public void put(String key, String value, boolean... isReplace) {
        if (key == null) {
            return;
        }
        boolean replace = isReplace == null || isReplace.length == 0 || isReplace[0];
        List<String> list = values.get(key);
        if (list == null || replace) {
            list = new ArrayList<>();
            values.put(key, list);
        }
        // A null value is stored as an empty string here; OkGo's HttpParams skips a null value.
        list.add(value == null ? "" : value);
    }

    public void put(String key, int value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    /** The parameters, key by key in the order they were put (read only). */
    public Map<String, List<String>> asMap() {
        return Collections.unmodifiableMap(values);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
