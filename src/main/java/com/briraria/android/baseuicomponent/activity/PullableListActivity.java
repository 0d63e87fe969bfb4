/*
 * Vertical list activity with pull-to-refresh. Every IRefreshable call is passed to a
 * PullableRefreshViewHelper, which is attached to the refresh view from its own layout.
 */
package com.briraria.android.baseuicomponent.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.briraria.android.baseuicomponent.R;
import com.briraria.android.baseuicomponent.refreshable.IRefreshable;
import com.briraria.android.baseuicomponent.refreshable.OnRefreshListener;
import com.briraria.android.baseuicomponent.refreshable.pullrefresh.PullableRefreshViewHelper;

public abstract class PullableListActivity extends BaseListAcivity implements IRefreshable{
    private PullableRefreshViewHelper mRefreshViewHelper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate so it already exists if the view-building callbacks, which
        // call initRefreshView, run during that call.
        mRefreshViewHelper = new PullableRefreshViewHelper(this, this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View createRecyclerContentView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.common_pullable_recyclerview_content, null);
        // Registering the RecyclerView is required: createDataView throws when getRecyclerView
        // returns null.
        setRecyclerView((RecyclerView) view.findViewById(R.id.pullableRecycleView));
        View contentView = view.findViewById(R.id.refreshView);
        mRefreshViewHelper.initRefreshView(contentView, this);
        return view;
    }

    @Override
    public void onStartRefreshing() {}

    @Override
    public void hideRefreshView() {
        mRefreshViewHelper.hideRefreshView();
    }

    @Override
    public void showRefreshView() {
        mRefreshViewHelper.showRefreshView();
    }

    @Override
    public void setPullToRefreshEnable(boolean enable) {
        mRefreshViewHelper.setPullToRefreshEnable(enable);
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshViewHelper.setOnRefreshListener(listener);
    }
}
