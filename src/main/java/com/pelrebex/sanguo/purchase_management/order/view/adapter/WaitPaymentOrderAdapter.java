/*
 * Binds orders waiting for payment into rows with cancel and pay buttons, a summary line and a
 * status text. Every row receives the same literal texts, and no field of the order is read.
 */
package com.pelrebex.sanguo.purchase_management.order.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.purchase_management.order.model.Order;

import java.util.List;

public class WaitPaymentOrderAdapter extends BaseQuickAdapter<Order, BaseViewHolder> {

    /**
     * A caller-chosen layout must still contain btnCancelOrder, btnGoToPay, tvOrderInfo and
     * tvOrderMoney, because convert touches each of them.
     */
    public WaitPaymentOrderAdapter(int layoutResId, List<Order> data) {
        super(layoutResId, data);
    }

    public WaitPaymentOrderAdapter(List<Order> data) {
        super(R.layout.item_order_wait_pay_temp, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Order item) {
        // Both buttons are shown on every bind.
        helper.setVisible(R.id.btnCancelOrder, true);
        helper.setVisible(R.id.btnGoToPay, true);
        helper.setText(R.id.tvOrderInfo, "共计2件商品，合计¥288.00（含运费0.00）");
        helper.setText(R.id.tvOrderMoney, "待付款");
        // The buttons become child click targets, so the hosting screen handles pay and cancel
        // through the adapter's child click callback, keyed by view id.
        helper.addOnClickListener(R.id.btnGoToPay)
                .addOnClickListener(R.id.btnCancelOrder);
    }
}
