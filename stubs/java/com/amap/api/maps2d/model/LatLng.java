/*
 * Stand-in for the AMap 2D map SDK (com.amap.api.maps2d, an outside map service not rebuilt here),
 * written for this project from its call sites: the map is a plain View, and the map object only
 * keeps its camera and markers so the app (and a test) can read them.
 */
package com.amap.api.maps2d.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
