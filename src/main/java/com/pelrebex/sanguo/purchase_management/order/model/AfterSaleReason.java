/*
 * Pairs a reason text, which has no setter, with a checked flag the list toggles; checked starts
 * false, so no reason is picked until the screen sets one.
 */
package com.pelrebex.sanguo.purchase_management.order.model;

import com.pelrebex.sanguo.purchase_management.base.BaseBean;

/**
 * An after-sale reason the user can pick; checked marks the picked one in the list.
 */
public class AfterSaleReason extends BaseBean {

    private String reason;
    private boolean checked;

    public String getReason() {
        return reason;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
