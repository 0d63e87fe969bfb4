/*
 * Carries a single flag fixed at construction; InputLogisticsInfoActivity posts it with true only
 * after the server has reported success.
 */
package com.pelrebex.sanguo.purchase_management.order;

/**
 * Event telling that an order's status was changed on this device (after-sale applied or
 * cancelled, review posted), so screens showing the order reload it.
 */
public class OrderStatusChangedEvent {

    private boolean success;

    public OrderStatusChangedEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
