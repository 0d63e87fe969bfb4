/*
 * Holds the details of one money record, covering three kinds in a single flat type: trade income,
 * the split between a main account and a sub account, and a withdrawal. Which fields are filled
 * depends on the kind, and the others keep their defaults: null for text, 0 for amounts and times.
 * The kind and state are plain strings such as operationType, withdrawType and applyStatus,
 * compared as text. Nothing here checks that they hold a listed value or that the amounts add up.
 */
package com.pelrebex.sanguo.personal.bean;

/**
 * 一笔收支的详情：交易收入、子账号分润或提现
 */
public class IncomeInfo {

    /**
     * "income" 为收入
     */
    private String operationType;
    /**
     * orderId, orderNo, relBillId and tradeNo are separate references kept as text, and none of
     * them is derived from another here.
     */
    private String orderId;
    private String orderNo;
    /**
     * "T" 为领取订单
     */
    private String isGetOrder;
    private String relBillId;
    private String tradeNo;
    /**
     * 子账号名
     */
    private String userName;
    /**
     * The money fields from here to actualAmount are independent doubles. For example, nothing
     * here checks that parentInAmount plus subInAmount equals totalInAmount, or that either equals
     * payAmount.
     */
    private double settlementedMoney;
    private double payAmount;
    private double totalInAmount;
    /**
     * The split amounts pair with the ratio strings parentProfit and subProfit. The ratios are
     * text, and they are never used here to compute the amounts.
     */
    private double parentInAmount;
    /**
     * 主账号分润比例
     */
    private String parentProfit;
    private double subInAmount;
    /**
     * 子账号分润比例
     */
    private String subProfit;
    private double actualAmount;
    /**
     * 提现金额
     */
    private double amount;
    /**
     * 手续费
     */
    private double serviceAmount;
    /**
     * 余额
     */
    private double balance;
    /**
     * 银行名
     */
    private String bankCategory;
    /**
     * 到账卡号
     */
    private String enterCardNo;
    private String remark;
    /**
     * "withdraw" 提现，"service" 手续费
     */
    private String withdrawType;
    /**
     * apply、agreen、done、reject、fail
     */
    private String applyStatus;
    /**
     * The reason is free text set independently of applyStatus, and nothing here links the two.
     */
    private String failReason;
    /**
     * applyTime, reviewTime, arrivalTime, dateCreated and lastUpdated are primitive longs, so an
     * unset time is 0 and should be checked before it is formatted as a date.
     */
    private long applyTime;
    /**
     * 没有审核时为 0
     */
    private long reviewTime;
    /**
     * 没有到账时为 0
     */
    private long arrivalTime;
    private long dateCreated;
    private long lastUpdated;

    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getIsGetOrder() {
        return isGetOrder;
    }

    public void setIsGetOrder(String isGetOrder) {
        this.isGetOrder = isGetOrder;
    }

    public String getRelBillId() {
        return relBillId;
    }

    public void setRelBillId(String relBillId) {
        this.relBillId = relBillId;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public double getSettlementedMoney() {
        return settlementedMoney;
    }

    public void setSettlementedMoney(double settlementedMoney) {
        this.settlementedMoney = settlementedMoney;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public double getTotalInAmount() {
        return totalInAmount;
    }

    public void setTotalInAmount(double totalInAmount) {
        this.totalInAmount = totalInAmount;
    }

    public double getParentInAmount() {
        return parentInAmount;
    }

    public void setParentInAmount(double parentInAmount) {
        this.parentInAmount = parentInAmount;
    }

    public String getParentProfit() {
        return parentProfit;
    }

    public void setParentProfit(String parentProfit) {
        this.parentProfit = parentProfit;
    }

    public double getSubInAmount() {
        return subInAmount;
    }

    public void setSubInAmount(double subInAmount) {
        this.subInAmount = subInAmount;
    }

    public String getSubProfit() {
        return subProfit;
    }

    public void setSubProfit(String subProfit) {
        this.subProfit = subProfit;
    }

    public double getActualAmount() {
        return actualAmount;
    }

    public void setActualAmount(double actualAmount) {
        this.actualAmount = actualAmount;
    }

    /**
     * Returns the stored value only; amount, serviceAmount and balance are each set on their own,
     * and balance is never recomputed from the other two.
     */
    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getServiceAmount() {
        return serviceAmount;
    }

    public void setServiceAmount(double serviceAmount) {
        this.serviceAmount = serviceAmount;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public String getBankCategory() {
        return bankCategory;
    }

    public void setBankCategory(String bankCategory) {
        this.bankCategory = bankCategory;
    }

    /**
     * Returns the card number exactly as stored; nothing here shortens or masks it, so any masking
     * has to happen before display.
     */
    public String getEnterCardNo() {
        return enterCardNo;
    }

    public void setEnterCardNo(String enterCardNo) {
        this.enterCardNo = enterCardNo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getWithdrawType() {
        return withdrawType;
    }

    public void setWithdrawType(String withdrawType) {
        this.withdrawType = withdrawType;
    }

    /**
     * Returns the status as text, so a word outside the listed ones passes through unchanged;
     * compare it with equals.
     */
    public String getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(String applyStatus) {
        this.applyStatus = applyStatus;
    }

    public String getFailReason() {
        return failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public long getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(long applyTime) {
        this.applyTime = applyTime;
    }

    public long getReviewTime() {
        return reviewTime;
    }

    public void setReviewTime(long reviewTime) {
        this.reviewTime = reviewTime;
    }

    public long getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(long arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public long getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(long dateCreated) {
        this.dateCreated = dateCreated;
    }

    public long getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(long lastUpdated) {
        this.lastUpdated = lastUpdated;
    }
}
