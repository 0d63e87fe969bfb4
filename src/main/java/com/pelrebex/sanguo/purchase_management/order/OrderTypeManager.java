/*
 * Picks the list adapter for one order list kind when the object is built and hands it out through
 * getOrderAdapter. Each kind gets its own adapter class, created with null data so rows are
 * supplied later.
 */
package com.pelrebex.sanguo.purchase_management.order;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelrebex.sanguo.purchase_management.order.view.adapter.AllOrderAdapter;
import com.pelrebex.sanguo.purchase_management.order.view.adapter.WaitPaymentOrderAdapter;
import com.pelrebex.sanguo.purchase_management.order.view.adapter.WaitReceiveOrderAdapter;
import com.pelrebex.sanguo.purchase_management.order.view.adapter.WaitSendOrderAdapter;

public class OrderTypeManager {
    private BaseQuickAdapter mAdapter;

    /**
     * orderType must be one of the four OrderType constants. A null throws NullPointerException
     * from equals, and any other string throws RuntimeException.
     */
    public OrderTypeManager(String orderType) {
        if (orderType.equals(OrderType.TYPE_ALL_ORDER)) {
            setOrderAdapter(new AllOrderAdapter(null));
        } else if (orderType.equals(OrderType.TYPE_WAIT_PAYMENT)) {
            setOrderAdapter(new WaitPaymentOrderAdapter(null));
        } else if (orderType.equals(OrderType.TYPE_WAIT_SEND)) {
            setOrderAdapter(new WaitSendOrderAdapter(null));
        } else if (orderType.equals(OrderType.TYPE_WAIT_RECEIVE)) {
            setOrderAdapter(new WaitReceiveOrderAdapter(null));
        } else {
            throw new RuntimeException("No Correct Order Type!");
        }
    }

    private void setOrderAdapter(BaseQuickAdapter adapter) {
        this.mAdapter = adapter;
    }

    /**
     * Returns the same adapter instance on every call.
     */
    public BaseQuickAdapter getOrderAdapter() {
        return mAdapter;
    }
}
