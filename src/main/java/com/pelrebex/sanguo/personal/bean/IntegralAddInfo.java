/*
 * Plain holder for one credit change: a staff id, the change amount, its source, a type and a
 * success flag. Every field is a String, the amount and flag included, so callers must parse
 * numbers and compare flag text themselves. Setters store values unchanged.
 */
package com.pelrebex.sanguo.personal.bean;

public class IntegralAddInfo{

    private String staffId;

    private String changeCredits;

    private String changeResource;

    private String type;

    private String isSuccess;

    public String getStaffId() {
        return staffId;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    public String getChangeCredits() {
        return changeCredits;
    }

    public void setChangeCredits(String changeCredits) {
        this.changeCredits = changeCredits;
    }

    public String getChangeResource() {
        return changeResource;
    }

    public void setChangeResource(String changeResource) {
        this.changeResource = changeResource;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(String isSuccess) {
        this.isSuccess = isSuccess;
    }
}
