/*
 * Stand-in for the Baidu search SDK (com.baidu.mapapi.search, an outside search service not rebuilt
 * here), written for this project from its call sites. Like a device that cannot reach the service,
 * every search answers on the main thread with a result whose error is NETWORK_ERROR; a test drives
 * a success by calling the app's listener with a result it builds itself.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {
    private final List<PoiInfo> allPoi;

    public PoiResult(ERRORNO error, List<PoiInfo> allPoi) {
        this.error = error;
        this.allPoi = allPoi;
    }

    /** The places of this page, or null when the search failed. */
    public List<PoiInfo> getAllPoi() {
        return allPoi;
    }
}
