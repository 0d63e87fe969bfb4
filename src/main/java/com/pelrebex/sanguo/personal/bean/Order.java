/*
 * Carries one row of a sales order list: ids, the order number, a picture, the item count, money
 * amounts, several status strings, buyer and delivery data, an optional sub-account, and the
 * settlement state and profit of the main and sub accounts. Every member is a plain getter or
 * setter, so nothing here is derived or checked. Statuses and flags stay as the text that was set,
 * and the sub-account is held as a reference to a SubAccountModel.
 */
package com.pelrebex.sanguo.personal.bean;

/**
 * 销售订单列表中的一个订单
 */
public class Order {

    private String id;
    /**
     * 订单号
     */
    private String name;
    private String picUrl;
    /**
     * 商品件数
     */
    private int count;
    /**
     * 实付款
     */
    private double paymentAmount;
    /**
     * 运费
     */
    private double buyerCarriage;
    /**
     * 订单状态，例如 "pay"、"ship"
     */
    private String status;
    /**
     * 结算状态
     */
    private String indentStatus;
    /**
     * 交易状态
     */
    private String dealStatus;
    /**
     * Defaults to 0 when never set.
     */
    private long createTime;
    private String receiver;
    /**
     * "giftorder" 为送礼订单
     */
    private String orderType;
    /**
     * "k" 为满赠
     */
    private String buyType;
    private String expressNumber;
    private String expressCompany;
    /**
     * Null until set, so a call such as getSubAccount().getUserName() needs a null check first.
     */
    private SubAccountModel subAccount;
    /**
     * Held apart from subAccount; nothing here keeps the two in step.
     */
    private String subMobile;
    /**
     * 售后状态文字
     */
    private String flowStatusStr;
    /**
     * "0" 未结算
     */
    private String mainSettleStatus;
    /**
     * "0" 未结算
     */
    private String subSettleStatus;
    /**
     * The main and sub profits are separate doubles. Nothing here adds them together or ties them
     * to paymentAmount.
     */
    private double mainProfit;
    private double subProfit;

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

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public double getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(double paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public double getBuyerCarriage() {
        return buyerCarriage;
    }

    public void setBuyerCarriage(double buyerCarriage) {
        this.buyerCarriage = buyerCarriage;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIndentStatus() {
        return indentStatus;
    }

    public void setIndentStatus(String indentStatus) {
        this.indentStatus = indentStatus;
    }

    public String getDealStatus() {
        return dealStatus;
    }

    public void setDealStatus(String dealStatus) {
        this.dealStatus = dealStatus;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getBuyType() {
        return buyType;
    }

    public void setBuyType(String buyType) {
        this.buyType = buyType;
    }

    public String getExpressNumber() {
        return expressNumber;
    }

    public void setExpressNumber(String expressNumber) {
        this.expressNumber = expressNumber;
    }

    public String getExpressCompany() {
        return expressCompany;
    }

    public void setExpressCompany(String expressCompany) {
        this.expressCompany = expressCompany;
    }

    public SubAccountModel getSubAccount() {
        return subAccount;
    }

    /**
     * Stores the caller's object itself, so later changes to that SubAccountModel show through
     * this order.
     */
    public void setSubAccount(SubAccountModel subAccount) {
        this.subAccount = subAccount;
    }

    public String getSubMobile() {
        return subMobile;
    }

    public void setSubMobile(String subMobile) {
        this.subMobile = subMobile;
    }

    public String getFlowStatusStr() {
        return flowStatusStr;
    }

    public void setFlowStatusStr(String flowStatusStr) {
        this.flowStatusStr = flowStatusStr;
    }

    public String getMainSettleStatus() {
        return mainSettleStatus;
    }

    public void setMainSettleStatus(String mainSettleStatus) {
        this.mainSettleStatus = mainSettleStatus;
    }

    public String getSubSettleStatus() {
        return subSettleStatus;
    }

    public void setSubSettleStatus(String subSettleStatus) {
        this.subSettleStatus = subSettleStatus;
    }

    public double getMainProfit() {
        return mainProfit;
    }

    public void setMainProfit(double mainProfit) {
        this.mainProfit = mainProfit;
    }

    public double getSubProfit() {
        return subProfit;
    }

    public void setSubProfit(double subProfit) {
        this.subProfit = subProfit;
    }
}
