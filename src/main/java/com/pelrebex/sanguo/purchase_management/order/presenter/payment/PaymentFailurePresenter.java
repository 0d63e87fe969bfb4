/*
 * Failure state for the payment result screen, which PaymentStateManager installs in
 * onPaymentFail. It only passes the failure icon, title and message resources to the view, and its
 * other two methods do nothing.
 */
package com.pelrebex.sanguo.purchase_management.order.presenter.payment;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.purchase_management.order.view.payment.IPaymentStateView;

/**
 * 支付失败Presenter
 */

public class PaymentFailurePresenter implements IPaymentStatePresenter{
    private IPaymentStateView mView;

    public PaymentFailurePresenter(IPaymentStateView view) {
        mView = view;
    }

    @Override
    public void showPaymentStateInfo() {
        mView.showPaymentResult(R.drawable.ic_order_payment_fail, R.string.order_payment_fail, R.string.order_payment_fail_msg);
    }

    @Override
    public void requestOrderInfo() {

    }

    @Override
    public void setRightAction() {

    }
}
