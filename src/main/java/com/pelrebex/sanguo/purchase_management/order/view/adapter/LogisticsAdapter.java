/*
 * Shows a list of logistics text lines as a timeline, with the newest entry at position 0. setData
 * replaces the contents and redraws. getItemViewType classifies each position as first, last or
 * middle, and onBindViewHolder uses that to give the first row a current-status marker and brown
 * text and to hide the divider under the last row.
 */
package com.pelrebex.sanguo.purchase_management.order.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.purchase_management.widgets.TimeLineMarker;

import java.util.ArrayList;
import java.util.List;

public class LogisticsAdapter extends RecyclerView.Adapter<LogisticsAdapter.LogisticsViewHolder> {

    /**
     * Only these constants are compared. A one-element list gets ITEM_FIRST, because position 0 is
     * tested before the last position.
     */
    private static final int ITEM_FIRST = 1;
    private static final int ITEM_NORMAL = 2;
    private static final int ITEM_END = 4;
    private Context mContext;
    private List<String> data;//物流数据
    private LayoutInflater mInflater;

    public LogisticsAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // Owned by the adapter: setData copies entries into it rather than keeping the caller's
        // list.
        data = new ArrayList<>();

    }


    @Override
    public LogisticsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = mInflater.inflate(R.layout.item_logistics_info, parent, false);

        LogisticsViewHolder viewHolder = new LogisticsViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(LogisticsViewHolder holder, int position) {
        // Each entry's string goes to the info text. The date-time view is only recoloured here,
        // never filled.
        holder.tvLogisticsInfo.setText(data.get(position));

        if (getItemViewType(position) == ITEM_FIRST) {
            //如果是第一条
            holder.timeLine.setMarker(mContext.getResources().getDrawable(R.drawable.ic_logistics_now));
            holder.tvLogisticsDateTime.setTextColor(mContext.getResources().getColor(R.color.bg_brown));
            holder.tvLogisticsInfo.setTextColor(mContext.getResources().getColor(R.color.bg_brown));

        } else if (getItemViewType(position) == ITEM_END) {
            //如果是最后一条
            holder.itemLogisticsDivider.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {

        // With five entries, position 0 is first, 4 is end, and 1 to 3 are normal.
        if (position == 0)
            return ITEM_FIRST;
        else if (position == data.size() - 1)
            return ITEM_END;
        else
            return ITEM_NORMAL;
    }

    class LogisticsViewHolder extends RecyclerView.ViewHolder {

        TimeLineMarker timeLine;
        TextView tvLogisticsInfo;
        TextView tvLogisticsDateTime;
        View itemLogisticsDivider;

        public LogisticsViewHolder(View itemView) {
            super(itemView);
            timeLine = (TimeLineMarker) itemView.findViewById(R.id.timeLine);
            tvLogisticsInfo = (TextView) itemView.findViewById(R.id.tvLogisticsInfo);
            tvLogisticsDateTime = (TextView) itemView.findViewById(R.id.tvLogisticsDateTime);
            itemLogisticsDivider = itemView.findViewById(R.id.itemLogisticsDivider);
        }
    }

    public void setData(List<String> listTargets) {
        //刷新数据
        data.clear();
        // A null argument leaves the list empty instead of failing.
        if (listTargets != null) {
            data.addAll(listTargets);
        }
        notifyDataSetChanged();

    }
}
