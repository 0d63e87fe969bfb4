/*
 * Models one cart line and the goods it refers to; the nested GoodBean carries the price, stock
 * and quantity rules the cart screens read. Server fields have only getters, while goodsCount,
 * check and edit are writable so the screen can change quantity, selection and edit mode on the
 * object in place. A line built by the public constructor has null id and goodsId, its isValid,
 * isStockEnough and limitFlg stay false and limitNum stays 0, so only goodsCount and good carry
 * data.
 */
package com.pelrebex.sanguo.purchase_management.order.model;

import com.pelrebex.sanguo.purchase_management.base.BaseBean;
import com.pelrebex.sanguo.purchase_management.product.model.Image;
import com.pelrebex.sanguo.purchase_management.product.model.SupplyPrice;

import java.util.List;

/**
 * One cart line as the cart list returns it (and as the product page builds it for a direct
 * purchase). check and edit are screen state only: the server never sends them.
 */
public class CartVo extends BaseBean {

    private String id;
    private String goodsId;
    private int goodsCount;
    private boolean isValid;
    /**
     * Why the line cannot be bought, shown instead of the stepper when isValid is false.
     */
    private String message;
    private boolean isStockEnough;
    /**
     * limitFlg and limitNum come only from the server; both keep their defaults, false and 0, on a
     * line built on the device.
     */
    private boolean limitFlg;
    private int limitNum;
    private GoodBean good;

    /**
     * check is the row's selection and edit its edit mode; both start false for every line,
     * whether fetched or built, and change only through the setters.
     */
    private boolean check;
    private boolean edit;

    /**
     * A line that is not yet in the cart (no id), as the product page passes it on to checkout.
     */
    public CartVo(int goodsCount, GoodBean good) {
        // goodsCount is the quantity chosen on the product page; good must already hold the name,
        // sku, price and image, since nothing else on the line is filled.
        this.goodsCount = goodsCount;
        this.good = good;
    }

    public String getId() {
        return id;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }

    public boolean getIsValid() {
        return isValid;
    }

    public String getMessage() {
        return message;
    }

    public boolean getIsStockEnough() {
        return isStockEnough;
    }

    public boolean getLimitFlg() {
        return limitFlg;
    }

    public int getLimitNum() {
        return limitNum;
    }

    public GoodBean getGood() {
        return good;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    /**
     * The goods of a cart line. For loose tea (isSancha) the unit price comes from the quantity
     * tiers in supplyPriceList; otherwise price is the unit price.
     */
    public static class GoodBean extends BaseBean {
        private String id;
        private String name;
        private String skuId;
        private String skuName;
        private double price;
        private Image image;
        private boolean isSancha;
        /**
         * When set, the quantity moves in steps of startNum.
         */
        private boolean mulNumFlag;
        /**
         * Base quantity of the goods; with mulNumFlag set, valid quantities are its multiples, so
         * a startNum of 5 allows 5, 10, 15 and so on.
         */
        private int startNum;
        private int onSalesNo;
        private int stock;
        /**
         * Price tiers read instead of price when isSancha is set; the list is kept exactly as
         * received, with no sorting done here.
         */
        private List<SupplyPrice> supplyPriceList;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public String getSkuName() {
            return skuName;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public Image getImage() {
            return image;
        }

        public void setImage(Image image) {
            this.image = image;
        }

        public boolean getIsSancha() {
            return isSancha;
        }

        public boolean getMulNumFlag() {
            return mulNumFlag;
        }

        public int getStartNum() {
            return startNum;
        }

        public int getOnSalesNo() {
            return onSalesNo;
        }

        public int getStock() {
            return stock;
        }

        public List<SupplyPrice> getSupplyPriceList() {
            return supplyPriceList;
        }
    }
}
