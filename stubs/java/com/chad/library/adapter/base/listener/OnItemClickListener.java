/*
 * Stand-in replacement of BaseRecyclerViewAdapterHelper 2.x (com.chad.library), written for this
 * project from its call sites: only the members the app calls, doing the real work over AndroidX
 * RecyclerView.
 */
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/** Reports taps on rows through {@link #SimpleOnItemClick}; child taps are ignored. */
public abstract class OnItemClickListener extends SimpleClickListener {

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        SimpleOnItemClick(adapter, view, position);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    public abstract void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position);
}
