/*
 * Binds each order line item into a product row with its image, name, type, quantity, prices, a
 * sample or gift label, and two action buttons whose visibility and text follow the item's
 * after-sale status. The status code comes from the first flow entry when that entry's list status
 * string matches the order status name given at construction; otherwise it comes from the item
 * itself. Gift items hide both buttons, and all other items go through one status switch. A second
 * block then looks at the first flow's after-sale type and can override the status button for full
 * or partial refund results, so it must run after the switch. Both buttons are registered as child
 * click targets so the hosting screen handles taps.
 */
package com.pelrebex.sanguo.purchase_management.order.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.purchase_management.order.model.Flow;
import com.pelrebex.sanguo.purchase_management.order.model.OrderListVo;
import com.pelrebex.sanguo.purchase_management.utils.GlideUtil;
import com.briraria.android.frameworkbase.utils.StringUtil;

import java.util.List;

public class PurOrderDetailAdapter extends BaseQuickAdapter<OrderListVo, BaseViewHolder> {

    /**
     * Used only to format the two price strings through a string resource.
     */
    private Context context;
    private String orderType;
    private double presellAmount;
    /**
     * Compared with the first flow entry's list status string to decide whether the flow status or
     * the item status drives the buttons.
     */
    private String orderStatusName;

    public PurOrderDetailAdapter(Context context, String orderType, double presellAmount, String orderStatusName,
                                 List<OrderListVo> data) {
        // The row layout is fixed here, so it must contain every view id that convert touches.
        super(R.layout.item_order_detail_product, data);
        this.context = context;
        this.orderType = orderType;
        this.presellAmount = presellAmount;
        this.orderStatusName = orderStatusName;
    }

    @Override
    public void convert(BaseViewHolder helper, OrderListVo item) {
        ImageView iv = helper.getView(R.id.ivProduct);
        GlideUtil.setImage(iv, item.getPurGoodsImgUrl(), R.drawable.def_product_detail, R.drawable.def_product_detail);
        helper.setText(R.id.tvProductName, item.getPurGoodsName())
                .setText(R.id.tvProductType, item.getPurGoodsType())
                .setText(R.id.tvPurchaseQuantity, "x " + item.getNumber());
        // Both the sale price and the original supply price use the same product_price format
        // resource, so they render in the same style.
        helper.setText(R.id.tvProductPrice, context.getString(R.string.product_price, item.getPurGoodsAmount()));
        helper.setText(R.id.tvSupplyPrice, context.getString(R.string.product_price, item.getOriginalAmount()));
        // The sample check comes first, so an item flagged as both sample and gift shows the
        // sample label. The label is hidden explicitly in the last branch because recycled rows
        // keep the visibility set by an earlier binding.
        if (TextUtils.equals(item.getIsSample(), "T")) {
            helper.setVisible(R.id.tvLabel,true);
            helper.setText(R.id.tvLabel, "样品");
        } else if (TextUtils.equals(item.getGiftFlag(), "T") || TextUtils.equals("zengpin", item.getGoodType())) {
            helper.setVisible(R.id.tvLabel,true);
            helper.setText(R.id.tvLabel, "赠品");
        } else {
            helper.setVisible(R.id.tvLabel,false);
        }
        List<Flow> flowList = item.getFlowList();
        int returnTime = item.getReturnTime();

        // Example: if orderStatusName equals flowList[0].getOrderListStatusStr(), the code uses
        // flowList[0].getFlowStatus(). A mismatch, a null list or an empty list falls back to
        // item.getStatus(). TextUtils.equals treats two nulls as equal, so a null order status
        // name matches a first flow whose list status is also null.
        String itemStatusCode = "";
        if (flowList != null && !flowList.isEmpty()) {
            if (TextUtils.equals(orderStatusName, flowList.get(0).getOrderListStatusStr())) {
                itemStatusCode = flowList.get(0).getFlowStatus();
            } else {
                itemStatusCode = item.getStatus();
            }
        } else {
            itemStatusCode = item.getStatus();
        }

        // Gift items lose both buttons here whatever their status, but the refund block further
        // down can still make btnStatus visible again for a gift.
        if(TextUtils.equals(item.getGiftFlag(), "T") || TextUtils.equals("zengpin", item.getGoodType())){
            helper.setVisible(R.id.btnRepeat,false);
            helper.setVisible(R.id.btnStatus,false);
        }else {
            // an unknown status falls through to the default branch, which hides both buttons
            if (TextUtils.isEmpty(itemStatusCode)) itemStatusCode = "111";
            // btnStatus is made visible here and hidden again only by the default branch.
            // btnRepeat is reset in every branch.
            helper.setVisible(R.id.btnStatus,true);
            switch (itemStatusCode) {
                case "ship":
                    helper.setVisible(R.id.btnRepeat,false);
                    helper.setText(R.id.btnStatus, "申请退款");
                    break;
                case "return_refund":
                    helper.setVisible(R.id.btnRepeat,true);
                    helper.setText(R.id.btnRepeat, "填写退货物流");
                    helper.setText(R.id.btnStatus, "退货中");
                    break;
                case "ret_confirm_receive":
                    helper.setVisible(R.id.btnRepeat,false);
                    helper.setText(R.id.btnStatus, "退货中");
                    break;
                case "receive":
                    helper.setVisible(R.id.btnRepeat,false);
                    helper.setText(R.id.btnStatus, "申请售后");
                    break;
                case "please_exchange":
                    helper.setVisible(R.id.btnRepeat,false);
                    helper.setText(R.id.btnStatus, "换货中");
                    break;
                case "exchange":
                    helper.setVisible(R.id.btnRepeat,true);
                    helper.setText(R.id.btnRepeat, "填写退货物流");
                    helper.setText(R.id.btnStatus, "换货中");
                    break;
                case "refuse_exchange":
                    // For each refused case, a returnTime of exactly 2 shows the closed label and
                    // no repeat button. Any other value, e.g. 1, shows the refused label with
                    // btnRepeat visible.
                    if (returnTime == 2) {
                        helper.setVisible(R.id.btnRepeat,false);
                        helper.setText(R.id.btnStatus, "换货关闭");
                    } else {
                        helper.setVisible(R.id.btnRepeat,true);
                        helper.setText(R.id.btnStatus, "换货已拒绝");
                    }
                    break;
                case "refuse_refund":
                    if (returnTime == 2) {
                        helper.setVisible(R.id.btnRepeat,false);
                        helper.setText(R.id.btnStatus, "退款关闭");
                    } else {
                        helper.setVisible(R.id.btnRepeat,true);
                        helper.setText(R.id.btnStatus, "退款已拒绝");
                    }
                    break;
                case "refuse_return":
                    if (returnTime == 2) {
                        helper.setVisible(R.id.btnRepeat,false);
                        helper.setText(R.id.btnStatus, "退货关闭");
                    } else {
                        helper.setVisible(R.id.btnRepeat,true);
                        helper.setText(R.id.btnStatus, "退货已拒绝");
                    }
                    break;
                case "cancel_refund":
                    helper.setVisible(R.id.btnRepeat,false);
                    helper.setText(R.id.btnStatus, "退款已撤销");
                    break;
                case "cancel_exchange":
                    helper.setVisible(R.id.btnRepeat,false);
                    helper.setText(R.id.btnStatus, "换货已撤销");
                    break;
                case "cancel_return":
                    helper.setVisible(R.id.btnRepeat,false);
                    helper.setText(R.id.btnStatus, "退货已撤销");
                    break;
                case "please_return":
                    helper.setVisible(R.id.btnRepeat,false);
                    helper.setText(R.id.btnStatus, "退货中");
                    break;
                // Both codes map to the same in-progress refund label.
                case "please_refund":
                case "refund":
                    helper.setVisible(R.id.btnRepeat,false);
                    helper.setText(R.id.btnStatus, "退款中");
                    break;
                case "exc_shipping":
                    helper.setVisible(R.id.btnRepeat,false);
                    helper.setText(R.id.btnStatus, "换货中");
                    break;
                case "ret_shipping":
                    helper.setVisible(R.id.btnRepeat,false);
                    helper.setText(R.id.btnStatus, "退货中");
                    break;
                case "success_refund":
                    helper.setVisible(R.id.btnRepeat,false);
                    helper.setText(R.id.btnStatus, "退款成功");
                    break;
                case "success_return":
                    helper.setVisible(R.id.btnRepeat,false);
                    helper.setText(R.id.btnStatus, "退货成功");
                    break;
                case "success_exchange":
                    helper.setVisible(R.id.btnRepeat,false);
                    helper.setText(R.id.btnStatus, "换货成功");
                    break;
                case "part_suc_refund":
                    helper.setVisible(R.id.btnRepeat,false);
                    helper.setText(R.id.btnStatus, "部分退款成功");
                    break;
                case "part_suc_return":
                    helper.setVisible(R.id.btnRepeat,false);
                    helper.setText(R.id.btnStatus, "部分退货退款成功");
                    break;
                default:
                    helper.setVisible(R.id.btnRepeat,false);
                    helper.setVisible(R.id.btnStatus,false);
                    break;
            }
        }

        // This block runs after the switch and reads the first flow entry directly, even when the
        // item status was chosen above. Example: an item with status "receive" first gets the
        // after-sale label, but if its first flow has type "refund" and status "success_refund",
        // the button is relabelled as a successful refund.
        if (flowList != null && !flowList.isEmpty()) {
            String asType = StringUtil.isEmptyStr(flowList.get(0).getAsType());
            // Only the two refund after-sale types are considered, and exchange flows leave the
            // switch result untouched.
            if (asType.equals("refund_return") || asType.equals("refund")) {
                // A null flow status is treated as empty and falls to the default branch; the
                // earlier switch is protected by the empty-to-"111" substitution.
                switch (StringUtil.isEmptyStr(flowList.get(0).getFlowStatus())) {
                    case "part_suc_refund":
                        helper.setVisible(R.id.btnRepeat, false);
                        // Visibility is set explicitly because the switch above may have hidden
                        // btnStatus through a gift item or the default branch.
                        helper.setVisible(R.id.btnStatus, true);
                        helper.setText(R.id.btnStatus, "部分退款成功");
                        break;
                    case "part_suc_return":
                        helper.setVisible(R.id.btnRepeat, false);
                        helper.setVisible(R.id.btnStatus, true);
                        helper.setText(R.id.btnStatus, "部分退货退款成功");
                        break;
                    case "success_refund":
                        helper.setVisible(R.id.btnRepeat, false);
                        helper.setVisible(R.id.btnStatus, true);
                        helper.setText(R.id.btnStatus, "退款成功");
                        break;
                    case "success_return":
                        helper.setVisible(R.id.btnRepeat, false);
                        helper.setVisible(R.id.btnStatus, true);
                        // The label here names both return and refund, while the first switch's
                        // success_return label names only the return, so which one shows depends
                        // on whether the flow type matched.
                        helper.setText(R.id.btnStatus, "退货退款成功");
                        break;
                    default:
                        break;
                }
            }
        }

        // The listeners are registered on every bind, and the adapter's child click callback tells
        // the two buttons apart by view id.
        helper.addOnClickListener(R.id.btnRepeat)
                .addOnClickListener(R.id.btnStatus);
    }
}
