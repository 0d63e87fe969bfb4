/*
 * Plain holder for order statistics that are read and written only through getters and setters.
 * Nothing is derived or validated. The counts are ints and the amount is a double. The recent
 * purchase time is a String, so callers convert it to a number or date themselves.
 */
package com.pelrebex.sanguo.personal.bean;

/**
 * Function:
 * 参数名---参数含义---含义说明
 * totalNum---微客总数
 * <p>
 * dealNum---成交人数
 * <p>
 * buyNum---购买数
 * <p>
 * dealTotalAmount---须支付金额
 * <p>
 * recentBuyDate---近期购买时间--存数字
 * <p>
 * Note: 订单记录详情
 */

public class OrderRecoedInfo{


    /**
     * totalNum---微客总数
     */
    private int totalNum;

    /**
     * dealNum---成交人数
     */
    private int dealNum;

    /**
     * buyNum---购买数
     */
    private int buyNum;

    /**
     * dealTotalAmount---须支付金额
     */
    private double dealTotalAmount;

    /**
     * recentBuyDate---近期购买时间--存数字
     */
    private String recentBuyDate;

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    /**
     * A double stores the amount in binary floating point, so adding several amounts may not give
     * an exact decimal total.
     */
    public double getDealTotalAmount() {
        return dealTotalAmount;
    }

    public void setDealTotalAmount(double dealTotalAmount) {
        this.dealTotalAmount = dealTotalAmount;
    }

    /**
     * Returns the text exactly as set, or null if it was never set.
     */
    public String getRecentBuyDate() {
        return recentBuyDate;
    }

    public void setRecentBuyDate(String recentBuyDate) {
        this.recentBuyDate = recentBuyDate;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getDealNum() {
        return dealNum;
    }

    public void setDealNum(int dealNum) {
        this.dealNum = dealNum;
    }
}
