/*
 * Describes one order in the gift order list: its identifiers, its items (which reuse
 * OrderDetail.IndentListBean), counts and money, a status text, the creation time, the buyer and
 * store fields. Amounts are doubles and counts are ints, so absent values read as 0, while every
 * text field and the item list may be null.
 */
package com.pelrebex.sanguo.personal.bean;

import java.util.List;

/**
 * 送礼订单列表中的一个订单
 */
public class GiftOrderBean {

    private String id;
    /**
     * 订单号
     */
    private String name;
    /**
     * 订单商品，第一件的图片作为封面
     */
    private List<OrderDetail.IndentListBean> indentList;
    /**
     * 商品件数
     */
    private int number;
    /**
     * totalAmount and buyerCarriage are stored separately; nothing here adds the carriage into the
     * total or checks either value.
     */
    private double totalAmount;
    /**
     * 运费
     */
    private double buyerCarriage;
    /**
     * 状态文字，例如 "已领取"
     */
    private String statusStr;
    /**
     * A primitive long, so a missing creation time reads as 0 rather than null.
     */
    private long createTime;
    private String buyerName;
    /**
     * "T" 为子账号的订单
     */
    private String isSubAccount;
    private String storeName;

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

    /**
     * The list may be null or empty, so check it before taking the first element for the cover
     * image, since get(0) on an empty list throws.
     */
    public List<OrderDetail.IndentListBean> getIndentList() {
        return indentList;
    }

    public void setIndentList(List<OrderDetail.IndentListBean> indentList) {
        this.indentList = indentList;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public double getBuyerCarriage() {
        return buyerCarriage;
    }

    public void setBuyerCarriage(double buyerCarriage) {
        this.buyerCarriage = buyerCarriage;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public String getIsSubAccount() {
        return isSubAccount;
    }

    public void setIsSubAccount(String isSubAccount) {
        this.isSubAccount = isSubAccount;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}
