/*
 * Wraps an OrderListVo that is set once at construction and returned by getOlv.
 */
package com.pelrebex.sanguo.purchase_management.order.view;

import com.pelrebex.sanguo.purchase_management.order.model.OrderListVo;

public class OrderNumChangeEvent {

    private OrderListVo olv;

    public OrderNumChangeEvent(OrderListVo olv) {
        this.olv = olv;
    }

    public OrderListVo getOlv() {
        return olv;
    }
}
