/*
 * Plain holder for a store name and a subscription time, both kept as strings with direct getters
 * and setters.
 */
package com.pelrebex.sanguo.personal.bean;

public class BelongAccoutInfo{

    private String subscribeTime;
    private String storeName;


    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getSubscribeTime() {
        return subscribeTime;
    }

    public void setSubscribeTime(String subscribeTime) {
        this.subscribeTime = subscribeTime;
    }
}
