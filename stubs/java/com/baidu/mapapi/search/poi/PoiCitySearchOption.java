/*
 * Stand-in for the Baidu search SDK (com.baidu.mapapi.search, an outside search service not rebuilt
 * here), written for this project from its call sites. Like a device that cannot reach the service,
 * every search answers on the main thread with a result whose error is NETWORK_ERROR; a test drives
 * a success by calling the app's listener with a result it builds itself.
 */
package com.baidu.mapapi.search.poi;

/** A keyword search within a city, paged. */
public class PoiCitySearchOption {
    public String city;
    public String keyword;
    public int pageNum;
    public int pageCapacity = 10;

    public PoiCitySearchOption city(String city) {
        this.city = city;
        return this;
    }

    public PoiCitySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public PoiCitySearchOption pageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public PoiCitySearchOption pageCapacity(int pageCapacity) {
        this.pageCapacity = pageCapacity;
        return this;
    }
}
