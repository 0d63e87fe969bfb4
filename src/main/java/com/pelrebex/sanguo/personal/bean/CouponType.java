/*
 * Holds one kind of coupon together with how many the holder has and its validity dates, and
 * implements Parcelable so it can be passed between screens. The Parcel constructor and
 * writeToParcel must stay in step: both handle id, name, nums, beginDate and endDate in that same
 * order.
 */
package com.pelrebex.sanguo.personal.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一种卡券及其数量，随 Intent 传给卡券页
 */
public class CouponType implements Parcelable {

    private String id;
    private String name;
    /**
     * 张数
     */
    private int nums;
    private String beginDate;
    private String endDate;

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

    public int getNums() {
        return nums;
    }

    public void setNums(int nums) {
        this.nums = nums;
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

    /**
     * A public no-argument constructor for code that fills the object through its setters.
     */
    public CouponType() {
    }

    protected CouponType(Parcel in) {
        id = in.readString();
        name = in.readString();
        // This readInt matches the writeInt in writeToParcel; reading any field with the wrong
        // type or in the wrong slot would shift every later value.
        nums = in.readInt();
        beginDate = in.readString();
        endDate = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(nums);
        dest.writeString(beginDate);
        dest.writeString(endDate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds instances on the receiving side, and newArray only allocates an empty array of the
     * requested size.
     */
    public static final Creator<CouponType> CREATOR = new Creator<CouponType>() {
        @Override
        public CouponType createFromParcel(Parcel in) {
            return new CouponType(in);
        }

        @Override
        public CouponType[] newArray(int size) {
            return new CouponType[size];
        }
    };
}
