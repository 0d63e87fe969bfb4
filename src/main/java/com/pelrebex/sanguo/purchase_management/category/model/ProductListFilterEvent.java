/*
 * Holds the filter map handed from the dialog to the product list; the reference is stored as
 * given, so later changes to that map are seen by every reader of the event.
 */
package com.pelrebex.sanguo.purchase_management.category.model;

import java.util.Map;

/**
 * Posted when the filter dialog is confirmed; params holds the chosen filter values (classifyIds,
 * brandIds, classifyAttrIds, minPrice, maxPrice), a key being left out when nothing was chosen.
 */
public class ProductListFilterEvent {

    private Map<String, String> params;

    public ProductListFilterEvent(Map<String, String> params) {
        this.params = params;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
