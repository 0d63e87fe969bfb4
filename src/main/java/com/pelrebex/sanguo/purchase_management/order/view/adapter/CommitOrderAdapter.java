/*
 * Binds one order line on the order-submit screen: image, name, goods type, price with a unit
 * taken from the type text, and quantity. It also fills an optional multi-line message block and
 * shows a label only for goods whose type is "zengpin".
 */
package com.pelrebex.sanguo.purchase_management.order.view.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.purchase_management.order.model.OrderListVo;
import com.pelrebex.sanguo.purchase_management.utils.GlideUtil;
import com.pelrebex.sanguo.purchase_management.utils.TextUtil;

import java.util.List;

public class CommitOrderAdapter extends BaseQuickAdapter<OrderListVo, BaseViewHolder> {

    public CommitOrderAdapter(List<OrderListVo> data) {
        super(R.layout.item_order_commit, data);
    }

    @Override
    public void convert(BaseViewHolder helper, OrderListVo item) {

        GlideUtil.setImage((ImageView) helper.getView(R.id.ivProduct), item.getPurGoodsImgUrl()
                , R.drawable.def_product_detail, R.drawable.def_product_detail);
        helper.setText(R.id.tvProductName, item.getPurGoodsName())
                .setText(R.id.tvProductType, item.getPurGoodsType())
                .setText(R.id.tvPrice, "¥" + item.getGoodPrice() + "/" + TextUtil.getUnit(item.getPurGoodsType()))
                .setText(R.id.tvPurchaseQuantity, "x " + item.getNumber());
        // Messages are joined with newlines and no trailing one, e.g. ["a","b"] becomes "a\nb"; a
        // null or empty array hides the whole block.
        String[] messageList = item.getMessageList();
        if (messageList != null && messageList.length > 0) {
            helper.setVisible(R.id.itemMessage, true);
            TextView tvMessage = helper.getView(R.id.tvMessage);
            // clear text left over from a previous binding of this view
            tvMessage.setText("");
            for (int i = 0; i < messageList.length; i++) {
                if (i == messageList.length - 1) {
                    tvMessage.append(messageList[i]);
                } else {
                    tvMessage.append(messageList[i] + "\n");
                }
            }
        } else {
            helper.setVisible(R.id.itemMessage, false);
        }
        // TextUtils.equals accepts null, so a null goods type just hides the label.
        if (TextUtils.equals("zengpin", item.getGoodType())) {
            helper.setVisible(R.id.tvLabel, true);
        } else {
            helper.setVisible(R.id.tvLabel, false);
        }
    }
}
