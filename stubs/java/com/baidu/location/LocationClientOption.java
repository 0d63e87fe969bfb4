/*
 * Stand-in for the Baidu location SDK (com.baidu.location, an outside location service not rebuilt
 * here), written for this project from its call sites. Like a device that gets no fix, a client
 * delivers nothing unless a test hands a location in through LocationClient.deliverLocation.
 */
package com.baidu.location;

/** The settings of a location client; the stand-in only keeps them. */
public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    private LocationMode locationMode = LocationMode.Hight_Accuracy;
    private String coorType = "gcj02";
    private int scanSpan;
    private boolean isNeedAddress;
    private boolean openGps;

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public LocationMode getLocationMode() {
        return locationMode;
    }

    /** The coordinate system of the fixes, e.g. "bd09ll". */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public String getCoorType() {
        return coorType;
    }

    /** Milliseconds between fixes; 0 locates once. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public int getScanSpan() {
        return scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public boolean isNeedAddress() {
        return isNeedAddress;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public boolean isOpenGps() {
        return openGps;
    }
}
