/*
 * Pairs a shop name with the remark that shop left for a customer; both fields are plain strings
 * that are stored as given, with no checks.
 */
package com.pelrebex.sanguo.personal.bean;

/**
 * 子账号门店给顾客写的备注
 */
public class ChildrenNoteInfo {

    private String shopName;
    private String remark;

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
