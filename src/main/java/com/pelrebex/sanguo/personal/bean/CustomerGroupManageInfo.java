/*
 * Describes one customer group by its id, display name and member count; nothing here checks or
 * converts any of the three strings.
 */
package com.pelrebex.sanguo.personal.bean;

/**
 * 顾客分组：名称和组内人数
 */
public class CustomerGroupManageInfo {

    private String id;
    private String name;
    /**
     * 组内人数，按文字显示
     */
    private String mbrNum;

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

    public String getMbrNum() {
        return mbrNum;
    }

    public void setMbrNum(String mbrNum) {
        this.mbrNum = mbrNum;
    }
}
