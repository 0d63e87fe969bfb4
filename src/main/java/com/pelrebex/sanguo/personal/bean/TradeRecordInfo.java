/*
 * Plain holder for one money record, such as an account operation or a withdrawal application. It
 * covers the operation, its status, amounts, a bank category and identifiers. Some times are
 * numeric longs and one is free text, while the amounts are doubles. The class has no logic, so
 * getters return fields as set and setters overwrite them without checks.
 */
package com.pelrebex.sanguo.personal.bean;

public class TradeRecordInfo{

    /**
     * applyTime:提现申请时间,
     * "applyStatus": WAIT2AUDIT,待审核/AUDIT_FAIL审核失败/PAY_FAIL付款失败/SUCCESS已结算,
     * actualAmount:提现金额
     * applyServiceId：提现申请单号
     */
    private String id;
    private String operationType;

    private String operationDesc;
    /**
     * settlementedMoney and actualAmount are separate values, and neither is computed from the
     * other here.
     */
    private double settlementedMoney;
    private long dateCreated;
    /**
     * Kept as free text, so the setter accepts any string, including values outside the four
     * statuses listed above, as well as null.
     */
    private String applyStatus;
    private String bankCategory;
    /**
     * Numeric timestamp kept apart from the String time field. Nothing in this class converts
     * between the two.
     */
    private long applyTime;
    private double actualAmount;
    private String applyServiceId;
    /**
     * Free-form text with no format imposed, so callers must not assume it can be parsed.
     */
    private String time;
    private String withdrawType;


    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public String getOperationDesc() {
        return operationDesc;
    }

    public void setOperationDesc(String operationDesc) {
        this.operationDesc = operationDesc;
    }

    public double getSettlementedMoney() {
        return settlementedMoney;
    }

    public void setSettlementedMoney(double settlementedMoney) {
        this.settlementedMoney = settlementedMoney;
    }

    public long getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(long dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(String applyStatus) {
        this.applyStatus = applyStatus;
    }

    public String getBankCategory() {
        return bankCategory;
    }

    public void setBankCategory(String bankCategory) {
        this.bankCategory = bankCategory;
    }

    public long getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(long applyTime) {
        this.applyTime = applyTime;
    }

    public double getActualAmount() {
        return actualAmount;
    }

    public void setActualAmount(double actualAmount) {
        this.actualAmount = actualAmount;
    }

    public String getApplyServiceId() {
        return applyServiceId;
    }

    public void setApplyServiceId(String applyServiceId) {
        this.applyServiceId = applyServiceId;
    }

    public String getWithdrawType() {
        return withdrawType;
    }

    public void setWithdrawType(String withdrawType) {
        this.withdrawType = withdrawType;
    }
}
