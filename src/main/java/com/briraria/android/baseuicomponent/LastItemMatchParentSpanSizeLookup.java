/*
 * Gives header and loading rows the full width of a GridLayoutManager and every other row a single
 * span, chosen by the adapter's view type. Until setAdapter is called, every position returns 1.
 */
package com.briraria.android.baseuicomponent;

import androidx.recyclerview.widget.GridLayoutManager;

import com.briraria.android.baseuicomponent.adapter.RecyclerViewBaseAdapter;

/**
 * 网格列表中头部视图和最后的加载状态项占满一整行, 其余每项占一列
 */
public class LastItemMatchParentSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private int mSpanCount;
    private RecyclerViewBaseAdapter mAdapter;

    public LastItemMatchParentSpanSizeLookup(int spanCount) {
        mSpanCount = spanCount;
    }

    public void setAdapter(RecyclerViewBaseAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public int getSpanSize(int position) {
        if (mAdapter == null) {
            return 1;
        }
        int type = mAdapter.getItemViewType(position);
        if (type == RecyclerViewBaseAdapter.ITEM_VIEW_TYPE_HEADER
                || type == RecyclerViewBaseAdapter.ITEM_VIEW_TYPE_LOADING) {
            // mSpanCount must equal the grid's span count, for example 3 in a three-column grid,
            // for the row to fill its own line.
            return mSpanCount;
        }
        return 1;
    }
}
