/*
 * Binds gift order cards: the first goods image, an item count and total with the total coloured,
 * the status, a button to the gift order record for orders marked 已领取, the creation date, the
 * buyer and the order name. Sub-account orders seen from a main account also show the store name.
 * The base RecyclerViewAdapter drives the class through getViewHolder and onBindHolder, and VH
 * caches the views that binding fills.
 */
package com.pelrebex.sanguo.personal.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.common.utils.TimeUtils;
import com.pelrebex.sanguo.personal.activity.GiftOrderRecordActivity;
import com.pelrebex.sanguo.personal.bean.GiftOrderBean;
import com.pelrebex.sanguo.personal.utils.ImageUtils;

public class GiftOrdersListAdapter extends RecyclerViewAdapter<GiftOrderBean, GiftOrdersListAdapter.VH> {

    /**
     * Kept so a click can start GiftOrderRecordActivity.
     */
    private Context mContext;

    public GiftOrdersListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void onBindHolder(VH holder, int position, final GiftOrderBean item) {

        // The order's indent list must hold at least one entry, and only the first entry's image
        // is shown.
        String url = item.getIndentList().get(0).getTradeGoodImgUrl();
        ImageUtils.load(holder.ivShopImg, url);

        String goodsNumber = "共计" + item.getNumber() + "个商品 , 合计 : ";
        String goodsMoney = "¥ " + item.getTotalAmount();
        String goodsYF = "¥ " + item.getBuyerCarriage();
        String goodsYFs = " (含运费" + goodsYF + ")";

        // With number 3, a total that prints as 99.00 and a carriage of 10, the text is "共计3个商品 ,
        // 合计 : ¥ 99.00 (含运费¥ 10)". goodsNumber is 14 characters, so characters 14 up to 21, the "¥
        // 99.00" part, take bg_brown.
        setColorTextView(
                goodsNumber + goodsMoney + goodsYFs, R.color.bg_brown, goodsNumber.length(),
                goodsNumber.length() + goodsMoney.length(), holder.tvShopMoney
        );

        holder.tvStatus.setText(item.getStatusStr());

        // Visibility is set in both branches, so a recycled card never keeps another order's
        // button.
        if (TextUtils.equals(item.getStatusStr(), "已领取")) {
            holder.btnWl.setVisibility(View.VISIBLE);
            holder.btnWl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GiftOrderRecordActivity.Companion.start(mContext, item.getId());
                }
            });
        } else {
            holder.btnWl.setVisibility(View.GONE);
        }


        holder.tvShopDate.setText(TimeUtils.Long2StringDate(item.getCreateTime()));
        holder.tvReceiver.setText("买家：" + item.getBuyerName());
        holder.tvShopId.setText(getRes().getString(R.string.text_order_name, item.getName()));

        // The store name is shown only when the current account's sub-account flag is "F" and the
        // order's is "T", and getCurrentAccount must return an account here.
        if (TextUtils.equals(AccountManager.getCurrentAccount().getSubAccount(), "F") && TextUtils.equals(item.getIsSubAccount(), "T")) {
            holder.tvSub.setVisibility(View.VISIBLE);
            holder.tvSub.setText(item.getStoreName());
        } else {
            holder.tvSub.setVisibility(View.GONE);
        }


    }

    //参数依次为总的文本内容，目标位数的颜色，起始位数，结尾位数，目标控件
    private void setColorTextView(String text, int color, int start, int end, TextView textView) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // The color argument is a resource id, and it is resolved to a colour value here.
        ForegroundColorSpan span = new ForegroundColorSpan(getRes().getColor(color));
        // SPAN_EXCLUSIVE_EXCLUSIVE colours from start up to, but not including, end.
        builder.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
    }

    @Override
    public VH getViewHolder(ViewGroup parent, int viewType) {
        return new VH(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adapter_gift_order_list, null));
    }

    /**
     * Looks each view up once when the holder is created, so binding does not search the layout
     * again.
     */
    class VH extends RecyclerView.ViewHolder {
        private TextView tvShopMoney;
        private TextView tvStatus;
        private TextView tvShopDate;
        private TextView tvReceiver;
        private TextView tvPresent;
        private TextView btnWl;
        private TextView tvShopId;
        private TextView tvSub;
        private ImageView ivShopImg;
        private TextView tvAfterSaleStatus;
        private View view;

        public VH(View itemView) {
            super(itemView);
            tvShopMoney = itemView.findViewById(R.id.tvShopMoney);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            tvShopDate = itemView.findViewById(R.id.tvShopDate);
            tvReceiver = itemView.findViewById(R.id.tvReceiver);
            tvPresent = itemView.findViewById(R.id.tvPresent);
            tvShopId = itemView.findViewById(R.id.tvShopId);
            tvSub = itemView.findViewById(R.id.tvSub);
            ivShopImg = itemView.findViewById(R.id.ivShopImg);
            tvAfterSaleStatus = itemView.findViewById(R.id.tvAfterSaleStatus);
            view = itemView.findViewById(R.id.divider);
            this.btnWl = itemView.findViewById(R.id.btnWl);
        }
    }
}
