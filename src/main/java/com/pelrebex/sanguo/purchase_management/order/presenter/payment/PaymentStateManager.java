/*
 * State holder for the payment result screen. onPaymentSuccess or onPaymentFail installs a new
 * success or failure presenter built on the same view. showPaymentStateInfo and setRightAction
 * then forward to whichever presenter was installed last.
 */
package com.pelrebex.sanguo.purchase_management.order.presenter.payment;

import com.pelrebex.sanguo.purchase_management.order.view.payment.IPaymentStateView;

/**
 * 支付状态管理
 */

public class PaymentStateManager implements IPaymentStateManager {
    private IPaymentStateView mPaymentView;
    /**
     * Null until onPaymentSuccess or onPaymentFail runs, so the two forwarding methods may be
     * called only after one of those.
     */
    private IPaymentStatePresenter mPaymentState;

    public PaymentStateManager(IPaymentStateView paymentView) {
        mPaymentView = paymentView;
    }

    private void setPaymentState(IPaymentStatePresenter paymentState) {
        mPaymentState = paymentState;
    }

    /**
     * 支付成功
     */
    @Override
    public void onPaymentSuccess() {
        setPaymentState(new PaymentSuccessPresenter(mPaymentView));
    }

    /**
     * 支付失败
     */
    @Override
    public void onPaymentFail() {
        setPaymentState(new PaymentFailurePresenter(mPaymentView));
    }

    public void showPaymentStateInfo() {
        mPaymentState.showPaymentStateInfo();
    }

    public void setRightAction() {
        mPaymentState.setRightAction();
    }
}
