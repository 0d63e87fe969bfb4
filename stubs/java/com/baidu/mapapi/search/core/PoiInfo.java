/*
 * Stand-in for the Baidu search SDK (com.baidu.mapapi.search, an outside search service not rebuilt
 * here), written for this project from its call sites. Like a device that cannot reach the service,
 * every search answers on the main thread with a result whose error is NETWORK_ERROR; a test drives
 * a success by calling the app's listener with a result it builds itself.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/** A place found by a search. */
public class PoiInfo {
    public String name;
    public String address;
    public String city;
    public LatLng location;
}
