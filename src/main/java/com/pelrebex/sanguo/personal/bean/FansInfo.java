/*
 * Represents one row of the customer list, where customer rows and date header rows share a single
 * list and a single type. A header row carries time, while customer rows leave it null. isChecked
 * and hideLine are view state kept on the row: both default to false and change only through their
 * setters.
 */
package com.pelrebex.sanguo.personal.bean;

/**
 * 顾客列表中的一行；time 不为空时这一行是日期分组的标题
 */
public class FansInfo {

    private String id;
    private String name;
    private String userName;
    private String nickName;
    private String tel;
    /**
     * 1 男，0 女
     */
    private Integer sex;
    private String picUrl;
    /**
     * 分组日期，只有标题行才有
     */
    private String time;
    private int orderNum;
    /**
     * orderNum and orderAmount are primitives, so header rows and customers with no orders both
     * read 0 here.
     */
    private double orderAmount;
    /**
     * 所属账号，例如 "主账号"、"子账号"
     */
    private String[] belongTos;
    private String[] storeTips;
    private boolean isChecked;
    /**
     * 分组最后一行不显示分隔线
     */
    private boolean hideLine;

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

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    /**
     * Returns the boxed Integer, so an absent sex stays null, and unboxing it into an int without
     * a null check throws NullPointerException.
     */
    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String[] getBelongTos() {
        return belongTos;
    }

    /**
     * Stores the array as given without copying it; it may be null when the row has no owners.
     */
    public void setBelongTos(String[] belongTos) {
        this.belongTos = belongTos;
    }

    public String[] getStoreTips() {
        return storeTips;
    }

    public void setStoreTips(String[] storeTips) {
        this.storeTips = storeTips;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * The setter is named setChecked for the isChecked field, so tools that pair accessors by name
     * see a property called checked.
     */
    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public boolean isHideLine() {
        return hideLine;
    }

    public void setHideLine(boolean hideLine) {
        this.hideLine = hideLine;
    }
}
