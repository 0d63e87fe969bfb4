/*
 * Shows ExpressInfo.DataBean entries as a timeline. convert fills each row's text and time, and
 * onBindViewHolder then styles the row by its place in the list.
 */
package com.pelrebex.sanguo.purchase_management.order.view.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.purchase_management.order.model.ExpressInfo;

import java.util.List;

/**
 * @desc 物流信息列表adapter
 */
public class LogisticsListAdapter extends BaseQuickAdapter<ExpressInfo.DataBean, BaseViewHolder> {

    private static final int ITEM_FIRST = 1;
    private static final int ITEM_NORMAL = 2;
    private static final int ITEM_END = 3;

    /**
     * Kept from the constructor and read only to find the last position.
     */
    private List<ExpressInfo.DataBean> mData;

    public LogisticsListAdapter(List<ExpressInfo.DataBean> data) {
        this(R.layout.item_express, data);
    }

    public LogisticsListAdapter(int layoutResId, List<ExpressInfo.DataBean> data) {
        super(layoutResId, data);
        mData = data;
    }

    @Override
    public int getItemViewType(int position) {

        // With three entries, position 0 is first, 2 is end and 1 is normal. A single entry counts
        // as first.
        if (position == 0)
            return ITEM_FIRST;
        else if (position == mData.size() - 1)
            return ITEM_END;
        else
            return ITEM_NORMAL;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The base binding runs first, so the text set in convert is in place before styling.
        super.onBindViewHolder(holder, position);
        if (getItemViewType(position) == ITEM_FIRST) {
            //如果是第一条数据
            holder.getView(R.id.tvTopLine).setVisibility(View.INVISIBLE);
            holder.setTextColor(R.id.tvLogisticsInfo, 0xFFCC9B4B);
            holder.setTextColor(R.id.tvLogisticsDateTime, 0xFFCC9B4B);
            holder.getView(R.id.tvDot).setBackgroundResource(R.drawable.ic_logistics_now);
        } else if (getItemViewType(position) == ITEM_NORMAL) {
            //如果不是第一条数据且不是最后一条数据
            holder.setVisible(R.id.tvTopLine, true);
            holder.setTextColor(R.id.tvLogisticsInfo, 0xFF999999);
            holder.setTextColor(R.id.tvLogisticsDateTime, 0xFF999999);
            holder.getView(R.id.tvDot).setBackgroundResource(R.drawable.ic_logistics_past);
        }
    }

    @Override
    public void convert(BaseViewHolder helper, ExpressInfo.DataBean item) {

        helper.setText(R.id.tvLogisticsInfo, item.getContext())
                .setText(R.id.tvLogisticsDateTime, item.getTime());
    }

}
