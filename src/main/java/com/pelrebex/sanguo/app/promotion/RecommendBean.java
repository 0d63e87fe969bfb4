/*
 * A read-only product row whose snake_case fields match the JSON keys directly. The three prices
 * are kept as strings exactly as sent, so no rounding or currency formatting happens here.
 */
package com.pelrebex.sanguo.app.promotion;

import java.io.Serializable;

/**
 * A product recommended with a study-centre article. Serializable because the checked list is
 * passed between screens in Intent extras; good_id keys the checked map.
 */
public class RecommendBean implements Serializable {

    /**
     * 0 when the key is missing, so rows without an id would all land on the same key in the
     * checked map.
     */
    private long good_id;
    private String name;
    private String pic_url;
    private String sale_price;
    private String market_price;
    private String supply_price;
    private String url;

    public long getGood_id() {
        return good_id;
    }

    public String getName() {
        return name;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getSale_price() {
        return sale_price;
    }

    public String getMarket_price() {
        return market_price;
    }

    public String getSupply_price() {
        return supply_price;
    }

    public String getUrl() {
        return url;
    }
}
