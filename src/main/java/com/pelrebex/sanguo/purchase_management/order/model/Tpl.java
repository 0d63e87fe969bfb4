/*
 * Holds only the template's display name, read-only; no other template data is kept in this class.
 */
package com.pelrebex.sanguo.purchase_management.order.model;

import com.pelrebex.sanguo.purchase_management.base.BaseBean;

/**
 * Freight template of a goods; its name is shown on the product page (e.g. "包邮").
 */
public class Tpl extends BaseBean {

    private String name;

    public String getName() {
        return name;
    }
}
