/*
 * Wraps one page of results as a single list of PurchaseGoodsVo rows; no paging state is kept
 * here, so each page arrives as a new object.
 */
package com.pelrebex.sanguo.purchase_management.product.model;

import com.pelrebex.sanguo.purchase_management.base.BaseBean;

import java.util.List;

/**
 * One page of the purchase goods list.
 */
public class PurchaseGoods extends BaseBean {

    /**
     * Null or empty when the page has no goods.
     */
    private List<PurchaseGoodsVo> purchaseGoodsVos;

    public List<PurchaseGoodsVo> getPurchaseGoodsVos() {
        return purchaseGoodsVos;
    }

    public void setPurchaseGoodsVos(List<PurchaseGoodsVo> purchaseGoodsVos) {
        this.purchaseGoodsVos = purchaseGoodsVos;
    }
}
