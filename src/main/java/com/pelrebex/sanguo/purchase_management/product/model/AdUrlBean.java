/*
 * Plain data holder for where an advertising picture leads, with getters and setters only. Whether
 * goodId or id applies depends on type, and nothing here checks that they agree.
 */
package com.pelrebex.sanguo.purchase_management.product.model;

import com.pelrebex.sanguo.purchase_management.base.BaseBean;

/**
 * Where an advertising picture leads: type "good" opens the product goodId, "classify" the
 * category id, "diy" a web page.
 */
public class AdUrlBean extends BaseBean {

    private String type;
    private String goodId;
    private String id;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGoodId() {
        return goodId;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
