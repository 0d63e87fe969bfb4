/*
 * Pairs a product name with one Image; both are plain fields left null when unset, so readers
 * check each before showing it.
 */
package com.pelrebex.sanguo.purchase_management.product.model;

import com.pelrebex.sanguo.purchase_management.base.BaseBean;

/**
 * The product a share material belongs to, as the share dialogs show it.
 */
public class MaterialProductInfo extends BaseBean {

    private String name;
    private Image image;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }
}
