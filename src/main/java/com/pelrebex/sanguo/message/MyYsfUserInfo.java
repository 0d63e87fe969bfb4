/*
 * Holds one key-value item of the customer service user data; it cannot be changed after
 * construction, as it has only getters.
 */
package com.pelrebex.sanguo.message;

/**
 * One entry of the customer service user data, which is sent as a JSON array of these: key and
 * value, plus the label the service staff see for custom keys. Gson writes only the fields that
 * are set, so the two-argument form has no "label".
 */
public class MyYsfUserInfo {
    private String key;
    /**
     * Stays null when the two-argument constructor is used.
     */
    private String label;
    private String value;

    public MyYsfUserInfo(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public MyYsfUserInfo(String key, String label, String value) {
        this.key = key;
        this.label = label;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
