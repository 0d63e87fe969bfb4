/*
 * Holds one customer tag: its id, its name and how many customers carry it (fansNum), each read
 * and written through plain getters and setters.
 */
package com.pelrebex.sanguo.personal.bean;

/**
 * 一个顾客标签及其人数
 */
public class TagManageInfo {

    private String id;
    private String name;
    private int fansNum;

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

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }
}
