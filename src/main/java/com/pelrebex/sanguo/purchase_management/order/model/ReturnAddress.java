/*
 * Read-only record of where returned goods go, with getters only. Its district field is countyName
 * rather than areaName as in AddressItem, and it adds a postcode and a note, so code that shows
 * delivery addresses cannot read it unchanged.
 */
package com.pelrebex.sanguo.purchase_management.order.model;

import com.pelrebex.sanguo.purchase_management.base.BaseBean;

/**
 * Where returned goods are sent back to.
 */
public class ReturnAddress extends BaseBean {

    private String name;
    private String mobile;
    private String provinceName;
    private String cityName;
    private String countyName;
    private String address;
    private String postcode;
    private String note;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCountyName() {
        return countyName;
    }

    public String getAddress() {
        return address;
    }

    public String getPostcode() {
        return postcode;
    }

    public String getNote() {
        return note;
    }
}
