/*
 * Per-state payment screen behaviour: result display, order info request and right action.
 */
package com.pelrebex.sanguo.purchase_management.order.presenter.payment;

/**
 * 支付状态接口
 */

public interface IPaymentStatePresenter {
    void showPaymentStateInfo();

    void requestOrderInfo();

    void setRightAction();
}
