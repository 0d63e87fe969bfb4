/*
 * Stand-in for the AMap search SDK (com.amap.api.services, an outside search service not rebuilt
 * here), written for this project from its call sites. Like a device that cannot reach the service,
 * every search answers on the main thread with error code 1804 (unknown host) and no result; a test
 * drives a success by calling the app's listener with results it builds itself.
 */
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;

import java.util.ArrayList;
import java.util.List;

/** One page of a search's answer. */
public class PoiResult {
    private final PoiSearch.Query query;
    private final ArrayList<PoiItem> pois;
    private final List<SuggestionCity> searchSuggestionCitys;
    private final int pageCount;

    public PoiResult(PoiSearch.Query query, ArrayList<PoiItem> pois, List<SuggestionCity> searchSuggestionCitys, int pageCount) {
        this.query = query;
        this.pois = pois;
        this.searchSuggestionCitys = searchSuggestionCitys;
        this.pageCount = pageCount;
    }

    public PoiSearch.Query getQuery() {
        return query;
    }

    public ArrayList<PoiItem> getPois() {
        return pois;
    }

    public List<SuggestionCity> getSearchSuggestionCitys() {
        return searchSuggestionCitys;
    }

    public int getPageCount() {
        return pageCount;
    }
}
