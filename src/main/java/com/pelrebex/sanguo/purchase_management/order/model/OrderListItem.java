/*
 * One order as shown in order lists: product picture and name, amounts and freight, counts,
 * status, minimum-order figures and delivery details. It implements Serializable, so it can be put
 * whole into an Intent or Bundle extra. Every member only stores or returns a value and nothing is
 * derived. Amounts are float, which carries about seven significant decimal digits, so values are
 * approximate and should be rounded for display.
 */
package com.pelrebex.sanguo.purchase_management.order.model;

import com.pelrebex.sanguo.purchase_management.base.BaseBean;

import java.io.Serializable;

public class OrderListItem extends BaseBean implements Serializable {

    /**
     * 商品图片
     */
    private String picUrl;

    /**
     * 订单ID
     */
    private String id;

    /**
     * 商品名称
     */
    private String materialSkuName;

    /**
     * 订单总金额
     */
    private float totalAmount;
    /**
     * 供货价
     */
    private float supplyPrice;

    /**
     * 实际支付金额
     */
    private float paymentAmount;

    /**
     * 运费
     */
    private float carriage;
    /**
     * 下单时间
     */
    private String createTime;
    /**
     * 订单数量
     */
    private int count;
    /**
     * 订单类型
     */
    private String type;

    /**
     * Kept apart from carriage. No code here links the two values.
     */
    private float buyerCarriage;
    /**
     * 订单状态
     */
    private int status;

    /**
     * Separate from id. The two are set independently and neither is derived from the other.
     */
    private String orderNo; // 订单号

    private String name;

    private String purGoodsType;
    private int perNumber; //起订量
    /**
     * Stored as a String, unlike the float amounts above, so parse it before doing arithmetic. It
     * is null if never set.
     */
    private String perAmount;
    private String shopId;

    /**
     * Also a String, with the same parsing and null rules as perAmount.
     */
    private String perFinalAmount;

    /**
     * Separate from count. Nothing here ties the two values together.
     */
    private int number; // 购买数量

    private String receiver; // 签收人姓名

    private String expressNumber;  //运单号

    /**
     * Plain text as supplied. Nothing here checks it against a fixed set of values.
     */
    private String expressCompany;  // 配送方式

    /**
     * 设置商品图片
     *
     * @param picUrl 商品图片
     */
    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    /**
     * 设置商品名称
     *
     * @param materialSkuName 商品名称
     */
    public void setMaterialSkuName(String materialSkuName) {
        this.materialSkuName = materialSkuName;
    }

    /**
     * 设置订单总金额
     *
     * @param totalAmount 订单总金额
     */
    public void setTotalAmount(float totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * 设置实际支付金额
     *
     * @param paymentAmount 实际支付金额
     */
    public void setPaymentAmount(float paymentAmount) {
        this.paymentAmount = paymentAmount;
    }


    public float getSupplyPrice() {
        return supplyPrice;
    }

    public void setSupplyPrice(float supplyPrice) {
        this.supplyPrice = supplyPrice;
    }

    /**
     * 获取商品图片
     *
     * @return 商品图片
     */
    public String getPicUrl() {
        return picUrl;
    }

    /**
     * 获取订单ID
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * 获取商品名称
     *
     * @return 商品名称
     */
    public String getMaterialSkuName() {
        return materialSkuName;
    }

    /**
     * 获取订单总金额
     *
     * @return 订单总金额
     */
    public float getTotalAmount() {
        return totalAmount;
    }

    /**
     * Overload that takes an int. An int argument picks this version over the float one, and the
     * value is widened to float, which is exact only up to 16,777,216.
     */
    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * 获取实际支付金额
     *
     * @return 实际支付金额
     */
    public float getPaymentAmount() {
        return paymentAmount;
    }

    /**
     * Same int overload rule as setTotalAmount: an int argument lands here and is widened to float
     * in the same field.
     */
    public void setPaymentAmount(int paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public float getCarriage() {
        return carriage;
    }

    public void setCarriage(float carriage) {
        this.carriage = carriage;
    }

    /**
     * Kept as text and never parsed here, so its format is whatever the data source supplied.
     */
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Held as an int, while type is a String. The two are independent fields.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public float getBuyerCarriage() {
        return buyerCarriage;
    }


    public void setBuyerCarriage(float buyerCarriage) {
        this.buyerCarriage = buyerCarriage;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPurGoodsType() {
        return purGoodsType;
    }

    public void setPurGoodsType(String purGoodsType) {
        this.purGoodsType = purGoodsType;
    }

    public int getPerNumber() {
        return perNumber;
    }

    public void setPerNumber(int perNumber) {
        this.perNumber = perNumber;
    }

    public String getPerAmount() {
        return perAmount;
    }

    public void setPerAmount(String perAmount) {
        this.perAmount = perAmount;
    }
    public String getPerFinalAmount() {
        return perFinalAmount;
    }

    public void setPerFinalAmount(String perFinalAmount) {
        this.perFinalAmount = perFinalAmount;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getExpressNumber() {
        return expressNumber;
    }

    public void setExpressNumber(String expressNumber) {
        this.expressNumber = expressNumber;
    }

    public String getExpressCompany() {
        return expressCompany;
    }

    public void setExpressCompany(String expressCompany) {
        this.expressCompany = expressCompany;
    }
}
