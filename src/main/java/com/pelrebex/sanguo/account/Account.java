/*
 * Plain mutable holder for the shop's profile, wallet balance and login credentials. Every field
 * starts as null or 0 and has one getter and setter with no checks. Gson matches JSON keys to the
 * field names, so renaming a field stops it being filled from the login answer. Setters change
 * only this object. AccountManager returns this same object to every caller, so edits are visible
 * in memory at once but are stored only when the account goes back through
 * AccountManager.setCurrentAccount.
 */
package com.pelrebex.sanguo.account;

/**
 * The logged-in shop account. Gson fills it from the login answer's "data" object (field names are
 * the JSON keys); LoginActivity then sets subAccount, token and rawPwd, and AccountManager keeps
 * it.
 */
public class Account {
    /** 店铺id */
    private String id;
    /** 店铺名称; empty until the shop info is completed */
    private String name;
    /** 店主姓名 */
    private String userName;
    /** 客户名称 */
    private String concatName;
    /** 登录手机号 */
    private String mobile;
    /** 店铺电话 */
    private String phone;
    /** 头像 */
    private String headImgUrl;
    /** 店铺编码 */
    private String number;
    /** 部门编码 */
    private String departmentNum;
    /**
     * Ids are kept as strings, exactly as they arrive in the JSON; nothing here parses or checks
     * them.
     */
    private String levelId;
    private String staffId;
    private String province;
    private String city;
    private String country;
    /**
     * The location fields are separate free-text strings; nothing here keeps them consistent with
     * each other.
     */
    private String address;
    private String wechat;
    private String shopDesc;
    private String bankName;
    /**
     * Bank details are plain strings with no format check.
     */
    private String bankCard;
    /** 钱包余额 */
    private float money;
    /** "T" for a sub account, "F" for a main account (the login answer's isSubAccount) */
    private String subAccount;
    /** the login answer's loginToken */
    private String token;
    /** the password as typed at login */
    private String rawPwd;

    /**
     * The shop id is a String even when the server sends digits.
     */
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

    public String getConcatName() {
        return concatName;
    }

    public void setConcatName(String concatName) {
        this.concatName = concatName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getDepartmentNum() {
        return departmentNum;
    }

    public void setDepartmentNum(String departmentNum) {
        this.departmentNum = departmentNum;
    }

    public String getLevelId() {
        return levelId;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public String getStaffId() {
        return staffId;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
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

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getShopDesc() {
        return shopDesc;
    }

    public void setShopDesc(String shopDesc) {
        this.shopDesc = shopDesc;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    /**
     * A float holds about seven significant digits, so a balance of 123456.78 is held as
     * 123456.78125.
     */
    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    /**
     * Null on an Account that never went through login, so compare it as
     * "T".equals(getSubAccount()) to avoid a NullPointerException.
     */
    public String getSubAccount() {
        return subAccount;
    }

    public void setSubAccount(String subAccount) {
        this.subAccount = subAccount;
    }

    /**
     * This is separate from AccountManager's TokenInfo; setting one does not change the other.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRawPwd() {
        return rawPwd;
    }

    /**
     * Like every setter here, this changes only this object; nothing is stored until
     * AccountManager.setCurrentAccount receives it.
     */
    public void setRawPwd(String rawPwd) {
        this.rawPwd = rawPwd;
    }
}
