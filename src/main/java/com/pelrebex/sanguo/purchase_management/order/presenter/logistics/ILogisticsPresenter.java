/*
 * Contract for a presenter that requests an order's logistics information.
 */
package com.pelrebex.sanguo.purchase_management.order.presenter.logistics;

/**
 * 查看物流
 */

public interface ILogisticsPresenter {
    void requestLogisticsInfo();
}
