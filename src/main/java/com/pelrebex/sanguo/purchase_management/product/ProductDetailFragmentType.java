/*
 * String keys naming the image-text and buyer-comment product detail fragments.
 */
package com.pelrebex.sanguo.purchase_management.product;

public class ProductDetailFragmentType {

    public static final String IMAGE_TEXT = "fragment_image_text";
    public static final String BUYER_COMMENT = "fragment_buyer_comment";
}
