/*
 * Pairs a reason id with its text; only the text reaches the picker, through toString, so two
 * reasons with the same text look the same there.
 */
package com.pelrebex.sanguo.purchase_management.order.model;

import com.pelrebex.sanguo.purchase_management.base.BaseBean;

/**
 * A return reason offered in the return form's picker.
 */
public class ReturnReason extends BaseBean {

    private String id;
    private String reason;

    public String getId() {
        return id;
    }

    public String getReason() {
        return reason;
    }

    /**
     * The picker shows an item through its text.
     */
    @Override
    public String toString() {
        return reason;
    }
}
