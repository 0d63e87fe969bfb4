/*
 * Feeds FansInfo items into a RecyclerView. Each row is inflated from item_fans, its holder looks
 * up the icon and name views once, and binding writes the nickname and loads the picture URL into
 * the icon.
 */
package com.pelrebex.sanguo.personal.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.personal.bean.FansInfo;
import com.pelrebex.sanguo.personal.utils.ImageUtils;

public class FansAdapter extends RecyclerViewAdapter<FansInfo,FansAdapter.VH> {

    private static final int DIVIDE_POINT = 2;


    @Override
    public void onBindHolder(VH holder, int position, FansInfo o) {
       holder.tvName.setText(o.getNickName());
       ImageUtils.loadIcon(holder.ivIcon,o.getPicUrl());
    }

    @Override
    public VH getViewHolder(ViewGroup parent, int type) {

        // attachToRoot is false because RecyclerView adds the row itself, while passing parent
        // still gives the row proper layout params.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fans, parent,false);
        return new VH(root);
    }

    /**
     * Caches both child views so each bind skips a findViewById search.
     */
    class VH extends RecyclerView.ViewHolder  {
        private ImageView ivIcon;
        private TextView tvName;
        VH(View view) {
            super(view);
            ivIcon = view.findViewById(R.id.ivIcon);
            tvName = view.findViewById(R.id.tvName);

        }
    }
}
