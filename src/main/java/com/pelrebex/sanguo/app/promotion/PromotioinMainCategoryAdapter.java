/*
 * RecyclerView adapter that inflates a category row for each data element and sets its name text
 * and background image from the element at that position. Each ViewHolder binds its three views
 * through ButterKnife in its constructor. The prompt view is bound but never written here, so it
 * shows whatever the row layout gives it.
 */
package com.pelrebex.sanguo.app.promotion;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.app.promotion.bean.StudyCenterTypeInfo;
import com.pelrebex.sanguo.common.utils.IML;
import com.briraria.android.baseuicomponent.adapter.RecyclerViewBaseAdapter;

/**
 * Binds one StudyCenterTypeInfo per row, showing its name over a background image.
 */
public class PromotioinMainCategoryAdapter extends RecyclerViewBaseAdapter {
    private int flag;

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public PromotioinMainCategoryAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = setAdapterViewItem(parent, R.layout.list_item_promotion_main);
        // The holder's fields are filled during construction, so they are ready before the first
        // onBindHolder.
        return new ViewHolder(view);
    }

    @Override
    public void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The cast assumes every element of getData() is a StudyCenterTypeInfo.
        StudyCenterTypeInfo item = (StudyCenterTypeInfo) getData().get(position);

        viewHolder.tvName.setText(item.getName());
        // Called on every bind, so a recycled row's background is reloaded from the current item's
        // URL.
        IML.load(getContext(), viewHolder.ivBackground, item.getImgUrl());
    }


    static class ViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.ivBackground)
        ImageView ivBackground;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvPrompt)
        TextView tvPrompt;

        ViewHolder(View view) {
            super(view);
            // Fills the @BindView fields; without it they stay null and onBindHolder throws.
            ButterKnife.bind(this, view);
        }
    }
}
