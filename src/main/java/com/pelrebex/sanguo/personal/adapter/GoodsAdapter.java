/*
 * Binds one goods line of an order: its image, name, final amount, quantity and goods type, with
 * the amount and quantity formatted through string resources. getViewHolder inflates
 * item_order_goods against the parent without attaching it, which leaves the attaching to
 * RecyclerView. VH finds its views once for each holder.
 */
package com.pelrebex.sanguo.personal.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.personal.bean.OrderDetail;
import com.pelrebex.sanguo.personal.utils.ImageUtils;

public class GoodsAdapter extends RecyclerViewAdapter<OrderDetail.IndentListBean, GoodsAdapter.VH> {
    @Override
    public void onBindHolder(VH holder, int position, OrderDetail.IndentListBean item) {

        String url = item.getTradeGoodImgUrl();

        ImageUtils.load(holder.ivImage, url);

        holder.tvGoodsName.setText(item.getTradeGoodName());
        // text_money_number and text_x_number are format strings, and the amount and count fill
        // their placeholders.
        holder.tvGoodsMoney.setText(getRes().getString(R.string.text_money_number, item.getFinalAmount()));
        holder.tvGoodsCount.setText(getRes().getString(R.string.text_x_number, item.getNumber()));
        // The goods type goes into tvGoodsTag1, and this adapter writes no text to the other tag
        // views or to tvGoodsStatus.
        holder.tvGoodsTag1.setText(item.getTradeGoodType());
    }

    @Override
    public VH getViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_order_goods, parent, false));
    }

    class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvGoodsStatus;
        private TextView tvGoodsCount;
        private TextView tvGoodsTag3;
        private TextView tvGoodsTag2;
        private TextView tvGoodsTag1;
        private TextView tvGoodsMoney;
        private TextView tvGoodsName;
        private ImageView ivImage;

        /**
         * Views are found once per holder and then reused for every item bound to it.
         */
        public VH(View itemView) {
            super(itemView);
            tvGoodsStatus = itemView.findViewById(R.id.tvGoodsStatus);
            tvGoodsCount = itemView.findViewById(R.id.tvGoodsCount);
            tvGoodsTag3 = itemView.findViewById(R.id.tvGoodsTag3);
            tvGoodsTag2 = itemView.findViewById(R.id.tvGoodsTag2);
            tvGoodsTag1 = itemView.findViewById(R.id.tvGoodsTag1);
            tvGoodsMoney = itemView.findViewById(R.id.tvGoodsMoney);
            tvGoodsName = itemView.findViewById(R.id.tvGoodsName);
            ivImage = itemView.findViewById(R.id.ivImage);

            tvGoodsStatus.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
        }
    }

}
