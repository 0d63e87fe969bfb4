/*
 * Success state for the payment result screen, which PaymentStateManager installs in
 * onPaymentSuccess. showPaymentStateInfo passes the success icon, title and message resources to
 * the view, while requestOrderInfo and setRightAction have empty bodies.
 */
package com.pelrebex.sanguo.purchase_management.order.presenter.payment;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.purchase_management.order.view.payment.IPaymentStateView;

/**
 * 支付成功Presenter
 */

public class PaymentSuccessPresenter implements IPaymentStatePresenter {
    private IPaymentStateView mView;

    public PaymentSuccessPresenter(IPaymentStateView view) {
        mView = view;
    }

    @Override
    public void showPaymentStateInfo() {
        mView.showPaymentResult(R.drawable.ic_order_payment_success, R.string.order_payment_success, R.string.order_payment_success_msg);
    }

    @Override
    public void requestOrderInfo() {

    }

    @Override
    public void setRightAction() {

    }
}
