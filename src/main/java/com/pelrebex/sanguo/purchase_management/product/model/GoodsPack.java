/*
 * Holds what the server sends about packing a product as two separate lists: packing styles, each
 * carrying a picture address, and bag sizes, each carrying a display text. Both lists stay null
 * until set, and nothing ties an entry of one list to an entry of the other.
 */
package com.pelrebex.sanguo.purchase_management.product.model;

import com.pelrebex.sanguo.purchase_management.base.BaseBean;

import java.util.List;

/**
 * The packing offer of a product: the packing styles (with a picture each) and the bag sizes.
 */
public class GoodsPack extends BaseBean {

    private List<PackingStyleListBean> packingStyleList;
    private List<PackingBagListBean> packingBagList;

    public List<PackingStyleListBean> getPackingStyleList() {
        return packingStyleList;
    }

    public void setPackingStyleList(List<PackingStyleListBean> packingStyleList) {
        this.packingStyleList = packingStyleList;
    }

    public List<PackingBagListBean> getPackingBagList() {
        return packingBagList;
    }

    public void setPackingBagList(List<PackingBagListBean> packingBagList) {
        this.packingBagList = packingBagList;
    }

    /**
     * One packing style, known only by the address of its picture.
     */
    public static class PackingStyleListBean extends BaseBean {

        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }

    public static class PackingBagListBean extends BaseBean {

        /**
         * The bag size as shown, for example a weight.
         */
        private String bagValue;

        public String getBagValue() {
            return bagValue;
        }

        public void setBagValue(String bagValue) {
            this.bagValue = bagValue;
        }
    }
}
