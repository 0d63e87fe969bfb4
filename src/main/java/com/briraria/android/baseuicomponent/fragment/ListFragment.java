/*
 * Recycler fragment that stacks items in one vertically scrolling column with a
 * LinearLayoutManager; adapter and loading setup come from RecyclerViewBaseFragment.
 */
package com.briraria.android.baseuicomponent.fragment;

import android.widget.AdapterView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListFragment extends RecyclerViewBaseFragment implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	
	@SuppressWarnings("unused")
	private final static String TAG = "ListFragment";

	@Override
	public RecyclerView.LayoutManager createLayoutManager() {
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		return layoutManager;
	}
	
}
