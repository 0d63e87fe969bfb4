/*
 * Binds sale-order rows. Each Order fills a card with its image, an amount summary with the paid
 * sum coloured, status, date, receiver, order name, a sub-account label, a logistics button,
 * after-sale status and a profit line. The Activity passed in formats price strings and is the
 * starting context for the logistics screen. The profit text depends on the current account from
 * AccountManager: when its sub-account flag is "F" the main profit and settle state are shown,
 * otherwise the sub-account's. Each data-dependent visibility is set in both branches because
 * holders are reused for other orders.
 */
package com.pelrebex.sanguo.personal.adapter;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import com.pelrebex.sanguo.personal.bean.Order;
import com.pelrebex.sanguo.personal.bean.SubAccountModel;
import com.pelrebex.sanguo.personal.fragment.SaleOrdersFragment;
import com.pelrebex.sanguo.personal.utils.ImageUtils;
import com.pelrebex.sanguo.purchase_management.utils.ExpressUtil;
import com.pelrebex.sanguo.purchase_management.utils.TextUtil;
import com.briraria.android.frameworkbase.utils.StringUtil;

public class OrdersAdapter extends RecyclerViewAdapter<Order, OrdersAdapter.VH>{

    /**
     * Supplies the product_price format and is passed to ExpressUtil; it is held for the adapter's
     * whole life.
     */
    private Activity activity;
    public OrdersAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onBindHolder(VH holder, int position, final Order data) {
        ImageUtils.load(holder.ivShopImg, data.getPicUrl());
        String preStr = "共计" + data.getCount() + "个商品 , 实付款 : ";
        String realPayedStr = activity.getString(R.string.product_price, data.getPaymentAmount());
        String carriageStr = " (含运费"+ activity.getString(R.string.product_price, data.getBuyerCarriage()) + ")";
        // Only the paid amount is coloured: the span starts at the end of preStr and ends after
        // realPayedStr. With a count of 3, preStr "共计3个商品 , 实付款 : " has 15 chars, so a 6-char paid
        // string is coloured over [15, 21) and the carriage note stays plain.
        setColorTextView(preStr + realPayedStr + carriageStr, R.color.bg_brown, preStr.length(), preStr.length() + realPayedStr.length(), holder.tvShopMoney);
        // TextUtil turns the status string into an int, and the fragment's static helper renders
        // it along with the indent and deal statuses, each passed through StringUtil.isEmptyStr.
        int status = TextUtil.getIntOrderStatus(data.getStatus());
        SaleOrdersFragment.status(holder.tvStatus, status, StringUtil.isEmptyStr(data.getIndentStatus()), StringUtil.isEmptyStr(data.getDealStatus()));
        holder.tvShopDate.setText(TimeUtils.Long2StringDate(data.getCreateTime()));
        holder.tvReceiver.setText("收货人："+data.getReceiver());
        // Both sides test getOrderType(), so getBuyType() may be null here; TextUtils.equals
        // handles null. When order type is null, tvPresent is hidden.
        if (data.getOrderType()!=null&&data.getOrderType()!=null){
            if (TextUtils.equals(data.getBuyType(),"k")&&TextUtils.equals(data.getOrderType(),"giftorder")){
                //满赠赠品
                holder.tvPresent.setVisibility(View.VISIBLE);
            }else {
                holder.tvPresent.setVisibility(View.GONE);
            }
        }else {
            holder.tvPresent.setVisibility(View.GONE);
        }
        holder.tvShopId.setText(getRes().getString(R.string.text_order_name, data.getName()));

        // The listener is set on every bind so that the captured data is the order now shown in
        // this holder.
        holder.btnWl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExpressUtil.Companion.startSaleExpress(activity,data.getName(),data.getId(),data.getExpressNumber(),
                        data.getExpressCompany(), data.getPicUrl(), "");
            }
        });
        SubAccountModel subAccountModel = data.getSubAccount();
        if (subAccountModel != null ) {
            holder.tvSub.setVisibility(View.VISIBLE);
            holder.tvSub.setText(subAccountModel.getUserName());
        }else {
            holder.tvSub.setVisibility(View.GONE);
        }

        //是否显示物流
        if (data.getExpressNumber() == null) {
            holder.btnWl.setVisibility(View.GONE);
            holder.view.setVisibility(View.GONE);
        } else {
            holder.btnWl.setVisibility(View.VISIBLE);
            holder.view.setVisibility(View.VISIBLE);
        }

        String afterSaleStatusText = data.getFlowStatusStr();
        if (!TextUtils.isEmpty(afterSaleStatusText)){
            holder.tvAfterSaleStatus.setVisibility(View.VISIBLE);
            holder.tvAfterSaleStatus.setText(afterSaleStatusText);
        }else {
            holder.tvAfterSaleStatus.setVisibility(View.GONE);
        }

        // Only the exact string "0" reads as unsettled; any other value, null included, shows as
        // settled.
        String mainStatusText = "0".equals(data.getMainSettleStatus())?"未结算":"已结算";
        String subStatusText = "0".equals(data.getSubSettleStatus())?"未结算":"已结算";
        // getCurrentAccount() must return non-null here.
        if ("F".equals(AccountManager.getCurrentAccount().getSubAccount())) {
            // An empty sub mobile lists only the main profit. Otherwise the sub profit is
            // appended, followed by the sub-account's user name when that object is present.
            if (TextUtils.isEmpty(data.getSubMobile())) {
                holder.tvInfo.setText("主账号："+"￥" + data.getMainProfit());
            } else {
                if (data.getSubAccount() != null) {
                    holder.tvInfo.setText("主账号："+"￥" + data.getMainProfit()+"子账号："+"￥"+data.getSubProfit()+"("+data.getSubAccount().getUserName()+")");
                }else
                    holder.tvInfo.setText("主账号："+"￥" + data.getMainProfit()+"子账号："+"￥"+data.getSubProfit());

            }
            holder.tvInfoStatus.setText(mainStatusText);
        } else {
            holder.tvInfo.setText("子账号："+"￥" + data.getSubProfit());
            holder.tvInfoStatus.setText(subStatusText);
        }
    }

    /**
     * The indexes must satisfy 0 <= start <= end <= str.length(), or setSpan throws
     * IndexOutOfBoundsException.
     */
    private void setColorTextView(String str, int colorId, int startIndex, int endIndex, TextView textView) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(str);
        stringBuilder.setSpan(new ForegroundColorSpan(getRes().getColor(colorId)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(stringBuilder);
    }

    @Override
    public VH getViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the root's layout_ attributes from the XML are not applied to the
        // item view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order, null);
        return new VH(view);
    }

    class VH extends RecyclerView.ViewHolder {


        private ImageView ivShopImg;
        private TextView tvStatus, tvShopMoney, tvShopDate, tvShopId , tvSub , tvAfterSaleStatus,tvReceiver,tvPresent,tvInfo,tvInfoStatus;
        private View view;
        private TextView btnWl;

        public VH(View itemView) {
            super(itemView);
            tvShopMoney = (TextView) itemView.findViewById(R.id.tvShopMoney);
            tvStatus = (TextView) itemView.findViewById(R.id.tvStatus);
            tvShopDate = (TextView) itemView.findViewById(R.id.tvShopDate);
            tvReceiver = itemView.findViewById(R.id.tvReceiver);
            tvPresent = itemView.findViewById(R.id.tvPresent);
            tvShopId = (TextView) itemView.findViewById(R.id.tvShopId);
            tvSub = itemView.findViewById(R.id.tvSub);
            ivShopImg = (ImageView) itemView.findViewById(R.id.ivShopImg);
            btnWl = (TextView) itemView.findViewById(R.id.btnWl);
            tvAfterSaleStatus = itemView.findViewById(R.id.tvAfterSaleStatus);
            view = itemView.findViewById(R.id.divider);
            tvInfo = itemView.findViewById(R.id.tvInfo);
            tvInfoStatus = itemView.findViewById(R.id.tvInfoStatus);
        }
    }
}
