/*
 * Wraps one gift good. Readers call getGood and then the nested GoodBean, and must test getGood
 * for null first.
 */
package com.pelrebex.sanguo.purchase_management.product.model;

import com.pelrebex.sanguo.purchase_management.base.BaseBean;

/**
 * One gift good of a promotion rule.
 */
public class GoodListBean extends BaseBean {

    /**
     * Null when the gift good is no longer offered.
     */
    private GoodBean good;

    public GoodBean getGood() {
        return good;
    }

    public void setGood(GoodBean good) {
        this.good = good;
    }

    /**
     * The gift good itself.
     */
    public static class GoodBean extends BaseBean {

        private String id;
        private String name;
        /**
         * Null when no picture was set.
         */
        private Image image;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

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
}
