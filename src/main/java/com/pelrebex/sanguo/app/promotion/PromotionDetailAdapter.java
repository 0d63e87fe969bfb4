/*
 * Turns a list of PromotionItemBean objects into RecyclerView rows built from
 * list_item_promotion_item. onCreateHolder wraps the inflated row in a ViewHolder whose fields are
 * bound by ButterKnife. onBindHolder then fills the title, comma-separated tag chips, a creation
 * date shortened when it falls in the current year, the read count, a Glide-loaded cover image and
 * a video mask. Holders are recycled, so every visible part is set on each bind and nothing is
 * left from the previous item.
 */
package com.pelrebex.sanguo.app.promotion;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.personal.utils.FormatDateUtil;
import com.briraria.android.baseuicomponent.adapter.RecyclerViewBaseAdapter;
import com.briraria.android.frameworkbase.customviews.DResizableTextView;
import com.briraria.android.frameworkbase.utils.DateTimeUtil;
import com.briraria.android.frameworkbase.utils.StringUtil;

import java.util.Date;

public class PromotionDetailAdapter extends RecyclerViewBaseAdapter<PromotionItemBean> {

    private int flag;
    /**
     * Kept for building tag TextViews and loading their background drawable.
     */
    private Context con;

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public PromotionDetailAdapter(Context context) {
        super(context);
        this.con = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = new ViewHolder(setAdapterViewItem(parent, R.layout.list_item_promotion_item));
        return holder;
    }

    @Override
    public void onBindHolder(final RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        PromotionItemBean promotionItemBean = getData().get(position);
        viewHolder.tvTitle.setText(promotionItemBean.getTitle());
        String studyTag = promotionItemBean.getStudyTag();
        if (!StringUtil.isEmpty(studyTag)) {
            viewHolder.item_tags.setVisibility(View.VISIBLE);
            // Recycled holders still hold the previous item's chips, so they are removed before
            // new ones are added.
            viewHolder.item_tags.removeAllViews();
            // Each comma-separated piece becomes one chip, so "a,b" gives two chips and "a,,b"
            // gives an empty chip in the middle. String.split drops trailing empty pieces, so "a,"
            // gives one chip.
            String[] split = studyTag.split(",");
            for (int i = 0; i < split.length; i++) {
                TextView text = new TextView(con);
                text.setText(split[i]);
                text.setTextColor(Color.parseColor("#F05353"));
                // setTextSize(11) is in sp, but the margins and padding below are raw pixels.
                text.setTextSize(11);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(5, 5, 5, 5);
                text.setLayoutParams(params);
                text.setBackground(ContextCompat.getDrawable(con, R.drawable.bg_red_kuan));
                text.setPadding(10, 0, 10, 0);
                viewHolder.item_tags.addView(text);
            }
        } else {
            // The old chips stay in the hidden container until the next non-empty bind clears
            // them.
            viewHolder.item_tags.setVisibility(View.GONE);
        }
        // Today's date is only used to compare its year with the item's year.
        long l = System.currentTimeMillis();
        String date = DateTimeUtil.getDateStrOf(new Date(l), "yyyy-MM-dd");
        String t = FormatDateUtil.formatTime(promotionItemBean.getCreateTime(), "yyyy-MM-dd HH:mm");
        // 同一年只显示月日和时间，否则只显示日期
        if (date.split("-")[0].equals(t.split("-")[0])) {
            int i = t.indexOf("-");
            viewHolder.tvCreateDate.setText(t.substring(i + 1, t.length()));
        } else {
            viewHolder.tvCreateDate.setText(t.substring(0, 11));
        }
        // Concatenating with "" gives a String, so the text overload of setText is chosen.
        viewHolder.tvWatched.setText(promotionItemBean.getReadNum() + "");

        // With no cover URL the error drawable is shown directly, centered with FIT_CENTER.
        if (StringUtil.isEmpty(promotionItemBean.getCovePicUrl())) {
            viewHolder.ivImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(getContext()).load(R.drawable.icon_list_error).into(viewHolder.ivImage);
        } else {
            Glide.with(getContext()).load(promotionItemBean.getCovePicUrl())
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            // A failed load switches to FIT_CENTER so the error drawable is shown
                            // centered. Returning false lets Glide go on and place that drawable.
                            viewHolder.ivImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            // Returning false lets Glide set the loaded image into the view as
                            // usual.
                            return false;
                        }
                    })
                    .error(R.drawable.icon_list_error).into(viewHolder.ivImage);
        }
        // Type 2 shows the play icon and the mask, and any other type hides them. Both branches
        // are needed because the holder may come from a type-2 row.
        if (promotionItemBean.getType() == 2) {
            showVedioMask(viewHolder, true);
        } else {
            showVedioMask(viewHolder, false);
        }

    }

    /**
     * The icon and the mask always change visibility together.
     */
    private void showVedioMask(ViewHolder viewHolder, boolean isShow) {
        if (isShow) {
            viewHolder.ivVedio.setVisibility(View.VISIBLE);
            viewHolder.viewMask.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivVedio.setVisibility(View.GONE);
            viewHolder.viewMask.setVisibility(View.GONE);
        }
    }

    /**
     * The fields are filled in the constructor through ButterKnife.bind, so they are usable once
     * the holder exists.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivImage)
        ImageView ivImage;
        @BindView(R.id.viewMask)
        View viewMask;
        @BindView(R.id.ivVedio)
        ImageView ivVedio;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvCreateDate)
        TextView tvCreateDate;
        @BindView(R.id.item_tags)
        LinearLayout item_tags;
        @BindView(R.id.tvWatched)
        DResizableTextView tvWatched;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
