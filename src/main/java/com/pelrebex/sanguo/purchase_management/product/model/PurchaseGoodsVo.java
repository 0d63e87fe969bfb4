/*
 * Holds one product row as received, plus a local checked flag for selectable lists. Unlike
 * Product3, its loose-tea flag is turned into a boolean by the getter, while the setter still
 * takes the raw text.
 */
package com.pelrebex.sanguo.purchase_management.product.model;

import com.pelrebex.sanguo.purchase_management.base.BaseBean;

/**
 * One product row of the purchase lists (category, search, recommendations).
 */
public class PurchaseGoodsVo extends BaseBean {

    private String id;
    private String name;
    /**
     * Short label shown before the name.
     */
    private String label;
    private String unit;
    /**
     * Plain double with no currency or rounding applied here.
     */
    private double price;
    private int saleNum;
    /**
     * Stays 0 when never set, which cannot be told apart from an empty stock.
     */
    private int stock;
    /**
     * "T" for loose tea, priced by quantity tiers.
     */
    private String isSancha;
    /**
     * Single picture of the row; may be null, so guard before reading its url.
     */
    private Image image;
    /**
     * Null when the product has no promotion.
     */
    private PromotionalInfo promotionalInfo;
    /**
     * Selection state for lists with check boxes; not sent by the server.
     */
    private boolean checked;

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

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getSaleNum() {
        return saleNum;
    }

    public void setSaleNum(int saleNum) {
        this.saleNum = saleNum;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    /**
     * True only for exactly "T".
     */
    public boolean getIsSancha() {
        return "T".equals(isSancha);
    }

    /**
     * Stores the raw text; only getIsSancha interprets it.
     */
    public void setIsSancha(String isSancha) {
        this.isSancha = isSancha;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public PromotionalInfo getPromotionalInfo() {
        return promotionalInfo;
    }

    public void setPromotionalInfo(PromotionalInfo promotionalInfo) {
        this.promotionalInfo = promotionalInfo;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * A new row starts false because the server does not send this value, and setting it changes
     * only local state.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
