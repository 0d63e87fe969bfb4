/*
 * Holds one level of the SKU choice. Together with CargoSkuItem it forms a tree, in which each
 * item points to the next level through its skuType.
 */
package com.pelrebex.sanguo.purchase_management.product.model;

import com.pelrebex.sanguo.purchase_management.base.BaseBean;

import java.util.List;

/**
 * One level of the SKU choice (for example weight or packing), with the items offered at
 * that level.
 */
public class CargoSkuType extends BaseBean {

    private String name;
    private List<CargoSkuItem> cargoSkuItemList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the stored list itself, which is null when no items were set.
     */
    public List<CargoSkuItem> getCargoSkuItemList() {
        return cargoSkuItemList;
    }

    public void setCargoSkuItemList(List<CargoSkuItem> cargoSkuItemList) {
        this.cargoSkuItemList = cargoSkuItemList;
    }
}
