/*
 * Binds each PurchaseGoodsVo to a product row, using the item_product_table layout by default.
 * convert fills in the image, name, optional title label, stock state, price with unit and sales
 * count. It then takes one of three branches: special supply items, items with promotional info,
 * and plain items. The promotional branch sets the price caption, builds red activity labels with
 * duplicate types removed, and shows a corner tag. Rows are recycled, so every view that depends
 * on the item is set again on each bind.
 */
package com.pelrebex.sanguo.purchase_management.search;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.app.MyApplication;
import com.pelrebex.sanguo.purchase_management.product.model.BestActivity;
import com.pelrebex.sanguo.purchase_management.product.model.PromotionalInfo;
import com.pelrebex.sanguo.purchase_management.product.model.PurchaseGoodsVo;
import com.pelrebex.sanguo.purchase_management.utils.GlideUtil;
import com.pelrebex.sanguo.purchase_management.utils.TextUtil;
import com.briraria.android.frameworkbase.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class PurSearchResultAdapter extends
        BaseQuickAdapter<PurchaseGoodsVo, BaseViewHolder> {

    public PurSearchResultAdapter(List<PurchaseGoodsVo> data) {
        super(R.layout.item_product_table,data);
    }
    public PurSearchResultAdapter(int layoutResId, List<PurchaseGoodsVo> data) {
        super(layoutResId,data);
    }
    /**
     * convert reads mContext for strings, Glide and new label views, so it must not be null by the
     * time rows are bound. Only the constructors that take a Context assign it here.
     */
    public PurSearchResultAdapter(Context context,int layoutResId, List<PurchaseGoodsVo> data) {
        super(layoutResId,data);
        this.mContext = context;
    }
    public PurSearchResultAdapter(Context context,List<PurchaseGoodsVo> data) {
        this(context,R.layout.item_product_table,data);
    }

    @Override
    public void convert(final BaseViewHolder helper, PurchaseGoodsVo item) {
        //Glide加载图片
        ImageView itemImg = (ImageView) helper.getView(R.id.ivItemImg);
        // Without an image URL the default icon is loaded anyway, so a recycled row does not keep
        // the previous product's picture.
        if (item.getImage() != null && item.getImage().getUrl() != null) {
            GlideUtil.setImage(itemImg, item.getImage().getUrl(),R.drawable.icon_def,R.drawable.icon_def);
        } else {
            Glide.with(mContext.getApplicationContext()).load(R.drawable.icon_def).into(itemImg);
        }

        String unit = item.getUnit();  //单位

        // The add-cart icon is made visible first on every bind. The no-stock and promotional
        // cases below hide it again, so a recycled row cannot carry over an earlier hidden state.
        helper.setVisible(R.id.ivProductItemAddCart,true);

        //商品名称
        helper.setText(R.id.tvItemTitle, item.getName());
        if(!TextUtils.isEmpty(item.getLabel())){
            helper.setVisible(R.id.tvTitleLabel,true);
            helper.setText(R.id.tvTitleLabel,item.getLabel());
        }else {
            helper.setVisible(R.id.tvTitleLabel,false);
        }

        // Zero or negative stock shows the no-stock mark and hides add-cart.
        if (item.getStock() <= 0) {
            helper.setVisible(R.id.ivNoStock, true);
            helper.setVisible(R.id.ivProductItemAddCart, false);
        } else {
            helper.setVisible(R.id.ivNoStock, false);
        }

        String price = String.format(mContext.getString(R.string.product_price), item.getPrice());
        // With unit "kg" the formatted price ends in "/kg"; a null unit appears as "null".
        price = price + "/" + unit;
        TextUtil.setDifferentSizeText1((TextView) helper.getView(R.id.tvItemPrice), price, ".", 17, 12);

        helper.setText(R.id.tvSalesNum, item.getSaleNum() + "");

        final PromotionalInfo promotionalInfo = item.getPromotionalInfo();

        final LinearLayout linearLayout = (LinearLayout) helper.getView(R.id.itemLabel);
        // Labels are rebuilt on each bind, so labels left from the recycled row are removed first.
        linearLayout.removeAllViews();
        // Special supply items skip all promotion display, even when promotional info is present.
        if (item.getIsSancha()) {
            helper.setVisible(R.id.itemLabel, false);
            helper.setVisible(R.id.ivTag, false);
            helper.setText(R.id.tvPriceType, "供货价:");
        } else if (promotionalInfo != null) {       //有营销类型
            helper.setVisible(R.id.itemLabel, true);
            // Items with promotional info never show add-cart, whatever the stock. bestActivity
            // and the activity list are used without null checks, so both must be present here.
            helper.setVisible(R.id.ivProductItemAddCart, false);
            final BestActivity bestActivity = promotionalInfo.getBestActivity();    //最优活动

            List<BestActivity> activity = promotionalInfo.getActivityList();
            final String price_activityType = bestActivity.getActivityType();

            //显示不同的促销类型
            if (TextUtils.equals("presell", price_activityType)) {
                helper.setText(R.id.tvPriceType, "预售价:");
            } else if (TextUtils.equals("sale", price_activityType)) {
                helper.setText(R.id.tvPriceType, "促销价:");
            } else {
                helper.setText(R.id.tvPriceType, "供货价:");
            }

            //标签
            final List<BestActivity> temp_activity = new ArrayList<>();     //临时活动列表  用于按类型去重
            // temp is "1" followed by the types already kept, and an activity is kept only if its
            // type is not a substring of temp. For the types manjian, manzeng, manjian, the third
            // is checked against "1manjianmanzeng" and skipped, which leaves two labels.
            for (int n = 0; n < activity.size(); n++) {
                String temp = "" + 1;
                for (BestActivity best : temp_activity) {
                    temp += best.getActivityType();
                }
                if (!temp.contains(activity.get(n).getActivityType())) {
                    temp_activity.add(activity.get(n));
                }
            }

            //显示角标
            if (!StringUtil.isEmpty(bestActivity.getTag1()) && TextUtils.equals("T", bestActivity.getTag1Valid())) {
                // The corner tag is loaded from tag1 only when tag1 is not empty, tag1Valid is "T"
                // and the item is in stock. In every other case it is hidden.
                if(item.getStock() > 0){
                    helper.setVisible(R.id.ivTag, true);
                    Glide.with(MyApplication.getAppContext())
                            .load(bestActivity.getTag1())
                            .into((ImageView) helper.getView(R.id.ivTag));
                }
                else {
                    helper.setVisible(R.id.ivTag, false);
                }
            } else {
                helper.setVisible(R.id.ivTag, false);
            }

            //显示红框标签
            for (int n = 0; n < temp_activity.size(); n++) {
                // Each label is a wrap-content TextView with a 10 px right margin. setTextSize(9)
                // is in sp, while the padding and margin are in pixels.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                layoutParams.setMargins(0, 0, 10, 0);
                TextView textView = new TextView(mContext);
                textView.setTextColor(Color.WHITE);
                textView.setTextSize(9);
                textView.setPadding(5, 0, 5, 0);
                textView.setBackgroundResource(R.drawable.bg_normal_label_red);
                textView.setLayoutParams(layoutParams);
                String type = temp_activity.get(n).getActivityType();
                // manjian and manzeng get fixed captions, other types show their tag2, and a label
                // whose text ends up empty is not added.
                if (TextUtils.equals("manjian", type)) {
                    textView.setText("满减");
                } else if (TextUtils.equals("manzeng", type)) {
                    textView.setText("满赠");
                } else {
                    textView.setText(temp_activity.get(n).getTag2());
                }
                if (!StringUtil.isEmpty(textView.getText())) {
                    linearLayout.addView(textView);
                }
            }
        } else {
            helper.setVisible(R.id.itemLabel, false);
            helper.setVisible(R.id.ivTag, false);
            helper.setText(R.id.tvPriceType, "供货价:");
        }

        //设置item内部childView的Click事件
        if (mOnItemClickListener != null) {
            //加入购物车
            helper.getView(R.id.ivProductItemAddCart).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not at bind time. The add-cart icon and
                    // the whole row report the same position and differ only in the view passed.
                    // These listeners are attached only when an item click listener is set.
                    mOnItemClickListener.onItemClick(v, helper.getAdapterPosition());
                }
            });
            //商品
            helper.getView(R.id.flProductListItem).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(v, helper.getAdapterPosition());
                }
            });
        }

    }

}
