/*
 * Shared keys and codes for order states: two extra keys for passing a status code and name,
 * integer codes for the states, and string codes for the same states. The integer codes skip 3 and
 * 9 to 11, so never use them as list or tab indexes.
 */
package com.pelrebex.sanguo.purchase_management.order;

/**
 * 全部、待付款、待发货、待收货、退货单、已收货、交易成功、交易关闭、退款单
 */
public class OrderStatus {

    public static final String KEY_ORDER_STATUS_CODE = "order_status_code";
    public static final String KEY_ORDER_STATUS_NAME = "order_status_name";
    public static final int ALL_ORDER = 0;
    public static final int WAIT_PAYMENT_ORDER = 1;
    public static final int WAIT_SEND_ORDER = 2;
    public static final int RETURN_GOODS_ORDER = 4;
    public static final int WAIT_RECEIVE_ORDER = 5;
    public static final int SUCCESS_ORDER = 6;
    public static final int CLOSED_ORDER = 7;
    public static final int RETURN_MONEY_ORDER = 8;
    public static final int WAIT_EVALUATE = 12;

    /*全部*/
    public static final String all = "confirm";
    /*等待付款*/
    public final static String pay = "pay";
    /*等待发货*/
    public final static String ship = "ship";
    /*全部退货单*/
    public final static String refund = "refund";
    /*未收货*/
    public final static String receive = "receive";
    /*已收货*/
    public final static String received = "received";
    /*交易成功*/
    public final static String done = "done";
    /*交易关闭*/
    public final static String order_cancel = "cancel";
    /*已退款单*/
    public final static String refunded = "refunded";

    /*退货退款*/
    public final static String order_return="return";

    /*退货退款中*/
    public final static String returning = "returning";

    /*已退货退款*/
    public final static String returned = "returned";

    /*待评价*/
    public final static String evaluate = "evaluate";
}
