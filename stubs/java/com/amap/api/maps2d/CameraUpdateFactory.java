/*
 * Stand-in for the AMap 2D map SDK (com.amap.api.maps2d, an outside map service not rebuilt here),
 * written for this project from its call sites: the map is a plain View, and the map object only
 * keeps its camera and markers so the app (and a test) can read them.
 */
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(target, zoom);
    }
}
