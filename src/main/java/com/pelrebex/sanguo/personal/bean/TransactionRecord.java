/*
 * Carries one withdrawal record (bank, card number, amount, apply and arrival times, status) as
 * plain strings, and makes it Parcelable so an Intent extra can carry it. The Parcel constructor
 * and writeToParcel must handle the six fields in the same order, because a Parcel stores values
 * by position and not by name. CREATOR is the field Android uses to rebuild the record on the
 * receiving side.
 */
package com.pelrebex.sanguo.personal.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一条提现记录，随 Intent 传给详情页
 */
public class TransactionRecord implements Parcelable {

    private String bankName;
    /**
     * 卡号
     */
    private String bankNum;
    /**
     * 金额
     */
    private String price;
    /**
     * 申请时间
     */
    private String createTime;
    /**
     * 到账时间
     */
    private String updateTime;
    /**
     * -1、0、1
     */
    private String status;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankNum() {
        return bankNum;
    }

    public void setBankNum(String bankNum) {
        this.bankNum = bankNum;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public TransactionRecord() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; a new field must go at the
     * same place in both methods, or every later field gets the wrong value.
     */
    protected TransactionRecord(Parcel in) {
        bankName = in.readString();
        bankNum = in.readString();
        price = in.readString();
        createTime = in.readString();
        updateTime = in.readString();
        status = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bankName);
        dest.writeString(bankNum);
        dest.writeString(price);
        dest.writeString(createTime);
        dest.writeString(updateTime);
        dest.writeString(status);
    }

    @Override
    public int describeContents() {
        // 0 tells Android the record holds no file descriptors.
        return 0;
    }

    /**
     * Android looks this field up by name when unparcelling; newArray lets it build typed arrays
     * of records.
     */
    public static final Creator<TransactionRecord> CREATOR = new Creator<TransactionRecord>() {
        @Override
        public TransactionRecord createFromParcel(Parcel in) {
            return new TransactionRecord(in);
        }

        @Override
        public TransactionRecord[] newArray(int size) {
            return new TransactionRecord[size];
        }
    };
}
