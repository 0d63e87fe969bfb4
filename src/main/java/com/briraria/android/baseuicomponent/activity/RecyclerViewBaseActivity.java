/*
 * Abstract RecyclerView activity that hands the recycler, adapter, header, decorations, bottom
 * load-state view and loading to one BaseComponentHelper. createDataView builds the screen in a
 * fixed order: content view, check that a recycler is registered, recycler setup, adapter, then
 * layout manager, header and bottom view. This activity is passed to the helper as the listener
 * for clicks and loading. Subclasses supply the adapter, the layout manager and onStartLoading.
 */
package com.briraria.android.baseuicomponent.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import com.briraria.android.baseuicomponent.BaseComponentHelper;
import com.briraria.android.baseuicomponent.ILoadable;
import com.briraria.android.baseuicomponent.LoadState;
import com.briraria.android.baseuicomponent.adapter.RecyclerViewBaseAdapter;
import com.briraria.android.baseuicomponent.view.BottomLoadStateView;

import java.util.List;

public abstract class RecyclerViewBaseActivity extends BaseActivity implements ILoadable, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private BaseComponentHelper mCompHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate because createDataView and the other delegates call it.
        mCompHelper = new BaseComponentHelper(this, this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createRecyclerContentView(inflater);
        // Subclasses that override createRecyclerContentView must call setRecyclerView, or screen
        // creation fails here.
        if (getRecyclerView() == null)
            throw new RuntimeException("RecyclerView is null: 覆盖createRecyclerContentView()， 并且调用setRecyclerView");
        mCompHelper.initRecyclerView(this, this);
        // The adapter is set before createLayoutManager runs, so a layout manager can read
        // getAdapter, as SwipeGridActivity's span lookup does.
        setAdapter(createAdapter());
        // With a null adapter, the layout manager, header and bottom view are all skipped.
        if (getAdapter() != null) {
            getRecyclerView().setLayoutManager(createLayoutManager());
            mCompHelper.setHeaderView(getAdapter(), createHeaderView(inflater));
            setBottomLoadStateView(createBottomLoadStateView(inflater));
        }
        return view;
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decor) {
        mCompHelper.addItemDecoration(decor);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false leaves long presses unconsumed.
        return false;
    }

    public void setAdapter(RecyclerViewBaseAdapter adapter) {
        // This activity is passed as the listener and loader for the adapter.
        mCompHelper.setAdapter(adapter, this, this, this);
    }

    /**
     * 使用setRecyclerView时，复写此方法
     */
    public View createRecyclerContentView(LayoutInflater inflater) {
        return mCompHelper.createRecyclerContentView(inflater);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        mCompHelper.setRecyclerView(recyclerView);
    }

    public RecyclerView getRecyclerView() {
        return mCompHelper.getRecyclerView();
    }

    public abstract RecyclerViewBaseAdapter createAdapter();

    /**
     * 使用setRecyclerView时，复写此方法（如果需要的话）
     */
    public RecyclerViewBaseAdapter getAdapter() {
        return mCompHelper.getAdapter();
    }

    @Override
    public void changeLoadState(LoadState state) {
        mCompHelper.setLoadState(state);
    }

    public void clearDecorations() {
        mCompHelper.clearDecorations();
    }

    public boolean isEmpty() {
        return mCompHelper.isEmpty();
    }

    public List getData() {
        // Needs a non-null adapter.
        return getAdapter().getData();
    }

    public View createHeaderView(LayoutInflater inflater) {
        return null;
    }

    @Override
    public BottomLoadStateView createBottomLoadStateView(LayoutInflater inflater) {
        return null;
    }

    @Override
    public void setTriggerLoadItemCount(int triggerLoadItemCount) {
        mCompHelper.setTriggerLoadItemCount(triggerLoadItemCount);
    }

    public abstract RecyclerView.LayoutManager createLayoutManager();

    @Override
    public abstract void onStartLoading() ;

    @Override
    public void startLoading() {
        // The helper receives this activity in all three listener roles.
        mCompHelper.startLoading(this, this, this);
    }

    @Override
    public void setAutoLoading(boolean autoLoading) {
        mCompHelper.setAutoLoading(autoLoading);
    }

    public void setBottomLoadStateView(BottomLoadStateView loadStateView) {
        mCompHelper.setBottomLoadStateView(this, loadStateView);
    }

}
