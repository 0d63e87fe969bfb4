/*
 * Holds one index fixed at construction; nothing checks it against the SKU list, so receivers must
 * check the range themselves.
 */
package com.pelrebex.sanguo.purchase_management.product;

/**
 * Event carrying the index, in the product's SKU list, of the SKU the buyer has just chosen.
 */
public class SkuChangedEvent {

    private int position;

    public SkuChangedEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
