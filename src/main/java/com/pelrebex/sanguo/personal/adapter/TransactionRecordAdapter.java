/*
 * Binds each TransactionRecord into three text views of an inflated row, passing bank name and
 * time through StringUtil.isEmptyStr. The amount gets a leading minus sign. Headers, row clicks
 * and data storage come from RecyclerViewAdapter.
 */
package com.pelrebex.sanguo.personal.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.personal.bean.TransactionRecord;
import com.briraria.android.frameworkbase.utils.StringUtil;

/**
 * 交易记录列表：银行、时间和金额
 */
public class TransactionRecordAdapter extends RecyclerViewAdapter<TransactionRecord, TransactionRecordAdapter.VH> {

    @Override
    public void onBindHolder(VH vh, int position, TransactionRecord record) {
        vh.tvName.setText(StringUtil.isEmptyStr(record.getBankName()));
        vh.tvTime.setText(StringUtil.isEmptyStr(record.getCreateTime()));
        // Amounts are shown as outgoing: a price of 12.50 shows "-12.50", and an empty price shows
        // nothing, with no lone minus sign.
        vh.tvPrice.setText(StringUtil.isEmpty(record.getPrice()) ? "" : "-" + record.getPrice());
    }

    @Override
    public VH getViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transaction_record, parent, false);
        return new VH(view);
    }

    class VH extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvTime;
        private TextView tvPrice;

        VH(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvTransactionRecordName);
            tvTime = itemView.findViewById(R.id.tvTransactionRecordTime);
            tvPrice = itemView.findViewById(R.id.tvTransactionRecordPrice);
        }
    }
}
