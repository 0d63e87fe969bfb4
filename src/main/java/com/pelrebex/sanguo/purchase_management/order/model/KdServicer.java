/*
 * One delivery servicer with its freight figures and a selection flag, as held in a Fvo's
 * servicerList. Every field is only stored and returned. Nothing here computes totalFreight from
 * firstFreight and incrFreight, so whoever fills the object must set it.
 */
package com.pelrebex.sanguo.purchase_management.order.model;

import com.pelrebex.sanguo.purchase_management.base.BaseBean;

public class KdServicer extends BaseBean {
    private String servicerId;
    private String servicerName;
    private float firstFreight;
    private float incrFreight;

    private float totalFreight;

    /**
     * Defaults to false. Nothing here keeps only one servicer selected, so callers must clear the
     * others themselves.
     */
    private boolean isSelect;

    public String getServicerId() {
        return servicerId;
    }

    public void setServicerId(String servicerId) {
        this.servicerId = servicerId;
    }

    public String getServicerName() {
        return servicerName;
    }

    public void setServicerName(String servicerName) {
        this.servicerName = servicerName;
    }

    public float getFirstFreight() {
        return firstFreight;
    }

    public void setFirstFreight(float firstFreight) {
        this.firstFreight = firstFreight;
    }

    public float getIncrFreight() {
        return incrFreight;
    }

    public void setIncrFreight(float incrFreight) {
        this.incrFreight = incrFreight;
    }

    public float getTotalFreight() {
        return totalFreight;
    }

    public void setTotalFreight(float totalFreight) {
        this.totalFreight = totalFreight;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
