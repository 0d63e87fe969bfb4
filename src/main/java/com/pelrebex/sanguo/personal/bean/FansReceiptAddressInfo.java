/*
 * Holds one delivery address of a customer as six free-text fields: the recipient name, the phone,
 * the province, city and area names, and the street detail. Region names are stored as text rather
 * than codes, and any field may be null because nothing here sets or checks it.
 */
package com.pelrebex.sanguo.personal.bean;

/**
 * 顾客的一个收货地址
 */
public class FansReceiptAddressInfo {

    private String receiptName;
    private String mobile;
    private String provinceName;
    private String cityName;
    private String areaName;
    private String detailAddr;

    public String getReceiptName() {
        return receiptName;
    }

    public void setReceiptName(String receiptName) {
        this.receiptName = receiptName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getDetailAddr() {
        return detailAddr;
    }

    public void setDetailAddr(String detailAddr) {
        this.detailAddr = detailAddr;
    }
}
