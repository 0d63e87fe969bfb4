/*
 * Untyped HashMap of request parameters; add delegates to put, replacing repeated keys.
 */
package com.pelrebex.sanguo.app;

import java.util.HashMap;

/**
 * http请求参数
 */

public class RequestParam extends HashMap {

    public void add(String key, Object value) {
        this.put(key, value);
    }
}
