/*
 * Callbacks that switch the payment result screen between success and failure.
 */
package com.pelrebex.sanguo.purchase_management.order.presenter.payment;

/**
 * 支付状态管理
 */

public interface IPaymentStateManager {
    void onPaymentSuccess();

    void onPaymentFail();
}
