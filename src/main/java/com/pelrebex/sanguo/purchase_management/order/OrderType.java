/*
 * String names for the four order list kinds, plus the extra key under which one is passed. These
 * four are the only values OrderTypeManager accepts.
 */
package com.pelrebex.sanguo.purchase_management.order;

public class OrderType {
    public static final String KEY_ORDER_TYPE = "order_type";

    public static final String TYPE_ALL_ORDER = "all_order";
    public static final String TYPE_WAIT_PAYMENT = "wait_payment";
    public static final String TYPE_WAIT_SEND = "wait_send";
    public static final String TYPE_WAIT_RECEIVE = "wait_receive";

}
