/*
 * Describes one coupon by its id, name, code, validity dates, and an integer status that has its
 * own separate display text.
 */
package com.pelrebex.sanguo.personal.bean;

/**
 * 一张卡券
 */
public class Coupon {

    private String id;
    private String name;
    /**
     * 券码
     */
    private String code;
    /**
     * beginDate and endDate are kept as text, so no parsing, ordering or range check happens here.
     */
    private String beginDate;
    private String endDate;
    /**
     * 0 已兑换，1 可使用，2 已过期，3、4 已兑换
     */
    private int status;
    /**
     * The display text for status is set on its own, so nothing here keeps it in step with the
     * numeric status.
     */
    private String statusName;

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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }
}
