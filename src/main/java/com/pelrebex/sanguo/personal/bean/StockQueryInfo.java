/*
 * Holds one stock lookup result: a title, an int stock count and a float retail price. There is no
 * no-argument constructor, so every instance is built with these three values; the setters can
 * change them later.
 */
package com.pelrebex.sanguo.personal.bean;

/**
 * 一条库存查询结果
 */
public class StockQueryInfo {

    private String title;
    private int stock;
    private float retailPrice;

    public StockQueryInfo(String title, int stock, float retailPrice) {
        this.title = title;
        this.stock = stock;
        this.retailPrice = retailPrice;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public float getRetailPrice() {
        return retailPrice;
    }

    public void setRetailPrice(float retailPrice) {
        this.retailPrice = retailPrice;
    }
}
