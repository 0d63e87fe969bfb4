/*
 * Shows coupon types in the same item_coupon row as CouponAdapter, with no tap handling. The date
 * line is filled as in that adapter, the content line holds the type's count with the 张 suffix,
 * and the code line holds its name.
 */
package com.pelrebex.sanguo.personal.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.personal.bean.CouponType;

public class CouponTypeAdapter extends RecyclerViewAdapter<CouponType, CouponTypeAdapter.VH> {

    @Override
    public void onBindHolder(VH vh, int i, CouponType coupon) {
        vh.tvCouponDate.setText(getRes().getString(R.string.text_date_start_end,
                coupon.getBeginDate(), coupon.getEndDate()));
        vh.tvCouponContent.setText(coupon.getNums() + "张");
        vh.tvCouponCode.setText(coupon.getName());
        // Every row gets the same background, and the tip line is cleared so a recycled row keeps
        // no earlier text.
        vh.vBackground.setBackgroundResource(R.mipmap.ic_my_kjdh_sy);
        vh.tvCouponTip.setText("");
    }


    @Override
    public VH getViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.item_coupon, viewGroup, false);
        return new VH(view);
    }

    /**
     * Holds the same views as CouponAdapter's holder except the icon, which this list never
     * touches.
     */
    class VH extends RecyclerView.ViewHolder {

        private final TextView tvCouponTip;
        private final TextView tvCouponDate;
        private final TextView tvCouponContent;
        private final TextView tvCouponCode;
        private final View vBackground;

        VH(View itemView) {
            super(itemView);
            tvCouponTip = itemView.findViewById(R.id.tvCouponTip);
            tvCouponDate = itemView.findViewById(R.id.tvCouponDate);
            tvCouponContent = itemView.findViewById(R.id.tvCouponContent);
            tvCouponCode = itemView.findViewById(R.id.tvCouponCode);
            vBackground = itemView.findViewById(R.id.vBackground);
        }

    }
}
