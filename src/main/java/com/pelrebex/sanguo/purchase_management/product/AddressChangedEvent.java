/*
 * An immutable message that carries one success flag about an address change, read through
 * getResult.
 */
package com.pelrebex.sanguo.purchase_management.product;

public class AddressChangedEvent {

    private boolean success;

    public AddressChangedEvent(boolean success) {
        this.success = success;
    }

    public boolean getResult() {
        return success;
    }
}
