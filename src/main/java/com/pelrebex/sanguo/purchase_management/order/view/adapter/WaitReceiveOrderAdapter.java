/*
 * Binds orders waiting for receipt into the shared list row layout, showing the logistics and
 * confirm-receipt buttons. It also writes a price, a summary line, a status text and a quantity
 * that are literals, identical for every order.
 */
package com.pelrebex.sanguo.purchase_management.order.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.purchase_management.order.model.Order;

import java.util.List;

public class WaitReceiveOrderAdapter extends BaseQuickAdapter<Order, BaseViewHolder> {

    /**
     * A custom layout must provide btnCheckLogistics, btnConfirmGoods, tvPrice, tvOrderInfo,
     * tvOrderMoney and tvOrderProductBuyNum.
     */
    public WaitReceiveOrderAdapter(int layoutResId, List<Order> data) {
        super(layoutResId, data);
    }

    public WaitReceiveOrderAdapter(List<Order> data) {
        super(R.layout.item_order_list_common, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Order item) {
        // Both buttons are set visible because the common row layout is shared with other order
        // adapters that show different buttons.
        helper.setVisible(R.id.btnCheckLogistics, true);
        helper.setVisible(R.id.btnConfirmGoods, true);
        helper.setText(R.id.tvPrice, "¥288.00");
        helper.setText(R.id.tvOrderInfo, "共计2件商品，合计¥288.00（含运费0.00）");
        helper.setText(R.id.tvOrderMoney, "待收货");
        helper.setText(R.id.tvOrderProductBuyNum, "X2");
        // The hosting screen tells the logistics and confirm taps apart by view id in the
        // adapter's child click callback.
        helper.addOnClickListener(R.id.btnCheckLogistics)
                .addOnClickListener(R.id.btnConfirmGoods);
    }
}
