/*
 * Supplies a view built from the search layout, inflating it on the first createDataView call and
 * returning that same view on every later call.
 */
package com.briraria.android.framework.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briraria.android.baseuicomponent.fragment.BaseFragment;
import com.briraria.android.framework.R;

public class SearchResultFragment extends BaseFragment{

    private LayoutInflater inflater;
    private View layout_2;

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // layout_2 caches the inflated view, so later calls skip inflation and ignore the inflater
        // and container passed to them.
        if (layout_2 == null) {
            initUI(inflater, container);
        }
        return layout_2;
    }

    private void initUI(LayoutInflater inflater, ViewGroup container) {
        this.inflater = inflater;
        layout_2 = inflater.inflate(R.layout.activity_search, container, false);
    }
}
