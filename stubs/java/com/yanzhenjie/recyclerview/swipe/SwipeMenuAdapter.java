/*
 * Stand-in replacement of SwipeRecyclerView 1.1.x (com.yanzhenjie.recyclerview.swipe), written for
 * this project from its call sites: only the members the app calls, over AndroidX RecyclerView.
 */
package com.yanzhenjie.recyclerview.swipe;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter that makes a row in two steps: its content view, then the holder around it. The
 * {@link SwipeMenuRecyclerView} adds the swipe menu to the row.
 */
public abstract class SwipeMenuAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract View onCreateContentView(ViewGroup parent, int viewType);

    public abstract VH onCompatCreateViewHolder(View realContentView, int viewType);

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCompatCreateViewHolder(onCreateContentView(parent, viewType), viewType);
    }
}
