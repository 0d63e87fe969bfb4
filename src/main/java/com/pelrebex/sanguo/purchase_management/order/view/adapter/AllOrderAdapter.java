/*
 * Renders an order list whose rows take their layout from each MultiOrder's item type. Seven types
 * are registered, and five of them share item_order_list_common. For that reason convert switches
 * on the holder's view type to decide which buttons appear, which status text is shown and which
 * child views forward taps to the adapter's child click listener. The price, count and summary
 * texts written in every case are fixed strings; no field of the item is read.
 */
package com.pelrebex.sanguo.purchase_management.order.view.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.purchase_management.order.model.MultiOrder;

import java.util.List;

/**
 * desc:全部订单列表
 */

public class AllOrderAdapter extends BaseMultiItemQuickAdapter<MultiOrder, BaseViewHolder> {
  /**
   * RecyclerView recycles holders per view type, so rows that share a layout never swap holders
   * across types. Each case turns its own buttons on and hides nothing, and those changes stay
   * within rows of the same type.
   */
  public AllOrderAdapter(List<MultiOrder> data) {
    super(data);
    addItemType(1, R.layout.item_order_wait_pay_temp);
    addItemType(2, R.layout.item_order_list_common);
    addItemType(5, R.layout.item_order_list_common);
    addItemType(4, R.layout.item_order_list_common);
    addItemType(8, R.layout.item_order_list_common);
    addItemType(6, R.layout.item_order_success);
    addItemType(7, R.layout.item_order_list_common);
  }

  @Override
  public void convert(BaseViewHolder helper, MultiOrder item) {
    switch (helper.getItemViewType()) {
      case 1://待付款
        helper.setVisible(R.id.btnCancelOrder,true);//取消订单
        helper.setVisible(R.id.btnGoToPay,true);//立即付款
        helper.setText(R.id.tvOrderInfo,"共计2件商品，合计¥288.00（含运费0.00）");
        helper.setText(R.id.tvOrderMoney,"待付款");

        helper.addOnClickListener(R.id.btnCancelOrder);
        // Cancel and pay taps are forwarded to the adapter's child click listener.
        helper.addOnClickListener(R.id.btnGoToPay);
        break;
      case 2://待发货
        helper.setVisible(R.id.btnInformDeliver,true);//提醒发货
        helper.setText(R.id.tvPrice,"¥288.00");
        helper.setText(R.id.tvOrderInfo,"共计2件商品，合计¥288.00（含运费0.00）");
        helper.setText(R.id.tvOrderProductBuyNum,"X2");
        helper.setText(R.id.tvOrderMoney,"待发货");
        helper.addOnClickListener(R.id.btnInformDeliver);
        break;
      // Type 7 shows only the summary and the paid amount and registers no click targets.
      case 7:
        helper.setText(R.id.tvOrderInfo,"共计2件商品，合计¥288.00（含运费0.00）");
        helper.setText(R.id.tvOrderMoney,"实付款:¥288.00");
        break;
      case 4://退货中订单
        helper.setText(R.id.tvPrice,"¥288.00");
        helper.setText(R.id.tvOrderInfo,"共计2件商品，合计¥288.00（含运费0.00）");
        helper.setText(R.id.tvOrderMoney,"退货中");
        helper.setVisible(R.id.btnCheckReturnAddress,true);//查看退货地址
        break;
      case 8:
        helper.setText(R.id.tvPrice,"¥288.00");
        helper.setText(R.id.tvOrderInfo,"共计2件商品，合计¥288.00（含运费0.00）");
        helper.setText(R.id.tvOrderMoney,"实付款:¥288.00");
        break;
      case 6://交易成功
        helper.setText(R.id.tvOrderInfo,"共计2件商品，合计¥288.00（含运费0.00）");
        helper.setText(R.id.tvOrderMoney,"交易成功");
        helper.setText(R.id.tvPrice,"¥288.00");
        helper.setText(R.id.tvOrderProductBuyNum,"X2");
        // Successful orders forward btn_ship, btn_del and btn_comment without changing their
        // visibility, so the item_order_success layout decides whether they show.
        helper.addOnClickListener(R.id.btn_ship);
        helper.addOnClickListener(R.id.btn_del);
        helper.addOnClickListener(R.id.btn_comment);
        break;
      case 5://待收货
        // Only pending-receipt rows reveal tvOrderStatus alongside the logistics and confirm
        // buttons.
        helper.setVisible(R.id.tvOrderStatus,true);
        helper.setVisible(R.id.btnCheckLogistics,true);//查看物流
        helper.setVisible(R.id.btnConfirmGoods,true);//确认收货
        helper.setText(R.id.tvPrice,"¥288.00");
        helper.setText(R.id.tvOrderInfo,"共计2件商品，合计¥288.00（含运费0.00）");
        helper.setText(R.id.tvOrderProductBuyNum,"X2");
        helper.setText(R.id.tvOrderMoney,"待收货");
        helper.addOnClickListener(R.id.btnCheckLogistics);//查看物流
        helper.addOnClickListener(R.id.btnConfirmGoods);//确认收货
        break;
    }
  }
}
