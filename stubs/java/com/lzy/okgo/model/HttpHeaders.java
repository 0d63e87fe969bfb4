/*
 * Stand-in replacement of OkGo 2.x (com.lzy.okgo), written for this project from its call sites:
 * only the members the app calls, doing the real work over okhttp 3.12.
 */
package com.lzy.okgo.model;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Request headers, name to value, in the order they were given. */
public class HttpHeaders {
    private final LinkedHashMap<String, String> values = new LinkedHashMap<>();

    public HttpHeaders(String key, String value) {
        if (key != null && value != null) {
            values.put(key, value);
        }
    }

    /** The headers in the order they were given (read only). */
    public Map<String, String> asMap() {
        return Collections.unmodifiableMap(values);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
