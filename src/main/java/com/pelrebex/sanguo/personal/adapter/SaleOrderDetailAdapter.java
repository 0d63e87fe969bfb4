/*
 * Binds the goods lines of an order detail: image, name, prices, type, quantity, a gift label and
 * an after-sale status button. The button text comes from the first entry of the item's flow list.
 * Request and approval states map to short in-progress texts, rejections and cancellations to
 * their own texts, and unlisted states to the raw string.
 */
package com.pelrebex.sanguo.personal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.personal.bean.OrderDetail;
import com.pelrebex.sanguo.purchase_management.utils.GlideUtil;

import java.util.List;

public class SaleOrderDetailAdapter extends BaseQuickAdapter<OrderDetail.IndentListBean, BaseViewHolder> {
    /**
     * Hides the base adapter's own mContext, so getString here uses the Context given to the
     * constructor.
     */
    private Context mContext;

    public SaleOrderDetailAdapter(Context context, List<OrderDetail.IndentListBean> data) {
        super(R.layout.item_order_goods_two, data);
        mContext = context;
    }

    @Override
    public void convert(BaseViewHolder helper, OrderDetail.IndentListBean item) {
        GlideUtil.setImage((ImageView) helper.getView(R.id.ivProduct),
                item.getTradeGoodImgUrl(),
                R.drawable.def_product_detail,
                R.drawable.def_product_detail);

        // Both prices use the product_price format, and the quantity shows as "x " plus the
        // number, e.g. "x 2".
        helper.setText(R.id.tvProductName, item.getTradeGoodName())
                .setText(R.id.tvProductPrice, mContext.getString(R.string.product_price,item.getTradeGoodAmount()))
                .setText(R.id.tvOriginalProductPrice, mContext.getString(R.string.product_price,item.getOriginalAmount()))
                .setText(R.id.tvProductType, item.getTradeGoodType())
                .setText(R.id.tvPurchaseQuantity, "x " + item.getNumber());

        // Only exactly "T" shows the gift label; null or any other value hides it.
        if (TextUtils.equals(item.getGiftFlag(), "T")) {
            helper.setVisible(R.id.tvLabel, true);
            helper.setText(R.id.tvLabel,"赠品");
        } else {
            helper.setVisible(R.id.tvLabel, false);
        }

        String status = "";
        // Only the first flow entry counts; a null or empty list leaves status empty, which hides
        // the button.
        if (item.getFlowList() != null && item.getFlowList().size() > 0) {
            status = item.getFlowList().get(0).getFlowStatusStr();
        }

        if (!TextUtils.isEmpty(status)) {
            helper.setVisible(R.id.btnStatus, true);
            // For example, "同意换货" shows "换货中" and "已拒绝退款" shows "退款已拒绝".
            switch (status) {
                case "请退货":
                case "同意退货":
                    helper.setText(R.id.btnStatus, "退货中");
                    break;

                case "已拒绝退货退款":
                    helper.setText(R.id.btnStatus, "退货已拒绝");
                    break;

                case "请换货":
                case "同意换货":
                    helper.setText(R.id.btnStatus, "换货中");
                    break;

                case "已拒绝换货":
                    helper.setText(R.id.btnStatus, "换货已拒绝");
                    break;

                case "请退款":
                case "同意退款":
                    helper.setText(R.id.btnStatus, "退款中");
                    break;

                case "已拒绝退款":
                    helper.setText(R.id.btnStatus, "退款已拒绝");
                    break;

                case "已撤销退款":
                    helper.setText(R.id.btnStatus, "退款已撤销");
                    break;

                // Buyer shipping is split by after-sale type; a null asType is handled like other types,
                // and other types leave the previous text of a recycled holder shown.
                case "买家发货":
                    if (item.getFlowList() != null && item.getFlowList().size() > 0) {
                        String asType = item.getFlowList().get(0).getAsType();
                        switch (asType == null ? "" : asType) {
                            case "exchange":
                                helper.setText(R.id.btnStatus, "换货中");
                                break;

                            case "refund_return":
                                helper.setText(R.id.btnStatus, "退货中");
                                break;
                        }
                    }
                    break;

                // Arrival confirmation maps to the return text for every after-sale type, unlike
                // buyer shipping.
                case "确认到货":
                    helper.setText(R.id.btnStatus, "退货中");
                    break;

                // Statuses not listed above are shown exactly as they came in the flow entry.
                default:
                    helper.setText(R.id.btnStatus, status);
                    break;
            }

        } else {
            helper.setVisible(R.id.btnStatus, false);
        }
    }
}
