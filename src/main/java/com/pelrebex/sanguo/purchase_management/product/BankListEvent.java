/*
 * Holds one flag that is fixed at construction and read through isRefresh; it cannot be changed
 * later.
 */
package com.pelrebex.sanguo.purchase_management.product;

/**
 * Event telling the bank card list whether it has to reload, for example after a card was bound or
 * unbound.
 */
public class BankListEvent {

    private boolean refresh;

    public BankListEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
