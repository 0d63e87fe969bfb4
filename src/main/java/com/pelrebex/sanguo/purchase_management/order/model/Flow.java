/*
 * Describes one after-sale process by id, type, state code and the order status name. Readers
 * decide whether a process is still open by searching flowStatus for the finished markers, so a
 * new finished state only counts as closed if its code contains one of them.
 */
package com.pelrebex.sanguo.purchase_management.order.model;

import com.pelrebex.sanguo.purchase_management.base.BaseBean;

/**
 * An after-sale process opened on an order line; the first entry of a line's flow list is the
 * current one.
 */
public class Flow extends BaseBean {

    private String id;
    private String asType;
    /**
     * State code of the process. Finished ones contain "success_", "cancel_" or "refuse".
     */
    private String flowStatus;
    /**
     * Order status name the process belongs to.
     */
    private String orderListStatusStr;

    public String getId() {
        return id;
    }

    public String getAsType() {
        return asType;
    }

    public String getFlowStatus() {
        return flowStatus;
    }

    public String getOrderListStatusStr() {
        return orderListStatusStr;
    }
}
