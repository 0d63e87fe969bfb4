/*
 * A plain data holder: every field is a String that is filled from the JSON key of the same name
 * and read back through its getter. The setters also let other code fill in or change an instance.
 */
package com.pelrebex.sanguo.account.login;

/**
 * The shop data a shop owner registered with, as the shop info request answers it (Gson; field
 * names are the JSON keys): shown while the registration is being examined and on the personal
 * details screen.
 */
public class ShopInfoExaming {
    /**
     * No field has a default, so any getter returns null when the reply leaves its key out, and
     * callers must allow for that.
     */
    private String name;
    private String userName;
    private String mobile;
    /**
     * mobile and phone are separate keys and are kept apart; neither one is ever filled from the
     * other.
     */
    private String phone;
    private String headImgUrl;
    private String provinceName;
    /**
     * city and cityName are likewise two distinct keys, each read independently.
     */
    private String city;
    private String cityName;
    private String countryName;
    private String address;
    private String description;
    private String weixin;
    /**
     * The four document fields hold the strings exactly as sent; nothing here checks them or
     * builds a URL from them.
     */
    private String idCardIndex;
    private String idCardBack;
    private String businessLicence;
    private String taxPhoto;

    /**
     * Because field names double as JSON keys, renaming a field changes the key it is read from
     * unless a serialized-name annotation keeps the old key.
     */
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

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getIdCardIndex() {
        return idCardIndex;
    }

    public void setIdCardIndex(String idCardIndex) {
        this.idCardIndex = idCardIndex;
    }

    public String getIdCardBack() {
        return idCardBack;
    }

    public void setIdCardBack(String idCardBack) {
        this.idCardBack = idCardBack;
    }

    public String getBusinessLicence() {
        return businessLicence;
    }

    public void setBusinessLicence(String businessLicence) {
        this.businessLicence = businessLicence;
    }

    public String getTaxPhoto() {
        return taxPhoto;
    }

    public void setTaxPhoto(String taxPhoto) {
        this.taxPhoto = taxPhoto;
    }
}
