/*
 * Stand-in for the AMap search SDK (com.amap.api.services, an outside search service not rebuilt
 * here), written for this project from its call sites. Like a device that cannot reach the service,
 * every search answers on the main thread with error code 1804 (unknown host) and no result; a test
 * drives a success by calling the app's listener with results it builds itself.
 */
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SearchAnswer;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    /** What to search: keyword, category ("" for any) and city ("" for the whole country), paged. */
    public static class Query {
        private final String queryString;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum;
        private boolean cityLimit;

        public Query(String queryString, String category, String city) {
            this.queryString = queryString;
            this.category = category;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }
    }

    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /** Answers with no result and error 1804. */
    public void searchPOIAsyn() {
        // The query is never read here; the real SDK sends its keyword, city and page to the
        // service.
        final OnPoiSearchListener target = listener;
        if (target == null) {
            return;
        }
        SearchAnswer.post(new Runnable() {
            @Override
            public void run() {
                target.onPoiSearched(null, AMapException.CODE_UNKNOWN_HOST);
            }
        });
    }
}
