/*
 * Holds one saved delivery address: receiver, mobile, the three region names, the detail line and
 * a default flag. Only the region names have setters, so they can be rewritten after construction,
 * for example when a region without districts is shifted up; the other fields have no setters and
 * come from the constructors or from whatever fills the fields directly.
 */
package com.pelrebex.sanguo.purchase_management.order.model;

import com.pelrebex.sanguo.purchase_management.base.BaseBean;

/**
 * A delivery address of the user. A region without districts has no areaName; callers then read
 * the province as the city and the city as the area.
 */
public class AddressItem extends BaseBean {

    private String id;
    private String receiptName;
    private String mobile;
    private String provinceName;
    private String cityName;
    private String areaName;
    private String detailAddr;
    /**
     * 1 marks the default address, 0 any other.
     */
    private int status;

    public AddressItem() {
    }

    /**
     * Only the id is set: posted on the event bus to tell which address changed.
     */
    public AddressItem(String id) {
        this.id = id;
    }

    /**
     * Builds an address carrying only region names: id, receiver, mobile and detail stay null and
     * status stays 0, so the object reads as a non-default address.
     */
    public AddressItem(String provinceName, String cityName, String areaName) {
        this.provinceName = provinceName;
        this.cityName = cityName;
        this.areaName = areaName;
    }

    public String getId() {
        return id;
    }

    public String getReceiptName() {
        return receiptName;
    }

    public String getMobile() {
        return mobile;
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

    public int getStatus() {
        return status;
    }
}
