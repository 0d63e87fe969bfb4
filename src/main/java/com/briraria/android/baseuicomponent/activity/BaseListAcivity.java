/*
 * Vertical list version of RecyclerViewBaseActivity.
 */
package com.briraria.android.baseuicomponent.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseListAcivity extends RecyclerViewBaseActivity {

    /**
     * Used by createDataView only when an adapter exists.
     */
    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return layoutManager;
    }
}
