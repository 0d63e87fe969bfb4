/*
 * Stand-in for the AMap search SDK (com.amap.api.services, an outside search service not rebuilt
 * here), written for this project from its call sites. Like a device that cannot reach the service,
 * every search answers on the main thread with error code 1804 (unknown host) and no result; a test
 * drives a success by calling the app's listener with results it builds itself.
 */
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.SearchAnswer;

public class GeocodeSearch {
    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** Answers with no result and error 1804. */
    public void getFromLocationNameAsyn(GeocodeQuery query) {
        // The query is ignored here; the real SDK sends its address and city to the service.
        final OnGeocodeSearchListener target = listener;
        if (target == null) {
            return;
        }
        SearchAnswer.post(new Runnable() {
            @Override
            public void run() {
                target.onGeocodeSearched(null, AMapException.CODE_UNKNOWN_HOST);
            }
        });
    }
}
