/*
 * Shows after-sale product thumbnails, one per OrderListVo, by loading each item's purchase goods
 * image URL into ivProduct through GlideUtil; no text or click handling is bound.
 */
package com.pelrebex.sanguo.purchase_management.order.view.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.purchase_management.order.model.OrderListVo;
import com.pelrebex.sanguo.purchase_management.utils.GlideUtil;

import java.util.List;

public class AfterSaleProductAdapter extends BaseQuickAdapter<OrderListVo,BaseViewHolder> {
    public AfterSaleProductAdapter(List<OrderListVo> data) {
        super(R.layout.layout_after_sale_product, data);
    }

    @Override
    public void convert(BaseViewHolder helper, OrderListVo item) {
        ImageView imageView = helper.getView(R.id.ivProduct);
        // The same default product drawable is passed for both fallback image arguments.
        GlideUtil.setImage(imageView,item.getPurGoodsImgUrl(), R.drawable.def_product_detail, R.drawable.def_product_detail);
    }
}
