/*
 * Stand-in for the AMap 2D map SDK (com.amap.api.maps2d, an outside map service not rebuilt here),
 * written for this project from its call sites: the map is a plain View, and the map object only
 * keeps its camera and markers so the app (and a test) can read them.
 */
package com.amap.api.maps2d.model;

import com.amap.api.maps2d.AMap;

public class Marker {
    private final AMap map;
    private final LatLng position;
    private final String title;
    private final String snippet;
    private boolean infoWindowShown;

    /** Made by AMap.addMarker. */
    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    /**
     * Only sets the flag; nothing is drawn and no InfoWindowAdapter is asked, unlike the real
     * marker.
     */
    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void remove() {
        map.removeMarker(this);
    }
}
