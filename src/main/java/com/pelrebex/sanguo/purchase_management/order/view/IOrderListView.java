/*
 * Contract for a view that receives a page of order data.
 */
package com.pelrebex.sanguo.purchase_management.order.view;

import java.util.List;

public interface IOrderListView {

    /**
     * isComplete tells the view whether the data is complete.
     */
    void showOrderList(List data, boolean isComplete);
}
