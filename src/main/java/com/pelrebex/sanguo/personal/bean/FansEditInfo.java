/*
 * Carries a customer's editable profile between the detail and edit screens through Java
 * serialization. It groups identity, contact, region and address text, a remark, a comma-joined
 * label string, a follow time and store information. Every field is a String, a long or a String
 * array, and all of these serialize, so the whole object travels as one Intent extra. No field is
 * validated, and a null stays null.
 */
package com.pelrebex.sanguo.personal.bean;

import java.io.Serializable;

/**
 * 顾客资料，在详情页和编辑页之间随 Intent 传递
 */
public class FansEditInfo implements Serializable {

    /**
     * No serialVersionUID is declared, so Java derives one from the shape of the class. Adding or
     * removing a field changes that number, and a stream written with the old shape then fails to
     * read.
     */
    private String id;
    private String userName;
    private String nickname;
    private String mobile;
    /**
     * "1" 男，"0" 女
     */
    private String sex;
    private String headImgUrl;
    private String weixinNum;
    private String country;
    private String province;
    private String city;
    private String area;
    private String address;
    private String remark;
    /**
     * 标签名，逗号分隔
     */
    private String label;
    /**
     * 关注时间（毫秒）
     */
    private long subscribeTime;
    /**
     * belongStores is a single string while storeTips is an array; the two are set separately, and
     * nothing here keeps them in step.
     */
    private String belongStores;
    /**
     * 所属门店标记
     */
    private String[] storeTips;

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

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getWeixinNum() {
        return weixinNum;
    }

    public void setWeixinNum(String weixinNum) {
        this.weixinNum = weixinNum;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public long getSubscribeTime() {
        return subscribeTime;
    }

    public void setSubscribeTime(long subscribeTime) {
        this.subscribeTime = subscribeTime;
    }

    public String getBelongStores() {
        return belongStores;
    }

    public void setBelongStores(String belongStores) {
        this.belongStores = belongStores;
    }

    public String[] getStoreTips() {
        return storeTips;
    }

    public void setStoreTips(String[] storeTips) {
        // Stores the array reference itself, so later changes to the caller's array show through
        // here, and serialization writes whatever the array holds at that moment.
        this.storeTips = storeTips;
    }
}
