/*
 * Stand-in for the Baidu search SDK (com.baidu.mapapi.search, an outside search service not rebuilt
 * here), written for this project from its call sites. Like a device that cannot reach the service,
 * every search answers on the main thread with a result whose error is NETWORK_ERROR; a test drives
 * a success by calling the app's listener with a result it builds itself.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;

/** A keyword search around a point within a radius in metres, paged. */
public class PoiNearbySearchOption {
    public String keyword;
    public PoiSortType sortType;
    public LatLng location;
    public int radius;
    public int pageNum;
    public int pageCapacity = 10;

    public PoiNearbySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public PoiNearbySearchOption sortType(PoiSortType sortType) {
        this.sortType = sortType;
        return this;
    }

    public PoiNearbySearchOption location(LatLng location) {
        this.location = location;
        return this;
    }

    public PoiNearbySearchOption radius(int radius) {
        this.radius = radius;
        return this;
    }

    public PoiNearbySearchOption pageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public PoiNearbySearchOption pageCapacity(int pageCapacity) {
        this.pageCapacity = pageCapacity;
        return this;
    }
}
