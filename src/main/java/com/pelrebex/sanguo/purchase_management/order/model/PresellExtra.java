/*
 * Extra data for a presale order: links to the order and the presale activity, the staged payment
 * amounts, and the times that bound payment and shipping. objectFromData builds one from a JSON
 * string with Gson, matching JSON keys to field names. Every other member only stores or returns a
 * value.
 */
package com.pelrebex.sanguo.purchase_management.order.model;

import com.pelrebex.sanguo.purchase_management.base.BaseBean;
import com.google.gson.Gson;

/**
 * 预售订单附加信息
 */
public class PresellExtra extends BaseBean {

    private String id;
    private String orderId;
    private String presellType;
    private String presellActivityId;
    private String delFlag;
    /**
     * The three presale amounts are double, unlike the float amounts on OrderListItem, so convert
     * explicitly when comparing or adding them.
     */
    private double presellFirst;
    private double presellEnd;
    private double presellAmount;
    /**
     * The times are longs with no unit fixed here, so check what the data source sends before
     * turning them into dates. A key missing from the JSON leaves its value at 0.
     */
    private long dateCreated;
    private long paymentStart;
    private long paymentEnd;
    private long shipTime;

    /**
     * Creates a new Gson on each call. It returns null when str is null or empty, and throws
     * JsonSyntaxException on malformed JSON. Missing keys leave strings null and numbers 0, and
     * unknown keys are ignored.
     */
    public static PresellExtra objectFromData(String str) {

        return new Gson().fromJson(str, PresellExtra.class);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPresellType() {
        return presellType;
    }

    public void setPresellType(String presellType) {
        this.presellType = presellType;
    }

    public String getPresellActivityId() {
        return presellActivityId;
    }

    public void setPresellActivityId(String presellActivityId) {
        this.presellActivityId = presellActivityId;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public double getPresellFirst() {
        return presellFirst;
    }

    public void setPresellFirst(double presellFirst) {
        this.presellFirst = presellFirst;
    }

    public double getPresellEnd() {
        return presellEnd;
    }

    public void setPresellEnd(double presellEnd) {
        this.presellEnd = presellEnd;
    }

    public double getPresellAmount() {
        return presellAmount;
    }

    public void setPresellAmount(double presellAmount) {
        this.presellAmount = presellAmount;
    }

    public long getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(long dateCreated) {
        this.dateCreated = dateCreated;
    }

    public long getPaymentStart() {
        return paymentStart;
    }

    public void setPaymentStart(long paymentStart) {
        this.paymentStart = paymentStart;
    }

    public long getPaymentEnd() {
        return paymentEnd;
    }

    public void setPaymentEnd(long paymentEnd) {
        this.paymentEnd = paymentEnd;
    }

    public long getShipTime() {
        return shipTime;
    }

    public void setShipTime(long shipTime) {
        this.shipTime = shipTime;
    }
}
