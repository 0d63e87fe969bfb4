/*
 * Base for a RecyclerView screen whose list work goes to one BaseComponentHelper created in
 * onCreate. createDataView builds the content view and requires that a RecyclerView has been
 * registered; the helper then sets up the RecyclerView. Next it creates the adapter, and only when
 * that is non-null does it add the layout manager, header and bottom loading view. Subclasses
 * supply createAdapter, createLayoutManager and onStartLoading; the other methods forward to the
 * helper, which holds the RecyclerView, adapter and load state.
 */
package com.briraria.android.baseuicomponent.fragment;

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

public abstract class RecyclerViewBaseFragment extends BaseFragment implements ILoadable,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener{
	
	@SuppressWarnings("unused")
	private static final String KEY_ID = "key_id";
	private static final String TAG = RecyclerViewBaseFragment.class.getSimpleName();

	private BaseComponentHelper mCompHelper;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
    	// Created before super.onCreate so the helper exists for any callback the superclass
    	// makes; getActivity is already attached at onCreate.
    	mCompHelper = new BaseComponentHelper(getActivity(), this);
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    		Bundle savedInstanceState) {
    	return super.onCreateView(inflater, container, savedInstanceState);
    }

	@Override
	public View createDataView(LayoutInflater inflater,ViewGroup container,
			Bundle savedInstanceState) {
		View view = createRecyclerContentView(inflater);
		
		// A custom createRecyclerContentView must call setRecyclerView, or view creation fails
		// here.
		if(getRecyclerView() == null)
			throw new RuntimeException("RecyclerView is null: 覆盖createRecyclerContentView()， 并且调用setRecyclerView");
		
		mCompHelper.initRecyclerView(getActivity(), this);
		// The layout manager is created after setAdapter because GridFragment's span lookup reads
		// getAdapter(); a null adapter skips the layout manager, header and footer.
		setAdapter(createAdapter());
        if (getAdapter() != null) {
        	getRecyclerView().setLayoutManager(createLayoutManager());
        	mCompHelper.setHeaderView(getAdapter(),createHeaderView(inflater));
        	setBottomLoadStateView(createBottomLoadStateView(inflater));
    	}
		return view;
	}
	
	public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
		mCompHelper.addItemDecoration(decoration);
	}
	
	/**
	 *  设置RecyclerAdapter
	 */
	public void setAdapter(RecyclerViewBaseAdapter adapter) {
		// Passes this fragment as each of the three remaining arguments.
		mCompHelper.setAdapter(adapter,this,this, this);
	}
	
	public abstract RecyclerViewBaseAdapter createAdapter();
	
	@Override
	public abstract void onStartLoading();
	
	public abstract RecyclerView.LayoutManager createLayoutManager();
	
	public View createHeaderView(LayoutInflater inflater) {
		return null;
	}
	/**
	 * The default lets the helper build the content; an override must register its RecyclerView
	 * through setRecyclerView.
	 */
	public View createRecyclerContentView(LayoutInflater inflater) {
		return mCompHelper.createRecyclerContentView(inflater);
	}
	
	
	
	
	public void showDefault(String text) {
		mCompHelper.showDefault(text);
	}
	
	public void showData() {
		mCompHelper.showData();
	}
	
	public void setRecyclerView(RecyclerView recyclerView) {
		mCompHelper.setRecyclerView(recyclerView);
	}
	
	@Override
	public void startLoading() {
		mCompHelper.startLoading(getActivity(), this, this);
	}
	
	public RecyclerView getRecyclerView() {
		return mCompHelper.getRecyclerView();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		return false;
	}
	
	public RecyclerViewBaseAdapter getAdapter() {
		return mCompHelper.getAdapter();
	}
	
	
	/**
	 * 
	 * @param inflater
	 * @return null or your loading layout
	 */
	@Override
	public BottomLoadStateView createBottomLoadStateView(LayoutInflater inflater) {
    	return null;
    }

    public void setBottomLoadStateView(BottomLoadStateView loadingLayout) {
    	mCompHelper.setBottomLoadStateView(this, loadingLayout);
    }
    
	@Override
	public void changeLoadState(LoadState state) {
		mCompHelper.setLoadState(state);
	}
	
	@Override
	public void setTriggerLoadItemCount(int itemCount) {
		mCompHelper.setTriggerLoadItemCount(itemCount);
	}
	
	@Override
	public void setAutoLoading(boolean isAutoLoadMore) {
		mCompHelper.setAutoLoading(isAutoLoadMore);
	}
	/** 
     * 清理掉所有的ItemDecoration 
     */  
    public void clearDecorations() {
    	mCompHelper.clearDecorations();
    }
    
    public boolean isEmpty() {
    	return mCompHelper.isEmpty();
    }
    
    /**
     * Returns the adapter's own list without copying it, so a null adapter throws here.
     */
    public List getData() {
    	return getAdapter().getData();
    }
}
