/*
 * Fills each review row with its creation time, author nickname, text and avatar, inflating
 * item_activity_review for every new holder.
 */
package com.pelrebex.sanguo.personal.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.personal.bean.ActivityReview;
import com.pelrebex.sanguo.personal.utils.ImageUtils;

public class ActivityReviewAdapter extends RecyclerViewAdapter<ActivityReview.Review, ActivityReviewAdapter.VH> {

    @Override
    public void onBindHolder(VH vh, int i, ActivityReview.Review review) {

        vh.tvReviewTime.setText(review.getCreateTime());
        vh.tvUserName.setText(review.getNickname());
        vh.tvContent.setText(review.getContent());

        ImageUtils.loadIcon(vh.ivIcon, review.getHeadimgurl());

    }

    @Override
    public VH getViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_review, parent, false);
        return new VH(view);
    }

    /**
     * Caches the four child views once per inflated row so binding does no view lookups.
     */
    class VH extends RecyclerView.ViewHolder {
        private TextView tvContent;
        private TextView tvReviewTime;
        private TextView tvUserName;
        private ImageView ivIcon;

        public VH(@NonNull View itemView) {
            super(itemView);
            // The content view id comes from the theme library's R class, so the
            // item_activity_review layout must contain a view with that id or tvContent stays null
            // and binding it throws.
            tvContent = itemView.findViewById(com.briraria.theme.R.id.tvContent);
            tvReviewTime = itemView.findViewById(R.id.tvReviewTime);
            tvUserName = itemView.findViewById(R.id.tvUserName);
            ivIcon = itemView.findViewById(R.id.civIcon);
        }
    }
}
