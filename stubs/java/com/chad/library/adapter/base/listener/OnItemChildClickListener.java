/*
 * Stand-in replacement of BaseRecyclerViewAdapterHelper 2.x (com.chad.library), written for this
 * project from its call sites: only the members the app calls, doing the real work over AndroidX
 * RecyclerView.
 */
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Reports taps on children the rows marked with addOnClickListener through
 * {@link #SimpleOnItemChildClick}; row taps are ignored.
 */
public abstract class OnItemChildClickListener extends SimpleClickListener {

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        SimpleOnItemChildClick(adapter, view, position);
    }

    public abstract void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view, int position);
}
