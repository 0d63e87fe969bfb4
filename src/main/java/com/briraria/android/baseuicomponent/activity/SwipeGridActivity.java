/*
 * Two-column grid activity with swipe-to-refresh. Its GridLayoutManager gets a
 * LastItemMatchParentSpanSizeLookup built from the same span count and the current adapter. Every
 * IRefreshable call is passed to a SwipeRefreshViewHelper, which is attached to the refresh layout
 * in its own content view.
 */
package com.briraria.android.baseuicomponent.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briraria.android.baseuicomponent.LastItemMatchParentSpanSizeLookup;
import com.briraria.android.baseuicomponent.R;
import com.briraria.android.baseuicomponent.refreshable.IRefreshable;
import com.briraria.android.baseuicomponent.refreshable.OnRefreshListener;
import com.briraria.android.baseuicomponent.refreshable.swiperefresh.SwipeRefreshViewHelper;

public abstract class SwipeGridActivity extends BaseListAcivity implements IRefreshable{
    private SwipeRefreshViewHelper mSwipeRefreshViewHelper;
    /**
     * Fixed at 2. The same value goes to both the grid and the lookup so their column counts
     * agree.
     */
    private int mSpanCount = 2;
    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, mSpanCount);
        LastItemMatchParentSpanSizeLookup lookup = new LastItemMatchParentSpanSizeLookup(mSpanCount);
        // getAdapter is already set at this point, because createDataView calls setAdapter before
        // createLayoutManager.
        lookup.setAdapter(getAdapter());
        layoutManager.setSpanSizeLookup(lookup);
        return layoutManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate so it exists when createRecyclerContentView calls
        // initRefreshView.
        mSwipeRefreshViewHelper = new SwipeRefreshViewHelper(this, this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View createRecyclerContentView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.common_swipelayout_recyclerview_content, null);
        // Registering the RecyclerView is required by the null check in createDataView.
        setRecyclerView((RecyclerView) view.findViewById(R.id.recyclerview));
        View contentView = view.findViewById(R.id.refreshLayout);
        mSwipeRefreshViewHelper.initRefreshView(contentView, this);
        return view;
    }

    @Override
    public void onStartRefreshing() {

    }

    @Override
    public void hideRefreshView() {
        mSwipeRefreshViewHelper.hideRefreshView();
    }

    @Override
    public void showRefreshView() {
        mSwipeRefreshViewHelper.showRefreshView();
    }

    @Override
    public void setPullToRefreshEnable(boolean enable) {
        mSwipeRefreshViewHelper.setPullToRefreshEnable(enable);
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        mSwipeRefreshViewHelper.setOnRefreshListener(listener);
    }
}
