/*
 * Stand-in for the Baidu location SDK (com.baidu.location, an outside location service not rebuilt
 * here), written for this project from its call sites. Like a device that gets no fix, a client
 * delivers nothing unless a test hands a location in through LocationClient.deliverLocation.
 */
package com.baidu.location;

/** A location result; a test fills in what it hands over. */
public class BDLocation {
    private double latitude;
    private double longitude;
    private String city;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
