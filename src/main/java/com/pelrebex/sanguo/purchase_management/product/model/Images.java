/*
 * Holds one list of Image entries; nothing here creates an empty list, so callers must check it
 * for null before iterating.
 */
package com.pelrebex.sanguo.purchase_management.product.model;

import com.pelrebex.sanguo.purchase_management.base.BaseBean;

import java.util.List;

/**
 * A group of pictures, as the server wraps product and comment images.
 */
public class Images extends BaseBean {

    /**
     * Stays null when the JSON has no images list.
     */
    private List<Image> images;

    public List<Image> getImages() {
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }
}
