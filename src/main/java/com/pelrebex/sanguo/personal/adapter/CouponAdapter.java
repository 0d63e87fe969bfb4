/*
 * Binds coupon records to item_coupon rows in a RecyclerView list and turns a tap on a row's icon
 * into a confirmation dialog. Each coupon's own status picks the row's background and icon. The
 * adapter-wide status given at construction picks what the icon does: 1 opens a disable dialog and
 * 2 a delete dialog. The confirm button of either calls back into the owning CouponFragment with
 * the coupon id and its row position.
 */
package com.pelrebex.sanguo.personal.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.personal.bean.Coupon;
import com.pelrebex.sanguo.personal.dialog.BackgroundDialog;
import com.pelrebex.sanguo.personal.dialog.DialogClickListener;
import com.pelrebex.sanguo.personal.fragment.CouponFragment;

//优惠券
public class CouponAdapter extends RecyclerViewAdapter<Coupon, CouponAdapter.VH> {
    /**
     * Receives the disable or delete request once the user confirms in the dialog.
     */
    private final CouponFragment couponFragment;
    /**
     * Supplies the fragment manager the dialogs are shown with.
     */
    private final FragmentActivity activity;
    /**
     * Only the values 1 and 2 give the icon tap an effect; any other value leaves the tap without
     * action.
     */
    private final int status;

    public CouponAdapter(CouponFragment couponFragment, FragmentActivity activity, int status) {
        this.couponFragment = couponFragment;
        this.activity = activity;
        this.status = status;
    }

    @Override
    public void onBindHolder(VH vh, int i, Coupon coupon) {
        // The date line passes the begin and end dates as the two arguments of
        // text_date_start_end, and the coupon's own status then chooses the background and icon.
        vh.tvCouponDate.setText(getRes().getString(R.string.text_date_start_end,
                coupon.getBeginDate(), coupon.getEndDate()));
        vh.tvCouponContent.setText(coupon.getName());
        vh.tvCouponCode.setText(coupon.getCode());
        vh.tvCouponTip.setText(coupon.getStatusName());
        // Statuses 1 and 2 show the icon with a disable or clear image, while 3 and 4 only make it
        // visible and use the same background as 0. Any other status sets neither background nor
        // icon.
        switch (coupon.getStatus()) {
            case 0: {
                vh.vBackground.setBackgroundResource(R.mipmap.ic_my_kjdh_ydh);
                break;
            }
            case 1: {
                vh.vBackground.setBackgroundResource(R.mipmap.ic_my_kjdh_sy);
                vh.ivDialog.setVisibility(View.VISIBLE);
                vh.ivDialog.setImageResource(R.mipmap.ic_disable);
                break;
            }
            case 2: {
                vh.vBackground.setBackgroundResource(R.mipmap.ic_my_kjdh_ygq);
                vh.ivDialog.setVisibility(View.VISIBLE);
                vh.ivDialog.setImageResource(R.mipmap.ic_clear);
                break;
            }
            case 3: {
                vh.ivDialog.setVisibility(View.VISIBLE);
                vh.vBackground.setBackgroundResource(R.mipmap.ic_my_kjdh_ydh);
                break;
            }
            case 4: {
                vh.ivDialog.setVisibility(View.VISIBLE);
                vh.vBackground.setBackgroundResource(R.mipmap.ic_my_kjdh_ydh);
                break;
            }
        }
    }

    @Override
    public VH getViewHolder(ViewGroup viewGroup, int i) {
        // Every row uses item_coupon whatever the view type, inflated without attaching so
        // RecyclerView adds it itself.
        View view = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.item_coupon, viewGroup, false);
        return new VH(view);
    }

    /**
     * Holds the row's views and listens for taps on the icon only.
     */
    class VH extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView tvCouponTip;
        private final TextView tvCouponDate;
        private final TextView tvCouponContent;
        private final TextView tvCouponCode;
        private final ImageView ivDialog;
        private final View vBackground;

        VH(View itemView) {
            super(itemView);
            tvCouponTip = itemView.findViewById(R.id.tvCouponTip);
            tvCouponDate = itemView.findViewById(R.id.tvCouponDate);
            tvCouponContent = itemView.findViewById(R.id.tvCouponContent);
            tvCouponCode = itemView.findViewById(R.id.tvCouponCode);
            ivDialog = itemView.findViewById(R.id.ivDialog);
            vBackground = itemView.findViewById(R.id.vBackground);

            ivDialog.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read when the icon is tapped and captured by the dialog callback, so
            // the id sent on confirm is looked up in getData() at that index when the user
            // confirms.
            final int position = getAdapterPosition();
            // Status 1 shows the disable confirmation, whose callback asks the fragment to disable
            // the coupon at that position.
            if (status == 1) {
                BackgroundDialog disabledDialog = BackgroundDialog.
                        newInstance(new DialogClickListener() {
                            @Override
                            public void onClick(View v) {
                                couponFragment.requestDisabled(getData().get(position).getId(), position);
                            }
                        }, R.mipmap.bg_disabled_coupon);
                disabledDialog.show(activity.getSupportFragmentManager(), "disabled");
            } else if (status == 2) {
                BackgroundDialog deleteDialog = BackgroundDialog.
                        newInstance(new DialogClickListener() {
                            @Override
                            public void onClick(View v) {
                                couponFragment.requestDelete(getData().get(position).getId(), position);
                            }
                        }, R.mipmap.bg_delete_coupon);
                deleteDialog.show(activity.getSupportFragmentManager(), "delete");
            }
        }
    }
}
