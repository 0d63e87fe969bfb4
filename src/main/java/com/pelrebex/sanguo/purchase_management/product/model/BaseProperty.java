/*
 * Plain data holder for one name and value pair of a product, with getters and setters and no
 * checks; either field is null until it is set.
 */
package com.pelrebex.sanguo.purchase_management.product.model;

import com.pelrebex.sanguo.purchase_management.base.BaseBean;

/**
 * One product parameter: its name (pname) and its value (pvalue).
 */
public class BaseProperty extends BaseBean {

    private String pname;
    private String pvalue;

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getPvalue() {
        return pvalue;
    }

    public void setPvalue(String pvalue) {
        this.pvalue = pvalue;
    }
}
