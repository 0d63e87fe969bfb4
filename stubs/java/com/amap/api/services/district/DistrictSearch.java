/*
 * Stand-in for the AMap search SDK (com.amap.api.services, an outside search service not rebuilt
 * here), written for this project from its call sites. Like a device that cannot reach the service,
 * every search answers on the main thread with error code 1804 (unknown host) and no result; a test
 * drives a success by calling the app's listener with results it builds itself.
 */
package com.amap.api.services.district;

import android.content.Context;

import com.amap.api.services.core.SearchAnswer;

import java.util.ArrayList;

public class DistrictSearch {
    public interface OnDistrictSearchListener {
        void onDistrictSearched(DistrictResult result);
    }

    private OnDistrictSearchListener listener;

    public DistrictSearch(Context context) {
    }

    public void setOnDistrictSearchListener(OnDistrictSearchListener listener) {
        this.listener = listener;
    }

    /**
     * The query is dropped here, so answers never depend on it; the real search looks up the
     * query's keywords.
     */
    public void setQuery(DistrictSearchQuery query) {
    }

    /** Answers with no district, as when the service cannot be reached. */
    public void searchDistrictAsyn() {
        final OnDistrictSearchListener target = listener;
        if (target == null) {
            return;
        }
        final DistrictResult result = new DistrictResult(new ArrayList<DistrictItem>());
        SearchAnswer.post(new Runnable() {
            @Override
            public void run() {
                target.onDistrictSearched(result);
            }
        });
    }
}
