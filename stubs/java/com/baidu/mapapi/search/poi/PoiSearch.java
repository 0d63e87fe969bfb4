/*
 * Stand-in for the Baidu search SDK (com.baidu.mapapi.search, an outside search service not rebuilt
 * here), written for this project from its call sites. Like a device that cannot reach the service,
 * every search answers on the main thread with a result whose error is NETWORK_ERROR; a test drives
 * a success by calling the app's listener with a result it builds itself.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchAnswer;
import com.baidu.mapapi.search.core.SearchResult;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        // The option is never read, so city, keyword and paging have no effect here, unlike the
        // SDK, which sends them with the search; searchNearby ignores its option the same way.
        return answerNetworkError();
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        return answerNetworkError();
    }

    public void destroy() {
        listener = null;
    }

    /** The search is sent (true); its answer is a network error. */
    private boolean answerNetworkError() {
        final OnGetPoiSearchResultListener target = listener;
        if (target == null) {
            return false;
        }
        final PoiResult result = new PoiResult(SearchResult.ERRORNO.NETWORK_ERROR, null);
        SearchAnswer.post(new Runnable() {
            @Override
            public void run() {
                target.onGetPoiResult(result);
            }
        });
        return true;
    }
}
