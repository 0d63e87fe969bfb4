/*
 * Carries one purchase order with its status, times, money totals, receiver, delivery, invoice,
 * goods lines, payment stages and activities. Everything is read-only except payType, which has a
 * setter so the screen can record the chosen way of paying on the object. Different calls fill
 * different subsets: the goods lines come either in orderListVos or in itemList depending on which
 * call loaded the order, and any field a call leaves out keeps its default of null, 0 or false.
 */
package com.pelrebex.sanguo.purchase_management.order.model;

import com.pelrebex.sanguo.purchase_management.base.BaseBean;
import com.pelrebex.sanguo.purchase_management.product.model.BestActivity;

import java.util.List;

/**
 * A purchase order, as the order list, the order detail, order creation and the order preview
 * return it. Times are in milliseconds; payTime and finishTime are 0 until the order gets there.
 */
public class Order extends BaseBean {

    private String id;
    private String orderId;
    private String orderNo;
    /**
     * "normal" or "presell".
     */
    private String orderType;
    /**
     * 1 to pay, 2 paid, 3 refunding, 5 shipped, 6 return applied, 7 returning, 8 refunded, 9
     * returned, 10 received, 11 closed, 12 done, 13 finished, 14 refunding, 20 balance to pay.
     */
    private int status;
    private String statusName;
    private String dealStatusName;
    private String currStatus;
    /**
     * "user" when the buyer cancelled the order.
     */
    private String cancelType;
    /**
     * Because payTime and finishTime stay 0 until reached, code that formats them must test for 0
     * first, or the start of the epoch will show as a real time.
     */
    private long createTime;
    private long payTime;
    private long finishTime;
    private int number;
    /**
     * All money fields are doubles, so sums and equality tests carry floating-point error; round
     * to two decimals before showing or comparing them.
     */
    private double totalPrice;
    private double totalAmount;
    private double discountAmount;
    private double carriage;
    private double freight;
    private double buyerCarriage;
    private double finalAmount;
    private double paymentAmount;
    private double waitpayAmount;
    /**
     * "1" or "2": the way the order is paid.
     */
    private String payType;
    private String receiver;
    private String receiverPhone;
    private String province;
    private String city;
    private String address;
    private String buyerRemark;
    private String expressCompany;
    private String expressNumber;
    private boolean needInvoice;
    private String invoiceName;
    private String invoiceContent;
    /**
     * Goods lines as detail, creation and preview return them; when the order came from the list,
     * this stays null and itemList holds the lines.
     */
    private List<OrderListVo> orderListVos;
    /**
     * The goods lines as the order list returns them.
     */
    private List<OrderListVo> itemList;
    private List<Payment> paymentList;
    private List<BestActivity> activityList;
    private PresellExtra presellExtra;

    public String getId() {
        return id;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderType() {
        return orderType;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getDealStatusName() {
        return dealStatusName;
    }

    public String getCurrStatus() {
        return currStatus;
    }

    public String getCancelType() {
        return cancelType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getPayTime() {
        return payTime;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public int getNumber() {
        return number;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public double getCarriage() {
        return carriage;
    }

    public double getFreight() {
        return freight;
    }

    public double getBuyerCarriage() {
        return buyerCarriage;
    }

    public double getFinalAmount() {
        return finalAmount;
    }

    public double getPaymentAmount() {
        return paymentAmount;
    }

    public double getWaitpayAmount() {
        return waitpayAmount;
    }

    public String getPayType() {
        return payType;
    }

    /**
     * The order's only mutator: the chosen way of paying is written here as "1" or "2".
     */
    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public String getBuyerRemark() {
        return buyerRemark;
    }

    public String getExpressCompany() {
        return expressCompany;
    }

    public String getExpressNumber() {
        return expressNumber;
    }

    public boolean isNeedInvoice() {
        return needInvoice;
    }

    public String getInvoiceName() {
        return invoiceName;
    }

    public String getInvoiceContent() {
        return invoiceContent;
    }

    public List<OrderListVo> getOrderListVos() {
        return orderListVos;
    }

    public List<OrderListVo> getItemList() {
        return itemList;
    }

    public List<Payment> getPaymentList() {
        return paymentList;
    }

    public List<BestActivity> getActivityList() {
        return activityList;
    }

    public PresellExtra getPresellExtra() {
        return presellExtra;
    }
}
