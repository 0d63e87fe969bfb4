/*
 * Models a customer attribute that can itself hold child attributes, forming a tree through
 * property_detail and subclass, which are both lists of this same type. Either list can be null
 * when it is absent, so walk them with a null check. parentCode is never set here; it stays null
 * until a caller sets it.
 */
package com.pelrebex.sanguo.personal.bean.CustomerDao;

import java.util.ArrayList;

/**
 * 顾客属性（标签）。type 为 "2" 的属性是标签组，组内标签在 property_detail（或 subclass）中，组的 code 作为组内标签的 parentCode
 */
public class CustomerTagBean {

    private String code;
    private String name;
    private String customer_property_name;
    private String type;
    /**
     * 所在标签组的 code，由调用方填入
     */
    private String parentCode;
    /**
     * Both child lists hold this same bean type, so the nesting can go deeper than one level, and
     * nothing here limits the depth.
     */
    private ArrayList<CustomerTagBean> property_detail;
    private ArrayList<CustomerTagBean> subclass;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCustomer_property_name() {
        return customer_property_name;
    }

    public void setCustomer_property_name(String customer_property_name) {
        this.customer_property_name = customer_property_name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getParentCode() {
        return parentCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public ArrayList<CustomerTagBean> getProperty_detail() {
        return property_detail;
    }

    public void setProperty_detail(ArrayList<CustomerTagBean> property_detail) {
        this.property_detail = property_detail;
    }

    public ArrayList<CustomerTagBean> getSubclass() {
        return subclass;
    }

    public void setSubclass(ArrayList<CustomerTagBean> subclass) {
        this.subclass = subclass;
    }
}
