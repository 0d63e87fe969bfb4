/*
 * Stand-in for the AMap location SDK (com.amap.api.location, an outside location service not
 * rebuilt here), written for this project from its call sites. Like a device that gets no fix, a
 * client delivers nothing unless a test hands a location in through AMapLocationClient.deliverLocation.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
