/*
 * Holds one price tier as three plain values; picking the tier that matches a quantity is left to
 * callers.
 */
package com.pelrebex.sanguo.purchase_management.product.model;

import com.pelrebex.sanguo.purchase_management.base.BaseBean;

/**
 * One supply price tier of loose tea: the price applies from sectionStart to sectionEnd items;
 * a sectionEnd of 0 means the tier has no upper bound.
 */
public class SupplyPrice extends BaseBean {

    private double supplyPrice;
    private int sectionStart;
    /**
     * Example: with tiers (1, 9) and (10, 0), a quantity of 25 falls in the second tier because
     * its end of 0 leaves it open.
     */
    private int sectionEnd;

    public double getSupplyPrice() {
        return supplyPrice;
    }

    public void setSupplyPrice(double supplyPrice) {
        this.supplyPrice = supplyPrice;
    }

    public int getSectionStart() {
        return sectionStart;
    }

    public void setSectionStart(int sectionStart) {
        this.sectionStart = sectionStart;
    }

    public int getSectionEnd() {
        return sectionEnd;
    }

    public void setSectionEnd(int sectionEnd) {
        this.sectionEnd = sectionEnd;
    }
}
