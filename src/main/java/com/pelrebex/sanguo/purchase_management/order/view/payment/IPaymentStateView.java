/*
 * Contract for a view that shows order details and a payment result given as three int figures.
 */
package com.pelrebex.sanguo.purchase_management.order.view.payment;

public interface IPaymentStateView {
    void showOrderInfo();

    void showPaymentResult(int orderNumber, int paymentMoney, int amountDue);
}
