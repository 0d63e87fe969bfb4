/*
 * Wraps the list activity's recycler content in a swipe-to-refresh layout and forwards every
 * refresh call to a SwipeRefreshViewHelper. The helper is created before super.onCreate, so it
 * already exists if createRecyclerContentView runs during the superclass's onCreate. The layout's
 * refresh view is handed to the helper together with this activity.
 */
package com.briraria.android.baseuicomponent.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.briraria.android.baseuicomponent.R;
import com.briraria.android.baseuicomponent.refreshable.IRefreshable;
import com.briraria.android.baseuicomponent.refreshable.OnRefreshListener;
import com.briraria.android.baseuicomponent.refreshable.swiperefresh.SwipeRefreshViewHelper;

public abstract class SwipeListActivity extends BaseListAcivity implements IRefreshable{
	private SwipeRefreshViewHelper mSwipeRefreshViewHelper;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mSwipeRefreshViewHelper = new SwipeRefreshViewHelper(this, this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public View createRecyclerContentView(LayoutInflater inflater) {
		// Inflated with no parent, so the root's layout params from the XML are not resolved
		// against a container here.
		View contentView = inflater.inflate(R.layout.common_swipelayout_recyclerview_content,null);
		RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerview);
		// Registers the RecyclerView with the base class before the refresh layout is wired,
		// passing this activity to the helper.
		setRecyclerView(recyclerView);
		
		View refreshView = contentView.findViewById(R.id.refreshLayout);
		mSwipeRefreshViewHelper.initRefreshView(refreshView, this);
		return contentView;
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
	public void setPullToRefreshEnable(boolean b) {
		mSwipeRefreshViewHelper.setPullToRefreshEnable(b);
	}

	/**
	 * Empty: nothing extra happens here when a refresh starts.
	 */
	@Override
	public void onStartRefreshing() {
		
	}
	
	@Override
	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		mSwipeRefreshViewHelper.setOnRefreshListener(onRefreshListener);
	}
}
