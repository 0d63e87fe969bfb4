/*
 * Describes one choosable SKU item. Items and types nest: each item may carry the next
 * CargoSkuType, whose list holds further items.
 */
package com.pelrebex.sanguo.purchase_management.product.model;

import com.pelrebex.sanguo.purchase_management.base.BaseBean;

/**
 * One choosable SKU item. skuType, when present, is the next level offered once this item is
 * chosen.
 */
public class CargoSkuItem extends BaseBean {

    private String id;
    private String name;
    /**
     * "T" when the item can be chosen.
     */
    private String isValid;
    private CargoSkuType skuType;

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

    /**
     * True only for exactly "T"; a null or any other value gives false.
     */
    public boolean getIsValid() {
        // The constant comes first, so a null isValid gives false without a NullPointerException.
        return "T".equals(isValid);
    }

    /**
     * Stores the raw string; only getIsValid interprets it.
     */
    public void setIsValid(String isValid) {
        this.isValid = isValid;
    }

    public CargoSkuType getSkuType() {
        return skuType;
    }

    public void setSkuType(CargoSkuType skuType) {
        this.skuType = skuType;
    }
}
