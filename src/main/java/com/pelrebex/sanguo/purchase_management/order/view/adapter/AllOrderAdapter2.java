/*
 * Binds one Order into an order-list row. The first entry of the order's item list supplies the
 * title, SKU, image and unit price. Quantity, final amount and carriage fill an info line. A
 * status code then sets the status label and the text, visibility, colour and enabled state of
 * three action buttons. Last, an after-sale label is shown or hidden, and child click listeners
 * are registered on the buttons so the hosting list's child-click handler receives their taps.
 */
package com.pelrebex.sanguo.purchase_management.order.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.purchase_management.order.model.Flow;
import com.pelrebex.sanguo.purchase_management.order.model.Order;
import com.pelrebex.sanguo.purchase_management.order.model.OrderListVo;
import com.pelrebex.sanguo.purchase_management.utils.GlideUtil;

import java.util.List;

public class AllOrderAdapter2 extends BaseQuickAdapter<Order, BaseViewHolder> {
    /**
     * Used only to format the price string; every other resource lookup goes through the base
     * adapter's mContext.
     */
    private Context context;

    public AllOrderAdapter2(Context context, List<Order> data) {
        // Every row inflates item_order_all, and the base adapter holds the data list.
        super(R.layout.item_order_all, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, Order item) {
        // With no item list, the early return skips every setter, so a recycled row keeps whatever
        // the previous binding left in it.
        List<OrderListVo> data = item.getItemList();
        if (data == null || data.size() == 0) {
            return;
        }
        // Only the first goods entry feeds title, SKU, image and unit price; the full list is read
        // again only by hasFlowStatusProduct below.
        OrderListVo goodBean = data.get(0);
        int buyNum = item.getNumber();
        double carriage = item.getBuyerCarriage();
        double singlePay = goodBean.getGoodPrice();

        //获取订单总金额
        double mTotalPrice = item.getFinalAmount();

        // order_list_info takes three arguments in this order: buy count, final amount, carriage.
        String infoText = String.format(mContext.getString(R.string.order_list_info), buyNum, mTotalPrice, carriage);
        String buyNumText = String.format(mContext.getString(R.string.order_product_buy_num), buyNum);
        helper.setText(R.id.tvOrderInfo, infoText)
                .setText(R.id.tvOrderCode, "订单编号 :" + item.getOrderNo())
                .setText(R.id.tvOrderProductBuyNum, buyNumText)
                .setText(R.id.tv_sku, goodBean.getPurGoodsType())
                .setText(R.id.tvTitle, goodBean.getPurGoodsName());

        //预售价要总价除以数量 ，根据预售类型进行判断，
        if (TextUtils.equals(item.getOrderType(), "presell")) {
            // For presell orders the shown unit price is the presell amount spread over the order
            // number, e.g. an amount of 300 with number 3 shows 100.
            double presellPrice = item.getPresellExtra().getPresellAmount() / item.getNumber();
            helper.setText(R.id.tvPrice, context.getString(R.string.product_price, presellPrice));
        } else {
            helper.setText(R.id.tvPrice, context.getString(R.string.product_price, singlePay));
        }
        GlideUtil.setImage((ImageView) helper.getView(R.id.ivProductImg), goodBean.getPurGoodsImgUrl(), R.mipmap.ic_loading, R.mipmap.ic_loading);

        // The three buttons are made visible and btn_2 enabled before the switch because rows are
        // recycled; each case then hides or disables only what it needs.
        helper.setVisible(R.id.btn_1, true);
        helper.setVisible(R.id.btn_2, true);
        helper.setVisible(R.id.btn_3, true);
        Button btn_2 = (Button) helper.getView(R.id.btn_2);
        btn_2.setEnabled(true);

        int curStatus = 0;
        // A deal status name of "交易关闭" overrides getStatus with 11, so a closed deal always takes
        // the case 11 branch whatever its numeric status is.
        if (TextUtils.equals("交易关闭", item.getDealStatusName())) {
            curStatus = 11;     //交易关闭状态
        } else {
            curStatus = item.getStatus();
        }
        String orderType = item.getOrderType();
        // A code matching no case (for example 4) leaves the buttons visible as reset above, with
        // the texts from an earlier binding of the view.
        switch (curStatus) {
            case 1://已下单：待付款
                helper.setVisible(R.id.viewLine, true);
                helper.setVisible(R.id.btn_3, false);
                helper.setText(R.id.btn_1, "取消订单");
                if (orderType.equals("presell")) {
                    if (TextUtils.equals("one", item.getPresellExtra().getPresellType())) {
                        helper.setText(R.id.btn_2, "去付款");
                    } else {
                        helper.setText(R.id.btn_2, "支付定金");
                    }
                    // The presell pay button stays enabled only while the first payment's deadline
                    // is later than System.currentTimeMillis, so payEnd is compared as epoch
                    // milliseconds.
                    long payEnd = item.getPaymentList().get(0).getPayEnd();
                    if ((payEnd - System.currentTimeMillis()) > 0) {
                        btn_2.setEnabled(true);
                    } else {
                        btn_2.setEnabled(false);
                    }
                } else {
                    helper.setText(R.id.btn_2, "去付款");
                }
                helper.setTextColor(R.id.btn_2, Color.WHITE);
                helper.setBackgroundRes(R.id.btn_2, R.drawable.bg_selected_btn);
                //订单状态 待付款
                helper.setText(R.id.tvOrderStatus, "待付款");
                break;
            case 2://已支付：待发货
                helper.setVisible(R.id.viewLine, true);
                helper.setText(R.id.btn_1, "申请退款");
                helper.setVisible(R.id.btn_2, false);
                helper.setVisible(R.id.btn_3, false);
                //订单状态 待发货
                helper.setText(R.id.tvOrderStatus, "待发货");
                break;
            case 3://退款中
                helper.setVisible(R.id.viewLine, false);
                helper.setVisible(R.id.btn_1, false);
                helper.setVisible(R.id.btn_2, false);
                helper.setVisible(R.id.btn_3, false);
                //订单状态 退款中
                helper.setText(R.id.tvOrderStatus, "退款中");
                break;
            // Status 5 offers logistics and receipt confirmation and gives btn_2 the highlighted
            // white-on-background style.
            case 5:
                helper.setVisible(R.id.viewLine, true);
                helper.setText(R.id.btn_1, "查看物流");
                helper.setText(R.id.btn_2, "确认收货");
                helper.setVisible(R.id.btn_3, false);
                helper.setTextColor(R.id.btn_2, Color.WHITE);
                helper.setBackgroundRes(R.id.btn_2, R.drawable.bg_selected_btn);
                //订单状态 待收货
                helper.setText(R.id.tvOrderStatus, "待收货");
                break;
            case 6://申请退货
                helper.setVisible(R.id.viewLine, false);
                helper.setVisible(R.id.btn_1, false);
                helper.setVisible(R.id.btn_2, false);
                helper.setVisible(R.id.btn_3, false);
                //订单状态 申请退货
                helper.setText(R.id.tvOrderStatus, "退货申请中");
                break;
            case 7://退货中
                helper.setVisible(R.id.viewLine, false);
                helper.setVisible(R.id.btn_1, false);
                helper.setVisible(R.id.btn_2, false);
                helper.setVisible(R.id.btn_3, false);
                //订单售后状态
                helper.setText(R.id.tvOrderStatus, "退货中");
                break;
            case 8://已退款
                helper.setVisible(R.id.viewLine, false);
                helper.setVisible(R.id.btn_1, false);
                helper.setVisible(R.id.btn_2, false);
                helper.setVisible(R.id.btn_3, false);
                //订单售后状态
                helper.setText(R.id.tvOrderStatus, "已退款");
                break;
            case 10://已收货
                helper.setVisible(R.id.viewLine, true);
                helper.setText(R.id.btn_1, "查看物流");
                helper.setVisible(R.id.btn_2, false);
                helper.setVisible(R.id.btn_3, false);
                //订单售后状态
                helper.setText(R.id.tvOrderStatus, "已收货");
                break;
            case 9://已退货
                helper.setVisible(R.id.viewLine, true);
                helper.setText(R.id.btn_1, "删除订单");
                helper.setVisible(R.id.btn_2, false);
                helper.setVisible(R.id.btn_3, false);
                //订单售后状态 已退货
                helper.setText(R.id.tvOrderStatus, "已退货");
                break;
            case 11://交易关闭
                helper.setVisible(R.id.viewLine, true);
                helper.setVisible(R.id.btn_2, false);
                helper.setVisible(R.id.btn_3, false);
                helper.setText(R.id.btn_1, "删除订单");
                helper.setText(R.id.tvOrderStatus, "交易关闭");
                break;
            // Only status 12 keeps all three buttons, with btn_3 (the comment action) highlighted
            // instead of btn_2.
            case 12://已完成
                helper.setVisible(R.id.viewLine, true);
                helper.setText(R.id.btn_1, "删除订单");
                helper.setText(R.id.btn_2, "查看物流");
                helper.setText(R.id.btn_3, mContext.getString(R.string.order_go_to_comment));
                helper.setTextColor(R.id.btn_3, Color.WHITE);
                helper.setBackgroundRes(R.id.btn_3, R.drawable.bg_selected_btn);
                //订单售后状态
                helper.setText(R.id.tvOrderStatus, "交易成功");
                break;
            case 13://交易完结
                helper.setVisible(R.id.viewLine, true);
                helper.setText(R.id.btn_1, "删除订单");
                helper.setText(R.id.btn_2, "再次购买");
                helper.setVisible(R.id.btn_3, false);
                helper.setTextColor(R.id.btn_2, Color.WHITE);
                helper.setBackgroundRes(R.id.btn_2, R.drawable.bg_selected_btn);
                helper.setText(R.id.tvOrderStatus, "交易成功");
                break;
            case 14://退款中
                helper.setVisible(R.id.viewLine, false);
                helper.setVisible(R.id.btn_1, false);
                helper.setVisible(R.id.btn_2, false);
                helper.setVisible(R.id.btn_3, false);
                //订单售后状态
                helper.setText(R.id.tvOrderStatus, "退款中");
                break;
            case 20:
                helper.setVisible(R.id.viewLine, true);
                helper.setText(R.id.btn_1, "取消订单");
                helper.setText(R.id.btn_2, "支付尾款");
                // Status 20 reads the second payment's deadline, so its payment list must have at
                // least two entries; the button is disabled once that time has passed.
                long payEnd = item.getPaymentList().get(1).getPayEnd();
                if ((payEnd - System.currentTimeMillis()) > 0) {
                    btn_2.setEnabled(true);
                } else {
                    btn_2.setEnabled(false);
                }
                helper.setVisible(R.id.btn_3, false);
                helper.setTextColor(R.id.btn_2, Color.WHITE);
                helper.setBackgroundRes(R.id.btn_2, R.drawable.bg_selected_btn);
                helper.setText(R.id.tvOrderStatus, "待付款");
                break;
        }

        // This reads getOrderListVos, not the item list used above. For status 2, any entry with a
        // non-null flow list hides the divider and all three buttons, which overrides the refund
        // button set in case 2.
        List<OrderListVo> orderGoodBeans = item.getOrderListVos();
        if (orderGoodBeans != null) {
            for (OrderListVo goodsVo : orderGoodBeans) {
                if (goodsVo.getFlowList() != null) {
                    if (curStatus == 2) {
                        helper.setVisible(R.id.viewLine, false);
                        helper.setVisible(R.id.btn_1, false);
                        helper.setVisible(R.id.btn_2, false);
                        helper.setVisible(R.id.btn_3, false);
                    }
                }


            }
        }

        // The label's text comes from the order's current-status string: "7" shows 售后中, "14" shows
        // 退款中, and any other value shows an empty but visible label.
        if (hasFlowStatusProduct(data)) {
            helper.setVisible(R.id.tvAfterSaleStatus, true);
            if (item.getCurrStatus().equals("7")) {
                //售后中
                helper.setText(R.id.tvAfterSaleStatus, "售后中");
            } else if (item.getCurrStatus().equals("14")) {
                //退款中
                helper.setText(R.id.tvAfterSaleStatus, "退款中");
            } else {
                helper.setText(R.id.tvAfterSaleStatus, "");
            }
        } else {
            helper.setVisible(R.id.tvAfterSaleStatus, false);
        }
        // Child click ids are registered on every bind, so the hosting list's child-click handler
        // receives taps on all three buttons.
        helper.addOnClickListener(R.id.btn_1)
                .addOnClickListener(R.id.btn_2)
                .addOnClickListener(R.id.btn_3);

    }

    /**
     * 根据 商品集合 判断 是否有 正在 售后 与 退款 中的商品
     */
    private boolean hasFlowStatusProduct(List<OrderListVo> data) {
        // The scan stops at the first goods entry whose flow is still open; entries with a null
        // flow list are skipped.
        for (OrderListVo item : data) {
            List<Flow> flowList = item.getFlowList();
            if (flowList == null) {
                continue;
            }
            // Only the first flow of each entry is inspected.
            String flowStatus = flowList.get(0).getFlowStatus();
            int index = flowStatus.indexOf("success_");
            int index2 = flowStatus.indexOf("cancel_");
            int index3 = flowStatus.indexOf("refuse");
            int index4 = flowStatus.indexOf("suc");
            // A status containing none of the four substrings counts as in progress, e.g.
            // "apply_refund" returns true while "refuse_apply" or "success_done" is passed over.
            if (index == -1
                    && index2 == -1
                    && index3 == -1
                    && index4 == -1) {
                return true;
            }
        }
        // Reached when no entry has an open flow, including when every flow list is null.
        return false;
    }
}
