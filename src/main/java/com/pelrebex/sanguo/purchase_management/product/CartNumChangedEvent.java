/*
 * An immutable message that carries one success flag about a cart count change, read through
 * getResult.
 */
package com.pelrebex.sanguo.purchase_management.product;

public class CartNumChangedEvent {
    private boolean success;

    public CartNumChangedEvent(boolean success) {
        this.success = success;
    }

    public boolean getResult() {
        return success;
    }
}
