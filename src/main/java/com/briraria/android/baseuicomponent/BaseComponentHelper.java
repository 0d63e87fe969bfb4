/*
 * Holds a list screen's RecyclerView and adapter and drives paging for an IComponentStatable and
 * an ILoadable. startLoading handles the first load by checking the network and switching the
 * component state. The scroll listener from initRecyclerView requests each later page once the
 * last visible row nears the end. Both paths, plus a click on a failed bottom view, go through
 * mLoadState, which the bottom view mirrors and which blocks new requests until the caller sets
 * IDLE again. A RecyclerView must be supplied through createRecyclerContentView or setRecyclerView
 * before the other methods touch mRecyclerView.
 */
package com.briraria.android.baseuicomponent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briraria.android.baseuicomponent.adapter.RecyclerViewBaseAdapter;
import com.briraria.android.baseuicomponent.view.BottomLoadStateView;

/**
 * RecyclerView页面(Activity和Fragment)共用的实现: 持有RecyclerView和adapter, 设置头部视图、
 * 底部加载状态视图, 并在列表滑到末尾附近时自动加载下一页。
 */
public class BaseComponentHelper {

    /**
     * 默认在距离末尾还剩3项时加载下一页
     */
    private static final int DEFAULT_TRIGGER_LOAD_ITEM_COUNT = 3;

    private Context mContext;
    private IComponentStatable mComponent;

    private RecyclerView mRecyclerView;
    private RecyclerViewBaseAdapter mAdapter;
    private BottomLoadStateView mBottomLoadStateView;
    private TextView mTvDefault;

    /**
     * Only IDLE lets the scroll listener start a page. loadMore switches to LOADING, so the caller
     * must move the state on through setLoadState when the request ends.
     */
    private LoadState mLoadState = LoadState.IDLE;
    private boolean mAutoLoading = true;
    /**
     * With the default 3 and 20 adapter rows, a load starts once position 16 is the last visible
     * one.
     */
    private int mTriggerLoadItemCount = DEFAULT_TRIGGER_LOAD_ITEM_COUNT;

    public BaseComponentHelper(Context context, IComponentStatable component) {
        mContext = context;
        mComponent = component;
    }

    /**
     * 默认的列表内容: RecyclerView和一个默认隐藏的提示文本(showDefault时显示)
     */
    public View createRecyclerContentView(LayoutInflater inflater) {
        // mTvDefault is only assigned here, so showDefault does nothing for a RecyclerView passed
        // in through setRecyclerView.
        View view = inflater.inflate(R.layout.common_recyclerview_content, null, false);
        setRecyclerView((RecyclerView) view.findViewById(R.id.recyclerview));
        mTvDefault = (TextView) view.findViewById(R.id.tvDefault);
        return view;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public RecyclerViewBaseAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * 监听滑动: 自动加载打开、已有数据、状态为IDLE且最后一个可见项进入触发范围时, 进入LOADING并回调onStartLoading
     */
    public void initRecyclerView(Context context, final ILoadable loadable) {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // 只在已有数据时加载下一页, 第一页由startLoading加载
                if (!mAutoLoading || mLoadState != LoadState.IDLE || isEmpty()) {
                    return;
                }
                if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
                    return;
                }
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisible = layoutManager.findLastVisibleItemPosition();
                // The threshold counts all adapter rows: 10 rows with trigger 3 gives 10 - 1 - 3 =
                // 6. A trigger of 0 waits for the last row, and a negative trigger puts the
                // threshold past the last position, so it never fires.
                if (lastVisible >= mAdapter.getItemCount() - 1 - mTriggerLoadItemCount) {
                    loadMore(loadable);
                }
            }
        });
    }

    /**
     * LOADING is set before the callback, so scroll events arriving during onStartLoading already
     * see a non-IDLE state and cannot request the same page twice.
     */
    private void loadMore(ILoadable loadable) {
        setLoadState(LoadState.LOADING);
        loadable.onStartLoading();
    }

    public void setAdapter(RecyclerViewBaseAdapter adapter, AdapterView.OnItemClickListener clickListener,
                           AdapterView.OnItemLongClickListener longClickListener, ILoadable loadable) {
        mAdapter = adapter;
        if (adapter != null) {
            adapter.setOnItemClickListener(clickListener);
            adapter.setOnItemLongClickListener(longClickListener);
            // If the bottom view is set later, setBottomLoadStateView pushes it into this adapter
            // itself.
            adapter.setLoaidngLayout(mBottomLoadStateView);
        }
        mRecyclerView.setAdapter(adapter);
    }

    public void setHeaderView(RecyclerViewBaseAdapter adapter, View headerView) {
        if (adapter != null && headerView != null) {
            adapter.setHeaderView(headerView);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 底部加载状态视图作为adapter的最后一项; 点击出错或无网络的底部视图时重新加载这一页
     */
    public void setBottomLoadStateView(final ILoadable loadable, BottomLoadStateView loadStateView) {
        mBottomLoadStateView = loadStateView;
        if (loadStateView != null) {
            loadStateView.setState(mLoadState);
            loadStateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the two failed states retry; clicks while IDLE, LOADING or FINISH do
                    // nothing.
                    if (mLoadState == LoadState.ERROR || mLoadState == LoadState.INVALID_NETWORK) {
                        loadMore(loadable);
                    }
                }
            });
        }
        if (mAdapter != null) {
            mAdapter.setLoaidngLayout(loadStateView);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setLoadState(LoadState state) {
        mLoadState = state;
        if (mBottomLoadStateView != null) {
            mBottomLoadStateView.setState(state);
        }
    }

    public void setAutoLoading(boolean autoLoading) {
        mAutoLoading = autoLoading;
    }

    public void setTriggerLoadItemCount(int triggerLoadItemCount) {
        mTriggerLoadItemCount = triggerLoadItemCount;
    }

    /**
     * 首次加载或重新加载: 没有网络时显示无效网络视图; 否则显示刷新视图, 底部进入LOADING, 回调onStartLoading
     */
    public void startLoading(Context context, IComponentStatable component, ILoadable loadable) {
        // On -1 (no connection) neither the load state nor onStartLoading is touched, so only the
        // component's network view changes.
        if (NetUtils.getNetworkStatus(context) == -1) {
            component.setState(CompState.EMPTY_INVALID_NEWWORK);
        } else {
            component.setState(CompState.EMPTY_REFRESHING);
            setLoadState(LoadState.LOADING);
            loadable.onStartLoading();
        }
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecyclerView.addItemDecoration(decoration);
    }

    /**
     * Index 0 is removed repeatedly because each removal shifts the remaining decorations down.
     */
    public void clearDecorations() {
        while (mRecyclerView.getItemDecorationCount() > 0) {
            mRecyclerView.removeItemDecorationAt(0);
        }
    }

    /**
     * 没有adapter或adapter中没有数据
     */
    public boolean isEmpty() {
        // Reads the adapter's getDataCount, not the getItemCount the scroll threshold uses. A true
        // result stops the scroll listener, so the first page has to come from startLoading.
        return mAdapter == null || mAdapter.getDataCount() == 0;
    }

    /**
     * 隐藏列表, 显示默认提示文本; 仅对createRecyclerContentView创建的内容有效
     */
    public void showDefault(String text) {
        if (mTvDefault != null) {
            mTvDefault.setText(text);
            mTvDefault.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示列表, 隐藏默认提示文本
     */
    public void showData() {
        if (mTvDefault != null) {
            mTvDefault.setVisibility(View.GONE);
        }
        mRecyclerView.setVisibility(View.VISIBLE);
    }
}
