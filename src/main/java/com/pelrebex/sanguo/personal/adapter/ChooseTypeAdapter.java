/*
 * Displays activity types as labels built in code and lets the user select one at a time;
 * getCheckString reports the id of the selected type. The selection lives in isChooseList, a
 * Boolean list kept index-parallel to the data and reset to all false by setData.
 */
package com.pelrebex.sanguo.personal.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.personal.bean.ActivityType;
import com.pelrebex.sanguo.personal.utils.ViewUtils;

import java.util.ArrayList;

public class ChooseTypeAdapter extends RecyclerViewAdapter<ActivityType, ChooseTypeAdapter.VH> {
    /**
     * Must hold one flag per data item; it is rebuilt only in setData, so data must be replaced
     * through setData or onBindHolder may index past its end.
     */
    private ArrayList<Boolean> isChooseList = new ArrayList<>();


    @Override
    public void setData(ArrayList<ActivityType> data) {
        super.setData(data);
        isChooseList.clear();
        for (int i = 0; i < data.size(); i++) {
            isChooseList.add(false);
        }
    }

    @Override
    public void onBindHolder(VH vh, int i, ActivityType activityType) {
        vh.typeView.setText(activityType.getName());

        if (isChooseList.get(i)) {
            vh.typeView.setTextColor(Color.WHITE);
            vh.typeView.setBackgroundResource(R.drawable.bg_circle_brown_3dp);
        } else {
            vh.typeView.setTextColor(Color.BLACK);
            vh.typeView.setBackgroundResource(R.drawable.bg_circle_gray_3dp);
        }
    }

    @Override
    public VH getViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        // The label has a fixed 80 by 25 dp size, converted to pixels with ViewUtils.dip2px.
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewUtils.dip2px(80.0F), ViewUtils.dip2px(25.0F)));
        textView.setTextColor(Color.BLACK);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.bg_circle_gray_3dp);

        return new VH(textView);
    }


    class VH extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView typeView;

        public VH(@NonNull View itemView) {
            super(itemView);
            typeView = (TextView) itemView;
            typeView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // Clearing every flag first keeps the selection single; the whole list is then redrawn
            // so the previously chosen label turns gray again.
            for (int j = 0; j < getData().size(); j++) {
                isChooseList.set(j, false);
            }
            int adapterPosition = getAdapterPosition();
            isChooseList.set(adapterPosition, true);

            notifyDataSetChanged();

        }
    }

    /**
     * Returns the selected type's id, or the initial empty string when nothing has been chosen
     * since the last setData.
     */
    public String getCheckString(){

        String type = "";
        for (int i = 0; i < isChooseList.size(); i++) {
            if(isChooseList.get(i)){
                type = getData().get(i).getId();
            }
        }
        return type;

    }
}
