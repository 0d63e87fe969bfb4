/*
 * Shows past search keys as a RecyclerView list: the base adapter holds the keys, calls
 * onCreateHolder for each new row view and onBindHolder to put the key at a position into that
 * row's text.
 */
package com.pelrebex.sanguo.app.promotion.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrebex.sanguo.R;
import com.briraria.android.baseuicomponent.adapter.RecyclerViewBaseAdapter;

/**
 * Rows of past search keys; a tap reaches the listener set with setOnItemClickListener, with the
 * key's index in the data list.
 */
public class SearchHistoryAdapter extends RecyclerViewBaseAdapter<String> {

    public SearchHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int itemViewType) {
        // Every row inflates the same history item layout, so itemViewType is ignored.
        return new ViewHolder(setAdapterViewItem(parent, R.layout.list_item_search_history));
    }

    /**
     * The cast needs no check because onCreateHolder only ever makes this ViewHolder; position
     * indexes the base adapter's data list directly.
     */
    @Override
    public void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).tvName.setText(getData().get(position));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        ViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tvSearchHistoryName);
        }
    }
}
