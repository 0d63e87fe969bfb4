/*
 * Holds the full detail of one sales order: buyer, receiver address, amounts, payment and delivery
 * data, and a list of goods, each good carrying its own after-sales history. Data runs from
 * OrderDetail through IndentListBean to FlowListBean by plain list fields. Nothing is computed,
 * checked or copied, so the lists returned are the same objects that were set. Both nested classes
 * are static, so they can be created without an OrderDetail instance.
 */
package com.pelrebex.sanguo.personal.bean;

import java.util.List;

/**
 * 销售订单详情
 */
public class OrderDetail {

    private String id;
    /**
     * 订单号
     */
    private String name;
    /**
     * Null until setIndentList is called, so a caller must check it before iterating.
     */
    private List<IndentListBean> indentList;
    /**
     * Status text kept as given; no code here maps it from a status code.
     */
    private String dealStatusStr;
    private String statusStr;
    /**
     * Plain text flags with no default value, so both are null until set.
     */
    private String buyType;
    private String orderType;
    private String buyerId;
    private String buyerName;
    private String buyerHeadUrl;
    private String buyerMobile;
    private String buyerRemark;
    /**
     * A long that reads 0 when never set, the same default that payTime and finishTime use to mean
     * "not yet".
     */
    private long createTime;
    /**
     * 没有支付时为 0
     */
    private long payTime;
    /**
     * 没有完成时为 0
     */
    private long finishTime;
    /**
     * The receiver address is split into province, city, town and a street part. A full address
     * line means joining them, and any of them may be null.
     */
    private String receiver;
    private String receiverPhone;
    private String province;
    private String city;
    private String town;
    private String address;
    /**
     * Five doubles kept as given, each 0.0 until set. No relation among totalPrice, freight,
     * discountAmount, finalAmount and paymentAmount is enforced here.
     */
    private double totalPrice;
    private double freight;
    private double discountAmount;
    private double finalAmount;
    private double paymentAmount;
    private String expressCompany;
    private String expressNumber;
    private String payType;
    private String invoiceName;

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

    public List<IndentListBean> getIndentList() {
        return indentList;
    }

    /**
     * Keeps the caller's list itself, so changes made to it afterwards are seen through
     * getIndentList.
     */
    public void setIndentList(List<IndentListBean> indentList) {
        this.indentList = indentList;
    }

    public String getDealStatusStr() {
        return dealStatusStr;
    }

    public void setDealStatusStr(String dealStatusStr) {
        this.dealStatusStr = dealStatusStr;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public String getBuyType() {
        return buyType;
    }

    public void setBuyType(String buyType) {
        this.buyType = buyType;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public String getBuyerHeadUrl() {
        return buyerHeadUrl;
    }

    public void setBuyerHeadUrl(String buyerHeadUrl) {
        this.buyerHeadUrl = buyerHeadUrl;
    }

    public String getBuyerMobile() {
        return buyerMobile;
    }

    public void setBuyerMobile(String buyerMobile) {
        this.buyerMobile = buyerMobile;
    }

    public String getBuyerRemark() {
        return buyerRemark;
    }

    public void setBuyerRemark(String buyerRemark) {
        this.buyerRemark = buyerRemark;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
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

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public double getFreight() {
        return freight;
    }

    public void setFreight(double freight) {
        this.freight = freight;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public double getFinalAmount() {
        return finalAmount;
    }

    public void setFinalAmount(double finalAmount) {
        this.finalAmount = finalAmount;
    }

    public double getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(double paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public String getExpressCompany() {
        return expressCompany;
    }

    public void setExpressCompany(String expressCompany) {
        this.expressCompany = expressCompany;
    }

    public String getExpressNumber() {
        return expressNumber;
    }

    public void setExpressNumber(String expressNumber) {
        this.expressNumber = expressNumber;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getInvoiceName() {
        return invoiceName;
    }

    public void setInvoiceName(String invoiceName) {
        this.invoiceName = invoiceName;
    }

    /**
     * 订单中的一个商品
     */
    public static class IndentListBean {

        /**
         * The tradeGood fields describe the good itself; the amount fields and number below
         * describe its line in the order.
         */
        private String tradeGoodName;
        private String tradeGoodImgUrl;
        private String tradeGoodType;
        /**
         * Three independent doubles. No price here is computed from number or from one another.
         */
        private double tradeGoodAmount;
        private double originalAmount;
        private double finalAmount;
        /**
         * Quantity as an int, 0 until set.
         */
        private int number;
        /**
         * "T" 为赠品
         */
        private String giftFlag;
        /**
         * 售后记录，第一条为最新
         */
        private List<FlowListBean> flowList;

        public String getTradeGoodName() {
            return tradeGoodName;
        }

        public void setTradeGoodName(String tradeGoodName) {
            this.tradeGoodName = tradeGoodName;
        }

        public String getTradeGoodImgUrl() {
            return tradeGoodImgUrl;
        }

        public void setTradeGoodImgUrl(String tradeGoodImgUrl) {
            this.tradeGoodImgUrl = tradeGoodImgUrl;
        }

        public String getTradeGoodType() {
            return tradeGoodType;
        }

        public void setTradeGoodType(String tradeGoodType) {
            this.tradeGoodType = tradeGoodType;
        }

        public double getTradeGoodAmount() {
            return tradeGoodAmount;
        }

        public void setTradeGoodAmount(double tradeGoodAmount) {
            this.tradeGoodAmount = tradeGoodAmount;
        }

        public double getOriginalAmount() {
            return originalAmount;
        }

        public void setOriginalAmount(double originalAmount) {
            this.originalAmount = originalAmount;
        }

        public double getFinalAmount() {
            return finalAmount;
        }

        public void setFinalAmount(double finalAmount) {
            this.finalAmount = finalAmount;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public String getGiftFlag() {
            return giftFlag;
        }

        public void setGiftFlag(String giftFlag) {
            this.giftFlag = giftFlag;
        }

        public List<FlowListBean> getFlowList() {
            return flowList;
        }

        /**
         * Stores the caller's list as is, keeping whatever order it was built in.
         */
        public void setFlowList(List<FlowListBean> flowList) {
            this.flowList = flowList;
        }
    }

    /**
     * 商品的一条售后记录
     */
    public static class FlowListBean {

        /**
         * Display text of the record's state, kept separate from asType.
         */
        private String flowStatusStr;
        /**
         * 售后类型，例如 "exchange"、"refund_return"
         */
        private String asType;

        public String getFlowStatusStr() {
            return flowStatusStr;
        }

        public void setFlowStatusStr(String flowStatusStr) {
            this.flowStatusStr = flowStatusStr;
        }

        public String getAsType() {
            return asType;
        }

        public void setAsType(String asType) {
            this.asType = asType;
        }
    }
}
