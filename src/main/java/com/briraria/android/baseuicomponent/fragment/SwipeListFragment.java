/*
 * List fragment that wraps its recycler view in a refresh layout, using a SwipeRefreshViewHelper
 * in the same way as the grid variant but without a column count. The helper is created in
 * onCreateView before the superclass builds the view. createRecyclerContentView wires the inflated
 * refresh layout to it. The IRefreshable methods simply delegate to the helper.
 */
package com.briraria.android.baseuicomponent.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.briraria.android.baseuicomponent.R;
import com.briraria.android.baseuicomponent.refreshable.IRefreshable;
import com.briraria.android.baseuicomponent.refreshable.OnRefreshListener;
import com.briraria.android.baseuicomponent.refreshable.swiperefresh.SwipeRefreshViewHelper;

public abstract class SwipeListFragment extends ListFragment implements IRefreshable {

    /**
     * Null until onCreateView runs, so the forwarding methods below must not be called before the
     * view is created.
     */
    private SwipeRefreshViewHelper mSwipeRefreshViewHelper;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created ahead of super.onCreateView because createRecyclerContentView dereferences it.
        mSwipeRefreshViewHelper = new SwipeRefreshViewHelper(getActivity(), this);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public View createRecyclerContentView(LayoutInflater inflater) {
        View rcv = inflater.inflate(R.layout.common_swipelayout_recyclerview_content, null);
        setRecyclerView((RecyclerView) rcv.findViewById(R.id.recyclerview));
        View refreshLayout = rcv.findViewById(R.id.refreshLayout);
        // Registers this fragment as the refreshable, so refresh starts arrive at
        // onStartRefreshing.
        mSwipeRefreshViewHelper.initRefreshView(refreshLayout, this);
        return rcv;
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

    /**
     * An empty hook for subclasses that need to react when refreshing begins.
     */
    @Override
    public void onStartRefreshing() {

    }

}
