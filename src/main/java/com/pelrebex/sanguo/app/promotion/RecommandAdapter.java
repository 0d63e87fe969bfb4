/*
 * Adapter for recommended goods that shows prices by viewer role and can let the user tick several
 * items. The ticked items are kept in a map keyed by good id, not by row position, so ticks
 * survive scrolling and view recycling. setCheckedMap fills the map and getCheckedList reads it
 * back out. setFlag and setIsSupply only store values without notifying, so they affect rows bound
 * after the call.
 */
package com.pelrebex.sanguo.app.promotion;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.pelrebex.sanguo.R;
import com.briraria.android.baseuicomponent.adapter.RecyclerViewBaseAdapter;
import com.briraria.android.frameworkbase.utils.CharSpanUtil;
import com.briraria.android.frameworkbase.utils.SLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 推广素材---推荐商品列表
 */
public class RecommandAdapter extends RecyclerViewBaseAdapter {
    /**
     * Only 1 shows and wires the checkbox, and any other value leaves it untouched.
     */
    private int checkFlag;//是否显示多选框0,1
    private boolean isSupply;//是否是供货商
    /**
     * Keyed by good id, so ticking the same good twice holds one entry.
     */
    private Map<Long, RecommendBean> checkedMap = new HashMap<>();//保存选中的商品列表,idmap

    public RecommandAdapter(Context context) {
        super(context);
    }

    public void setFlag(int flag) {
        checkFlag = flag;
    }


    public void setIsSupply(boolean f) {
        isSupply = f;
    }

    /**
     * Adds to the existing selection without clearing it. A null or empty list does nothing, and
     * an entry with an id already in the map replaces the old one.
     */
    public void setCheckedMap(ArrayList<RecommendBean> checkedList) {
        if (checkedList != null && checkedList.size() > 0) {
            for (RecommendBean beans : checkedList) {
                checkedMap.put(beans.getGood_id(), beans);
            }
        }

    }

    /**
     * Returns a new list whose order follows HashMap iteration, not the display order.
     */
    public ArrayList<RecommendBean> getCheckedList() {
        ArrayList<RecommendBean> checkedList = new ArrayList<RecommendBean>();
        for (Map.Entry<Long, RecommendBean> item : checkedMap.entrySet()) {
            checkedList.add(item.getValue());
        }
        return checkedList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View convertView = setAdapterViewItem(parent, R.layout.list_item_promotion_recommend);
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder vh = (ViewHolder) holder;
        RecommendBean item = (RecommendBean) getData().get(position);
        vh.tvName.setText(item.getName());
        // A supplier sees the sale price and the supply price, and others see the sale price with
        // the market price struck through. Each branch hides the label the other one uses.
        if (isSupply) {//供货商，显示供货价，不显示划线价
            vh.tvCost.setText("￥" + item.getSale_price());

            vh.tvGongHuoJia.setVisibility(View.VISIBLE);
            vh.tvGongHuoJia.setText("供货价：" + item.getSupply_price());
            vh.tvCostBefore.setVisibility(View.GONE);
        } else {
            vh.tvCost.setText("￥" + item.getSale_price());
            String str = "￥" + item.getMarket_price();
            if (!TextUtils.isEmpty(str)) {
                SpannableString spannableString = CharSpanUtil.setTextStrikethrough(str, 0, str.length());
                vh.tvCostBefore.setText(spannableString);
                vh.tvGongHuoJia.setVisibility(View.GONE);

            }
        }
        // The image is reloaded on every bind, so a recycled row is not left showing an earlier
        // image.
        Glide.with(getContext()).load(item.getPic_url()).into(vh.ivImage);

        if (checkFlag == 1) {//显示多选框
            vh.cbGoods.setVisibility(View.VISIBLE);

            RecommendBean bean = (RecommendBean) getData().get(position);
            // The checkbox state is restored from the map on every bind, because a recycled view
            // may still carry another row's tick.
            if (checkedMap.containsKey(bean.getGood_id())) { //判断是否选中
                vh.cbGoods.setChecked(true);
                SLog.e("checked posi == " + position);
            } else {
                vh.cbGoods.setChecked(false);
                SLog.e("unchecked posi == " + position);
            }
            // Each click flips this good's entry in the map, and the checkbox itself already shows
            // the new state.
            vh.cbGoods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 判断是否选中,实现checkbox的记忆

                    RecommendBean item = (RecommendBean) getData().get(position);
                    if (!checkedMap.containsKey(item.getGood_id())) {
                        checkedMap.put(item.getGood_id(), (RecommendBean) getData().get(position));

                        SLog.e("save ID == " + item.getGood_id());
                    } else if (checkedMap.containsKey(item.getGood_id())) {
                        checkedMap.remove(item.getGood_id());
                        SLog.e("remove ID == " + item.getGood_id());
                    }
                }
            });
        }
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivImage)
        ImageView ivImage;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvCost)
        TextView tvCost;
        @BindView(R.id.tvCostBefore)
        TextView tvCostBefore;
        @BindView(R.id.tvGongHuoJia)
        TextView tvGongHuoJia;

        @BindView(R.id.cbGoods)
        CheckBox cbGoods;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
