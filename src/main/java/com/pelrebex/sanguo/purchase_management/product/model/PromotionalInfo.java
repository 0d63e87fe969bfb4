/*
 * Pairs a product SKU and its price with the promotional activities that apply to it, one kept as
 * the best and all of them in a list. Gson builds the nested BestActivity objects from the
 * matching JSON objects.
 */
package com.pelrebex.sanguo.purchase_management.product.model;

import com.pelrebex.sanguo.purchase_management.base.BaseBean;

import java.util.List;

public class PromotionalInfo extends BaseBean {

    /**
     * goodSkuId : 商品skuId
     * price : 价格
     * bestActivity : 最佳活动
     * activityList : 活动List（BestActivity）
     */

    private String goodSkuId;
    private double price;
    private BestActivity bestActivity;
    /**
     * Null rather than empty when the JSON omits it; Gson takes the element type from the field's
     * generic declaration.
     */
    private List<BestActivity> activityList;

    public String getGoodSkuId() {
        return goodSkuId;
    }

    public void setGoodSkuId(String goodSkuId) {
        this.goodSkuId = goodSkuId;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public BestActivity getBestActivity() {
        return bestActivity;
    }

    public void setBestActivity(BestActivity bestActivity) {
        this.bestActivity = bestActivity;
    }

    public List<BestActivity> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<BestActivity> activityList) {
        this.activityList = activityList;
    }
}
