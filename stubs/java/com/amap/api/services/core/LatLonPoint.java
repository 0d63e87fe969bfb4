/*
 * Stand-in for the AMap search SDK (com.amap.api.services, an outside search service not rebuilt
 * here), written for this project from its call sites. Like a device that cannot reach the service,
 * every search answers on the main thread with error code 1804 (unknown host) and no result; a test
 * drives a success by calling the app's listener with results it builds itself.
 */
package com.amap.api.services.core;

public class LatLonPoint {
    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
