/*
 * Declares a single request for a product's image and text information.
 */
package com.pelrebex.sanguo.purchase_management.product.presenter;

public interface IImageTextPresenter {
    void requestImageTextInfo();
}
