/*
 * One payment stage with its paid flag, amounts and deadline. payStatus is a string, so a stage
 * counts as paid only when it equals "T"; payEnd is in milliseconds and can be compared directly
 * with System.currentTimeMillis().
 */
package com.pelrebex.sanguo.purchase_management.order.model;

import com.pelrebex.sanguo.purchase_management.base.BaseBean;

/**
 * One payment stage of an order: a normal order has one, a presell order two (deposit, then
 * balance).
 */
public class Payment extends BaseBean {

    /**
     * "T" when paid, "F" while still to be paid.
     */
    private String payStatus;
    private double payAmount;
    private double waitpayAmount;
    /**
     * Deadline of this stage, in milliseconds.
     */
    private long payEnd;

    public String getPayStatus() {
        return payStatus;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public double getWaitpayAmount() {
        return waitpayAmount;
    }

    public long getPayEnd() {
        return payEnd;
    }
}
