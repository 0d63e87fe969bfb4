/*
 * Holds one order line: a material SKU id, a quantity and a summed amount, set through the
 * constructor or the setters.
 */
package com.pelrebex.sanguo.purchase_management.product.model;

import com.pelrebex.sanguo.purchase_management.base.BaseBean;

public class IndentListVo extends BaseBean {
    /**
     * materialSkuId : 02020201010101
     * number : 11
     * sumAmount : 263.89
     */
    private String materialSkuId;
    private int number;
    /**
     * A float keeps only about seven significant digits, so an amount like 263.89 is stored as the
     * nearest float rather than exactly.
     */
    private float sumAmount;

    public IndentListVo(String materialSkuId, int number, float sumAmount) {
        this.materialSkuId = materialSkuId;
        this.number = number;
        this.sumAmount = sumAmount;
    }

    public String getMaterialSkuId() {
        return materialSkuId;
    }

    public void setMaterialSkuId(String materialSkuId) {
        this.materialSkuId = materialSkuId;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public float getSumAmount() {
        return sumAmount;
    }

    public void setSumAmount(float sumAmount) {
        this.sumAmount = sumAmount;
    }
}
