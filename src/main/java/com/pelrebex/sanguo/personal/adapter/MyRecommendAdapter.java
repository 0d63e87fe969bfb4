/*
 * Builds a RecyclerView list of string items with two row kinds chosen by position. Header rows
 * are made in code as a single TextView; recommendation rows are inflated from XML. getItemType
 * picks the kind, getViewHolder builds the matching view, and binding does nothing with the data.
 */
package com.pelrebex.sanguo.personal.adapter;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.personal.utils.ViewUtils;

public class MyRecommendAdapter extends RecyclerViewAdapter<String, MyRecommendAdapter.VH>{

    /**
     * View type codes returned by getItemType and compared in getViewHolder; any code other than
     * ITEM_TIME gets the inflated row.
     */
    public static final int ITEM_TIME = 1;
    public static final int ITEM_PERSONA = 2;

    @Override
    public void onBindHolder(VH holder, int position, String data) {

    }

    @Override
    public VH getViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        if(viewType==ITEM_TIME){
            itemView = initTimeItem(parent);
        }else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend, parent, false);
        }
        return new VH(itemView);
    }

    class VH extends RecyclerView.ViewHolder {

        private TextView tvName, tvPhone, tvStatus, tvMoney;
        private ImageView ivIcon;

        VH(View itemView) {
            super(itemView);

            // For a header row the item view is a bare TextView, so these lookups search only that
            // view.
            tvStatus = (TextView) itemView.findViewById(R.id.tvStatus);
            tvMoney = (TextView) itemView.findViewById(R.id.tvMoney);
            tvPhone = (TextView) itemView.findViewById(R.id.tvPhone);
            tvName = itemView.findViewById(R.id.tvName);
            ivIcon = itemView.findViewById(R.id.ivIcon);
        }
    }

    // Every third row is a time header
    @Override
    public int getItemType(int position) {

        // For positions 0, 1, 2, 3 the types are time, persona, persona, time.
        return position%3==0?ITEM_TIME:ITEM_PERSONA;
    }



    private View initTimeItem(ViewGroup parent) {
        TextView time = new TextView(parent.getContext());
        // The 50dp height and 15dp left padding are converted with ViewUtils.dip2px, while the
        // text size is given in dip units directly.
        time.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dip2px(50)));
        time.setGravity(Gravity.CENTER_VERTICAL);
        time.setPadding(ViewUtils.dip2px(15),0,0,0);
        time.setTextColor(Color.BLACK);
        time.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        time.setText("1969-02-01");
        return  time;
    }
}
