/*
 * Binds Order rows with both the cancel and pay buttons visible and registered as child clicks.
 * The summary and status texts are fixed strings, and the Order itself is not read.
 */
package com.pelrebex.sanguo.purchase_management.order.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.purchase_management.order.model.Order;

import java.util.List;

/**
 * @desc 订单详情Adapter
 */
public class OrderDetailAdapter extends BaseQuickAdapter<Order, BaseViewHolder> {
    public OrderDetailAdapter(int layoutResId, List<Order> data) {
        super(layoutResId, data);
    }

    /**
     * Uses the item_order_wait_pay_temp row layout by default.
     */
    public OrderDetailAdapter(List<Order> data) {
        this(R.layout.item_order_wait_pay_temp, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Order item) {
        helper.setVisible(R.id.btnCancelOrder, true);
        helper.setVisible(R.id.btnGoToPay, true);
        helper.setText(R.id.tvOrderInfo, "共计2件商品，合计\u00a5288.00（含运费0.00）");
        helper.setText(R.id.tvOrderMoney, "待付款");
        helper.addOnClickListener(R.id.btnGoToPay)
                .addOnClickListener(R.id.btnCancelOrder);
    }
}
