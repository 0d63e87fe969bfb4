/*
 * Holds one row of the sub-account profit list. A row is either a section header, marked by a
 * non-empty type, or an account row with id, user name, phone, job, enabled flag and settled
 * amount. All values are plain strings or a double, set through setters.
 */
package com.pelrebex.sanguo.personal.bean;

/**
 * 子账号分润列表中的一行；type 不为空时这一行是分组标题
 */
public class SubProfitInfo {

    /**
     * Null or empty marks an ordinary account row, since only a non-empty value makes this row a
     * header.
     */
    private String type;
    private String id;
    private String userName;
    private String phone;
    private String job;
    /**
     * "T" 启用
     */
    private String isValid;
    /**
     * Reads 0.0 until set, including on header rows that never set it.
     */
    private double settlementedMoney;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getIsValid() {
        return isValid;
    }

    public void setIsValid(String isValid) {
        this.isValid = isValid;
    }

    public double getSettlementedMoney() {
        return settlementedMoney;
    }

    public void setSettlementedMoney(double settlementedMoney) {
        this.settlementedMoney = settlementedMoney;
    }
}
