/*
 * Carries a shop's profile, address parts and photo list, and lets it pass between Android
 * components as a Parcelable. writeToParcel writes fourteen strings in a fixed order, then the
 * photo list. The Parcel constructor, reached through CREATOR, reads them back in exactly that
 * order, and PicListBean does the same for its single url. The two sequences must stay in step:
 * adding, removing or reordering a field on one side only shifts every later value into the wrong
 * field.
 */
package com.pelrebex.sanguo.personal.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * 店铺信息，随 Intent 传给编辑页
 */
public class ShopInfo implements Parcelable {

    private String id;
    private String storeId;
    private String name;
    private String headImgUrl;
    private String userName;
    private String phone;
    private String weixin;
    private String description;
    /**
     * 主营
     */
    private String businessContent;
    /**
     * Kept as text, unlike the long times in the order classes, and sent through the parcel as a
     * string.
     */
    private String createTime;
    /**
     * The address parts are sent as separate strings, each of which may be null.
     */
    private String provinceName;
    private String cityName;
    private String countryName;
    private String address;
    /**
     * 店内照片
     */
    private List<PicListBean> picList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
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

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBusinessContent() {
        return businessContent;
    }

    public void setBusinessContent(String businessContent) {
        this.businessContent = businessContent;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List<PicListBean> getPicList() {
        return picList;
    }

    public void setPicList(List<PicListBean> picList) {
        this.picList = picList;
    }

    /**
     * Needed because declaring the Parcel constructor removes the implicit no-argument one. It
     * leaves every field null.
     */
    public ShopInfo() {
    }

    /**
     * Reached only through CREATOR. Each read must match the writeToParcel step at the same
     * position, so id is read first and picList last.
     */
    protected ShopInfo(Parcel in) {
        id = in.readString();
        storeId = in.readString();
        name = in.readString();
        headImgUrl = in.readString();
        userName = in.readString();
        phone = in.readString();
        weixin = in.readString();
        description = in.readString();
        businessContent = in.readString();
        createTime = in.readString();
        provinceName = in.readString();
        cityName = in.readString();
        countryName = in.readString();
        address = in.readString();
        // Builds a new ArrayList, creating one PicListBean for each element in the parcel.
        picList = in.createTypedArrayList(PicListBean.CREATOR);
    }

    /**
     * flags is not used. Fields are written in the order the Parcel constructor reads them, and a
     * null string is written as null and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(storeId);
        dest.writeString(name);
        dest.writeString(headImgUrl);
        dest.writeString(userName);
        dest.writeString(phone);
        dest.writeString(weixin);
        dest.writeString(description);
        dest.writeString(businessContent);
        dest.writeString(createTime);
        dest.writeString(provinceName);
        dest.writeString(cityName);
        dest.writeString(countryName);
        dest.writeString(address);
        dest.writeTypedList(picList);
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must be a public static final field named CREATOR so that Android can rebuild ShopInfo from
     * a parcel; newArray serves arrays of ShopInfo.
     */
    public static final Creator<ShopInfo> CREATOR = new Creator<ShopInfo>() {
        @Override
        public ShopInfo createFromParcel(Parcel in) {
            return new ShopInfo(in);
        }

        @Override
        public ShopInfo[] newArray(int size) {
            return new ShopInfo[size];
        }
    };

    /**
     * 一张店内照片
     */
    public static class PicListBean implements Parcelable {

        /**
         * The only field, so writing and reading just this string keeps the parcel layout in step.
         */
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Needed for the same reason as the ShopInfo no-argument constructor; url starts null.
         */
        public PicListBean() {
        }

        protected PicListBean(Parcel in) {
            url = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(url);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Used by ShopInfo when reading picList, and by Android when a PicListBean is parcelled on
         * its own.
         */
        public static final Creator<PicListBean> CREATOR = new Creator<PicListBean>() {
            @Override
            public PicListBean createFromParcel(Parcel in) {
                return new PicListBean(in);
            }

            @Override
            public PicListBean[] newArray(int size) {
                return new PicListBean[size];
            }
        };
    }
}
