/*
 * Binds orders waiting for shipment into the shared list row layout, showing only the
 * remind-delivery button. The price, summary, status and quantity texts are literals that do not
 * depend on the order.
 */
package com.pelrebex.sanguo.purchase_management.order.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.purchase_management.order.model.Order;

import java.util.List;

public class WaitSendOrderAdapter extends BaseQuickAdapter<Order, BaseViewHolder> {

    /**
     * A custom layout must provide btnInformDeliver, tvPrice, tvOrderInfo, tvOrderMoney and
     * tvOrderProductBuyNum.
     */
    public WaitSendOrderAdapter(int layoutResId, List<Order> data) {
        super(layoutResId, data);
    }

    public WaitSendOrderAdapter(List<Order> data) {
        super(R.layout.item_order_list_common, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Order item) {
        // Only this button is made visible, and the other buttons in the shared layout keep
        // whatever visibility they already have.
        helper.setVisible(R.id.btnInformDeliver, true);
        helper.setText(R.id.tvPrice, "¥288.00");
        helper.setText(R.id.tvOrderInfo, "共计2件商品，合计¥288.00（含运费0.00）");
        helper.setText(R.id.tvOrderMoney, "待发货");
        helper.setText(R.id.tvOrderProductBuyNum, "X2");
        // The remind-delivery tap reaches the hosting screen through the adapter's child click
        // callback.
        helper.addOnClickListener(R.id.btnInformDeliver);
    }
}
