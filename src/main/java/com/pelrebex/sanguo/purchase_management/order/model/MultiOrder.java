/*
 * Wraps one order with an int type so a multi-type list adapter can choose each row's layout.
 */
package com.pelrebex.sanguo.purchase_management.order.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pelrebex.sanguo.purchase_management.base.BaseBean;

public class MultiOrder extends BaseBean implements MultiItemEntity {
    private int orderType;
    private OrderListItem order;


    public MultiOrder(int orderType, OrderListItem order) {
        this.orderType = orderType;
        this.order = order;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public OrderListItem getOrder() {
        return order;
    }

    public void setOrder(OrderListItem order) {
        this.order = order;
    }

    /**
     * The adapter reads the row type from here, so orderType must match a type the adapter has
     * registered. Changing it through setOrderType changes the layout at the next bind.
     */
    @Override
    public int getItemType() {
        return orderType;

    }
}
