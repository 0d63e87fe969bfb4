/*
 * Holds one activity type as an id and a display name, both plain strings that are only stored and
 * returned by the accessors.
 */
package com.pelrebex.sanguo.personal.bean;

/**
 * 活动类型
 */
public class ActivityType {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
