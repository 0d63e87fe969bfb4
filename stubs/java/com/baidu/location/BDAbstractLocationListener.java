/*
 * Stand-in for the Baidu location SDK (com.baidu.location, an outside location service not rebuilt
 * here), written for this project from its call sites. Like a device that gets no fix, a client
 * delivers nothing unless a test hands a location in through LocationClient.deliverLocation.
 */
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
