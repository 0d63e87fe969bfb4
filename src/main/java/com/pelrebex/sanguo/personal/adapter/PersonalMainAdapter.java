/*
 * Binds the personal-center menu list, where each PersonalMain supplies an icon resource and a
 * name. Position 5 gets its own view type, so its row is built with a different size and a resized
 * divider.
 */
package com.pelrebex.sanguo.personal.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.personal.bean.PersonalMain;
import com.pelrebex.sanguo.personal.utils.ViewUtils;

/**
 * 个人中心（我的）列表适配器
 */

public class PersonalMainAdapter extends RecyclerViewAdapter<PersonalMain, PersonalMainAdapter.VH> {

    private static final int DIVIDE_POINT = 2;

    @Override
    public void onBindHolder(VH holder, int position, PersonalMain data) {
        holder.ivIcon.setImageResource(data.getIcon());
        holder.tvName.setText(data.getName());
    }

    @Override
    public int getItemType(int position) {
        // Only index 5 gets DIVIDE_POINT; every other position takes the base class's type.
        if(position==5){
            return DIVIDE_POINT;
        }
        return super.getItemType(position);
    }

    @Override
    public VH getViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_personal_main, parent, false);
        // Resizing here rather than in binding relies on the separate view type. RecyclerView
        // reuses holders per type, so the resized view is never handed to other rows.
        if(viewType==DIVIDE_POINT){
            ViewUtils.setSize(itemView, 0, 60);
            ViewUtils.setSize(itemView.findViewById(R.id.vDivide), 0, 10);
        }

        return new VH(itemView);
    }


    class VH extends RecyclerView.ViewHolder {

        private ImageView ivIcon;
        private TextView tvName, tvTipNum;

        VH(View itemView) {
            super(itemView);

            ivIcon = (ImageView) itemView.findViewById(R.id.ivIcon);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvTipNum = (TextView) itemView.findViewById(R.id.tvTipNum);
        }
    }
}
