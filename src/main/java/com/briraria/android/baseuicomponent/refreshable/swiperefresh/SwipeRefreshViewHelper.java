/*
 * Adapts a SwipeRefreshLayout to the IRefreshable interface. Until initRefreshView binds a layout,
 * the show, hide and enable calls do nothing, and setOnRefreshListener only stores the listener.
 * Once a layout is bound, those calls go to the layout, and a pull gesture goes through the stored
 * OnRefreshListener to the onStartRefreshing of the IRefreshable passed at binding.
 */
package com.briraria.android.baseuicomponent.refreshable.swiperefresh;

import android.content.Context;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.briraria.android.baseuicomponent.refreshable.IRefreshable;
import com.briraria.android.baseuicomponent.refreshable.OnRefreshListener;

/**
 * 下拉刷新助手类
 */
public class SwipeRefreshViewHelper implements IRefreshable
{
    /**
     * Null until initRefreshView receives a SwipeRefreshLayout, which is why every forwarding
     * method checks it first.
     */
    private SwipeRefreshLayout mRefreshLayout;

    private Context      mContext;

    private Object       mComponent;

    /**
     * Read when the pull happens, not when the wrapper is made, so the wrapper always calls the
     * latest listener stored here.
     */
    private OnRefreshListener mRefreshListener = null;

    public SwipeRefreshViewHelper(Context context, Object component)
    {
        mContext = context;
        mComponent = component;
    }
    /**
     * 关闭刷新动画
     */
    @Override
    public void hideRefreshView()
    {
        if (mRefreshLayout != null)
        {
            mRefreshLayout.setRefreshing(false);
        }
    }


    /**
     * 显示刷新动画
     */
    @Override
    public void showRefreshView()
    {
        if (mRefreshLayout != null)
        {
            mRefreshLayout.setRefreshing(true);
        }
    }
    /**
     * 设置下拉刷新是否可用
     *
     * @param enable
     */
    @Override
    public void setPullToRefreshEnable(boolean enable)
    {
        if (mRefreshLayout != null)
        {
            mRefreshLayout.setEnabled(enable);
        }
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener)
    {
        // Stored even while no layout is bound, but a later initRefreshView replaces it with its
        // own listener.
        mRefreshListener = listener;
        if(mRefreshLayout != null){
            if (listener != null) {
                mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
                {
                    @Override
                    public void onRefresh()
                    {
                        mRefreshListener.onRefresh();
                    }
                });
            }else{
                // A null listener also detaches the layout's listener, so a pull no longer reaches
                // any callback.
                mRefreshLayout.setOnRefreshListener(null);
            }
        }
    }

    public void initRefreshView(View refreshLayout,IRefreshable refreshable)
    {
        // A null or non-SwipeRefreshLayout view leaves the helper unbound, and every call stays a
        // no-op.
        if (refreshLayout != null && refreshLayout instanceof SwipeRefreshLayout)
        {
            mRefreshLayout = (SwipeRefreshLayout)refreshLayout;
            mRefreshLayout.setColorSchemeResources(android.R.color.holo_purple,
                    android.R.color.holo_blue_bright, android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);

            // Overrides any listener set earlier, so after binding, a pull always calls
            // refreshable.onStartRefreshing.
            setOnRefreshListener(new OnRefreshListener()
            {
                @Override
                public void onRefresh()
                {
                   refreshable.onStartRefreshing();
                }
            });
        }

    }

    /**
     * Empty on purpose: the refresh work belongs to the IRefreshable passed to initRefreshView,
     * not to this helper.
     */
    @Override
    public void onStartRefreshing()
    {

    }
}
