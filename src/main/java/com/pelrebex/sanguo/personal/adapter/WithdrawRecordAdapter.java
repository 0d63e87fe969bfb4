/*
 * Shows withdrawal records, each as a negative price, an update time and a message naming the
 * bank. getViewHolder inflates a row and stores its three text views in VH. onBindHolder fills
 * those views from the record it is given.
 */
package com.pelrebex.sanguo.personal.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.personal.bean.TransactionRecord;

public class WithdrawRecordAdapter extends RecyclerViewAdapter<TransactionRecord , WithdrawRecordAdapter.VH>{

    @Override
    public void onBindHolder(VH vh, int position, TransactionRecord d) {
        // The minus sign is prepended to the price exactly as the record gives it, with no number
        // formatting.
        vh.tvNumber.setText("-" + d.getPrice());
        vh.tvTime.setText(d.getUpdateTime());
        // The bank name fills the format argument of the text_withdraw_to string.
        vh.tvMessage.setText(getRes().getString(R.string.text_withdraw_to, d.getBankName()));
    }

    @Override
    public VH getViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row gets its layout params. attachToRoot is false because
        // RecyclerView adds the view itself.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_withdraw_record, parent, false);
        return new VH(inflate);
    }

    /**
     * Looks up the three text views once when the holder is created, so binding can reuse them
     * without searching again.
     */
    class VH extends RecyclerView.ViewHolder {
        private TextView tvNumber;
        private TextView tvTime;
        private TextView tvMessage;


        public VH(View itemView) {
            super(itemView);

            tvNumber = (TextView) itemView.findViewById(R.id.tvNumber);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            tvMessage = (TextView) itemView.findViewById(R.id.tvMessage);

        }
    }
}
