/*
 * Single callback telling a view to display the image-and-text detail page.
 */
package com.pelrebex.sanguo.purchase_management.product.view;

public interface IImageTextView {
    /**
     * 显示图文详情
     */
    void showImageTextPage();
}
