/*
 * Pairs an attribute name with the list of items offered for it; nothing here checks the list,
 * which stays null until set.
 */
package com.pelrebex.sanguo.purchase_management.product.model;

import com.pelrebex.sanguo.purchase_management.base.BaseBean;

import java.util.List;

/**
 * A SKU attribute of a product and the items it offers; more than one item means the buyer has
 * to choose.
 */
public class SkuType extends BaseBean {

    private String name;
    /**
     * A single entry means there is nothing to choose; readers must handle both null and empty.
     */
    private List<CargoSkuItem> cargoSkuItemList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CargoSkuItem> getCargoSkuItemList() {
        return cargoSkuItemList;
    }

    public void setCargoSkuItemList(List<CargoSkuItem> cargoSkuItemList) {
        this.cargoSkuItemList = cargoSkuItemList;
    }
}
