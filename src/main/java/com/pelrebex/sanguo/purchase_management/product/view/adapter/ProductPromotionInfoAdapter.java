/*
 * Lists promotion rules, each with a tag, an intro and a column of gift goods. The column is built
 * by inflating one section view per good into the row's LinearLayout. Tapping a gift reports the
 * rule's row position and the gift's index to the listener, which is the fragment passed to the
 * public constructor.
 */
package com.pelrebex.sanguo.purchase_management.product.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.purchase_management.product.model.GoodListBean;
import com.pelrebex.sanguo.purchase_management.product.model.Rule;
import com.pelrebex.sanguo.purchase_management.product.view.ProductPromotionFragment;
import com.pelrebex.sanguo.purchase_management.utils.GlideUtil;

import java.util.List;

public class ProductPromotionInfoAdapter extends BaseQuickAdapter<Rule, BaseViewHolder> {

    private OnGoodListClickListener listener;

    private Context mContext;

    /**
     * The fragment is assigned as the click listener, so ProductPromotionFragment must implement
     * OnGoodListClickListener; mContext is used to inflate the section views.
     */
    public ProductPromotionInfoAdapter(ProductPromotionFragment fragment, Context mContext, List<Rule> data) {
        this(data);
        this.mContext = mContext;
        this.listener = fragment;
    }

    private ProductPromotionInfoAdapter(List<Rule> data) {
        super(R.layout.item_promotion_dialog, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Rule item) {

        // Read once per bind and captured by every gift click handler created below.
        int layoutPosition = helper.getLayoutPosition();

        helper.setText(R.id.tvPromotionLabel, item.getTag())
                .setText(R.id.tvPromotionDesc, item.getIntro());

        LinearLayout itemLayout = helper.getView(R.id.itemGoodInfo);
        itemLayout.removeAllViews();

        List<GoodListBean> goodList = item.getGoodList();
        if (goodList != null) {
            for (int i = 0; i < goodList.size(); i++) {
                GoodListBean goodListBean = goodList.get(i);

                GoodListBean.GoodBean good = goodListBean.getGood();
                // Entries without a good are skipped, but i still counts them, so the index
                // reported on click is the entry's position in the full goodList.
                if (good != null) {
                    View sectionItem = LayoutInflater.from(mContext).inflate(R.layout.item_promotion_section, null);
                    ImageView ivGood = sectionItem.findViewById(R.id.ivGood);
                    TextView tvGoodDesc = sectionItem.findViewById(R.id.tvGoodDesc);
                    TextView tvGoodNum = sectionItem.findViewById(R.id.tvGoodNum);
                    View vLine = sectionItem.findViewById(R.id.vLine);

                    GlideUtil.setImage(ivGood, good.getImage().getUrl(), R.drawable.def_product_detail, R.drawable.def_product_detail);
                    tvGoodDesc.setText(good.getName());
                    // Every gift row shows the rule's gift count, not a count for each good.
                    tvGoodNum.setText("x " + item.getZengNum());

                    // The divider is hidden on the row built for the list's last entry, so no line
                    // appears below the final gift.
                    if (i == goodList.size() - 1) {
                        vLine.setVisibility(View.GONE);
                    } else {
                        vLine.setVisibility(View.VISIBLE);
                    }

                    // Copied into an effectively final local so the anonymous listener can capture
                    // this iteration's index.
                    int finalI = i;
                    sectionItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (listener != null) {
                                listener.clickGoodList(layoutPosition, finalI);
                            }
                        }
                    });

                    // Section rows are appended to itemLayout, which is cleared at the start of each
                    // bind, so a recycled row shows only this rule's gifts.
                    itemLayout.addView(sectionItem);
                }
            }
        }
    }


    /**
     * Implemented by the host fragment; layoutPosition is the rule's row and position is the
     * gift's index within that rule's goodList.
     */
    public interface OnGoodListClickListener {
        void clickGoodList(int layoutPosition, int position);
    }
}
