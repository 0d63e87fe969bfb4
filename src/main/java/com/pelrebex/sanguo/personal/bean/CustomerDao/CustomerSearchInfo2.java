/*
 * Holds one customer from a search result, using the same customer fields as the stored history
 * row but without the shop id or the save time. asSearchInfo copies those fields into a new
 * CustomerSearchInfo so that the result can be persisted.
 */
package com.pelrebex.sanguo.personal.bean.CustomerDao;

/**
 * One customer of a search answer. asSearchInfo turns it into the history row that
 * CustomerSearchDaoUtil stores.
 */
public class CustomerSearchInfo2 {

    private String id;
    private String name;
    private String userName;
    private String nickname;
    private String headImgUrl;
    private String tips;
    private String mobile;
    /**
     * "1" 男，"0" 女
     */
    private String sex;
    /**
     * finalAmount and orderNum are primitive float and int, so absent values read as 0, and they
     * carry over unchanged into the history row.
     */
    private float finalAmount;
    private int orderNum;

    /**
     * A history row with the same values. Shop id and save time are left empty; the DAO util
     * fills them in when it stores the row.
     */
    public CustomerSearchInfo asSearchInfo() {
        // The arguments are positional: the empty string fills shopId, the customer fields follow
        // in the entity's constructor order, and 0 fills insertDate. Adding a field means passing
        // it here in the matching slot. Each call returns a new object that shares only the String
        // references.
        return new CustomerSearchInfo("", id, name, userName, nickname, headImgUrl, tips, mobile, sex,
                finalAmount, orderNum, 0);
    }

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

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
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

    public float getFinalAmount() {
        return finalAmount;
    }

    public void setFinalAmount(float finalAmount) {
        this.finalAmount = finalAmount;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }
}
