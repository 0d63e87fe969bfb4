/*
 * Freight data: a list of delivery servicers to choose from and a map of per-good freights. Both
 * are only stored and returned. The map's keys and values are typed as Object, so callers cast
 * them.
 */
package com.pelrebex.sanguo.purchase_management.order.model;

import com.pelrebex.sanguo.purchase_management.base.BaseBean;

import java.util.ArrayList;
import java.util.Map;

public class Fvo extends BaseBean {
    private ArrayList<KdServicer> servicerList;

    private Map<Object, Object> goodFreights;

    public ArrayList<KdServicer> getServicerList() {
        return servicerList;
    }

    public void setServicerList(ArrayList<KdServicer> servicerList) {
        this.servicerList = servicerList;
    }

    public Map<Object, Object> getGoodFreights() {
        return goodFreights;
    }

    public void setGoodFreights(Map<Object, Object> goodFreights) {
        this.goodFreights = goodFreights;
    }
}
