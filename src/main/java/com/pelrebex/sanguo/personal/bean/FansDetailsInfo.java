/*
 * Summarises a customer's buying: the last deal time, the order and deal counts, the total spent
 * and the number of items bought. The counts and amounts are primitives, so an absent value reads
 * as 0 and cannot be told apart from a real zero. successNum alone is text and may be null.
 */
package com.pelrebex.sanguo.personal.bean;

/**
 * 顾客的消费概况
 */
public class FansDetailsInfo {

    /**
     * 最近成交时间（毫秒），没有成交时为 0
     */
    private long latelyDealTime;
    /**
     * 订单总数
     */
    private int totalOrderNum;
    /**
     * 成交笔数，按文字显示
     */
    private String successNum;
    /**
     * 成交总额
     */
    private double dealSumMoney;
    /**
     * 购买件数
     */
    private int buyNum;

    public long getLatelyDealTime() {
        return latelyDealTime;
    }

    public void setLatelyDealTime(long latelyDealTime) {
        this.latelyDealTime = latelyDealTime;
    }

    public int getTotalOrderNum() {
        return totalOrderNum;
    }

    public void setTotalOrderNum(int totalOrderNum) {
        this.totalOrderNum = totalOrderNum;
    }

    public String getSuccessNum() {
        return successNum;
    }

    public void setSuccessNum(String successNum) {
        this.successNum = successNum;
    }

    /**
     * Returns the raw double; no rounding happens here.
     */
    public double getDealSumMoney() {
        return dealSumMoney;
    }

    public void setDealSumMoney(double dealSumMoney) {
        this.dealSumMoney = dealSumMoney;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }
}
