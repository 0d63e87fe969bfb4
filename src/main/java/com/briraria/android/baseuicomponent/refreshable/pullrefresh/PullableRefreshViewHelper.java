/*
 * Adapts a PullToRefreshLayout to the IRefreshable contract. initRefreshView must come first: it
 * stores the layout and registers a listener that calls the given refreshable's onStartRefreshing.
 * Before that call, hiding and enabling do nothing, and a listener is only stored. Hiding finishes
 * the refresh on the layout, and enabling toggles its touch handling.
 */
package com.briraria.android.baseuicomponent.refreshable.pullrefresh;

import android.content.Context;
import android.view.View;

import com.briraria.android.baseuicomponent.refreshable.IRefreshable;
import com.briraria.android.baseuicomponent.refreshable.OnRefreshListener;

public class PullableRefreshViewHelper implements IRefreshable {
    private Context mContext;
    private PullToRefreshLayout mRefreshLayout;
    private OnRefreshListener mRefreshListener;
    private Object mComponent;

    public PullableRefreshViewHelper(Context context, Object component) {
        mRefreshListener = null;
        mContext = context;
        mComponent = component;
    }

    @Override
    public void onStartRefreshing() {

    }

    @Override
    public void hideRefreshView() {
        if (mRefreshLayout != null) {
            mRefreshLayout.refreshFinish();
        }
    }

    /**
     * Has no effect, because the layout shows its refreshing view itself when a release starts a
     * refresh.
     */
    @Override
    public void showRefreshView() {
    }

    @Override
    public void setPullToRefreshEnable(boolean enable) {
        if(mRefreshLayout != null) {
            mRefreshLayout.setRefreshEnabled(enable);
        }
    }

    @Override
    public void setOnRefreshListener(final OnRefreshListener listener) {
        // Wraps the argument-less listener in the layout's own callback. Before initRefreshView
        // the listener is only kept in mRefreshListener, and initRefreshView then overrides it.
        mRefreshListener = listener;
        if(mRefreshLayout != null) {
            if (listener != null) {
                mRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                        listener.onRefresh();
                    }
                });
            } else {
                mRefreshLayout.setOnRefreshListener(null);
            }
        }
    }

    // 初始化方法，传入自身，或者依赖的外部布局
    public void initRefreshView(View refreshLayout, final IRefreshable refreshable) {
        // Views that are not a PullToRefreshLayout are ignored, which leaves this helper inert. A
        // later setOnRefreshListener call replaces the onStartRefreshing wiring.
        if(refreshLayout != null && refreshLayout instanceof PullToRefreshLayout) {
            mRefreshLayout = (PullToRefreshLayout)refreshLayout;
            setOnRefreshListener(new OnRefreshListener(){
                @Override
                public void onRefresh() {
                    refreshable.onStartRefreshing();
                }
            });
        }
    }
}
