/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi, an outside map service not rebuilt here),
 * written for this project from its call sites: the map view is a plain View, and the map object
 * only keeps its status and location layer so the app (and a test) can read them.
 */
package com.baidu.mapapi.map;

/** An image for the map, kept as the resource it comes from. */
public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
