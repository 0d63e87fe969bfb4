/*
 * A single picture, carried only as its address string, which is stored and returned exactly as
 * given.
 */
package com.pelrebex.sanguo.purchase_management.product.model;

import com.pelrebex.sanguo.purchase_management.base.BaseBean;

/**
 * One picture of a product, comment or material, given by its address.
 */
public class Image extends BaseBean {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
