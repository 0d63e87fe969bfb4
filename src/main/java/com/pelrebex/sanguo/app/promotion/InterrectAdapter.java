/*
 * RecyclerView adapter that inflates one comment row per item and fills it from the InterrectBean
 * at that position. Name, content and creation time go into text views, and the head image is
 * loaded from the item's URL. Each ViewHolder binds its views with ButterKnife when it is created,
 * so onBindHolder can write to them straight away.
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
import com.pelrebex.sanguo.common.utils.IML;
import com.briraria.android.baseuicomponent.adapter.RecyclerViewBaseAdapter;

public class InterrectAdapter extends RecyclerViewBaseAdapter {
    private int flag;

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public InterrectAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = setAdapterViewItem(parent, R.layout.list_item_promotion_interrect);
        return new ViewHolder(view);
    }

    @Override
    public void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The cast assumes every element of getData() is an InterrectBean; any other type throws
        // ClassCastException while binding.
        InterrectBean item = (InterrectBean) getData().get(position);

        viewHolder.tvName.setText(item.getName());
        viewHolder.tvComments.setText(item.getContent());
        viewHolder.tvDate.setText(item.getCreateTime());
        // Runs on every bind, including for recycled rows, so the image view always receives the
        // URL of the item now at this position.
        IML.loadUserHead(getContext(), viewHolder.ivImage, item.getHeadImgUrl());
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivImage)
        ImageView ivImage;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.tvComments)
        TextView tvComments;

        ViewHolder(View view) {
            super(view);
            // Fills the @BindView fields from the row view; before this call they are null, and
            // onBindHolder depends on them being set.
            ButterKnife.bind(this, view);
        }
    }


}
