/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi, an outside map service not rebuilt here),
 * written for this project from its call sites: the map view is a plain View, and the map object
 * only keeps its status and location layer so the app (and a test) can read them.
 */
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public final class DistanceUtil {
    private static final double EARTH_RADIUS_METRES = 6371008.8;

    private DistanceUtil() {
    }

    /** Great-circle distance in metres between two points; -1 if either is missing. */
    public static double getDistance(LatLng from, LatLng to) {
        if (from == null || to == null) {
            return -1;
        }
        double lat1 = Math.toRadians(from.latitude);
        double lat2 = Math.toRadians(to.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(to.longitude - from.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_METRES * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
