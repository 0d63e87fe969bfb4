/*
 * Contract for a presenter that loads the order list on request.
 */
package com.pelrebex.sanguo.purchase_management.order.presenter;

public interface IOrderListPresenter {
    void requestOrderList();
}
