/*
 * Stores one customer picked in a search as a greenDAO entity, so a per-shop history of searched
 * customers survives restarts. Rows are built either through the all-field constructor, whose
 * parameters follow the field order, or through the empty constructor plus setters. shopId and id
 * carry @NotNull, so both must hold a value before the row is saved, while every other field may
 * stay null or zero.
 */
package com.pelrebex.sanguo.personal.bean.CustomerDao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.NotNull;

/**
 * One customer search history row (table "CUSTOMER_SEARCH_INFO"), stored per shop. Written in
 * greenDAO's entity form; CustomerSearchInfoDao maps it.
 */
@Entity
public class CustomerSearchInfo {

    /**
     * 所属店铺 id，保存时由 CustomerSearchDaoUtil 写入
     */
    @NotNull
    private String shopId;
    /**
     * 顾客 id
     */
    @NotNull
    private String id;
    private String name;
    private String userName;
    private String nickname;
    private String headImgUrl;
    private String tips;
    private String mobile;
    private String sex;
    /**
     * finalAmount and orderNum are primitives, so a missing value reads as 0 rather than null.
     */
    private float finalAmount;
    private int orderNum;
    /**
     * 保存时间（毫秒），历史按它倒序
     */
    private long insertDate;

    public CustomerSearchInfo(@NotNull String shopId, @NotNull String id, String name, String userName,
                              String nickname, String headImgUrl, String tips, String mobile, String sex,
                              float finalAmount, int orderNum, long insertDate) {
        this.shopId = shopId;
        this.id = id;
        this.name = name;
        this.userName = userName;
        this.nickname = nickname;
        this.headImgUrl = headImgUrl;
        this.tips = tips;
        this.mobile = mobile;
        this.sex = sex;
        this.finalAmount = finalAmount;
        this.orderNum = orderNum;
        this.insertDate = insertDate;
    }

    /**
     * An empty constructor for building an entity field by field; shopId and id start as null and
     * must be set before saving.
     */
    public CustomerSearchInfo() {
    }

    public String getShopId() {
        return this.shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickname() {
        return this.nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadImgUrl() {
        return this.headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getTips() {
        return this.tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getMobile() {
        return this.mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSex() {
        return this.sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public float getFinalAmount() {
        return this.finalAmount;
    }

    public void setFinalAmount(float finalAmount) {
        this.finalAmount = finalAmount;
    }

    public int getOrderNum() {
        return this.orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public long getInsertDate() {
        return this.insertDate;
    }

    public void setInsertDate(long insertDate) {
        this.insertDate = insertDate;
    }
}
