/*
 * Stand-in for the AMap location SDK (com.amap.api.location, an outside location service not
 * rebuilt here), written for this project from its call sites. Like a device that gets no fix, a
 * client delivers nothing unless a test hands a location in through AMapLocationClient.deliverLocation.
 */
package com.amap.api.location;

import android.location.Location;

/** A location result; error code 0 means a fix. */
public class AMapLocation extends Location {
    private int errorCode;

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
