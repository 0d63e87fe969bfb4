/*
 * Binds one cart entry into a row: image, name, SKU and the quantity field. For goods flagged
 * isSancha, the unit price is the supply-price tier matching the current quantity; other goods use
 * their fixed price. The row also sets the minus-icon state, shows the checkbox and invalid
 * message by edit mode and validity, and adds out-of-stock and low-stock hints. Child click
 * listeners go on minus, plus and checkbox, and the checkbox state mirrors item.isCheck().
 */
package com.pelrebex.sanguo.purchase_management.order.view.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.purchase_management.order.model.CartVo;
import com.pelrebex.sanguo.purchase_management.product.model.SupplyPrice;
import com.pelrebex.sanguo.purchase_management.utils.GlideUtil;
import com.pelrebex.sanguo.purchase_management.utils.TextUtil;

import java.util.List;

public class CartAdapter extends BaseQuickAdapter<CartVo, BaseViewHolder> {


    /**
     * The caller chooses the row layout; the context is stored in the base adapter's mContext,
     * which convert uses for string lookup.
     */
    public CartAdapter(Context context, List<CartVo> data, int layout) {
        super(layout, data);
        mContext = context;
    }

    @Override
    public void convert(BaseViewHolder helper, CartVo item) {
        CartVo.GoodBean good = item.getGood();
        String skuName = good.getSkuName();
        // The unit comes from the SKU name and is appended to both the price and the low-stock
        // text.
        String unit = TextUtil.getUnit(skuName);  //单位
        boolean isSancha = good.getIsSancha();
        GlideUtil.setImage((ImageView) helper.getView(R.id.ivProduct), good.getImage().getUrl(), R.drawable.def_product_detail, R.drawable.def_product_detail);
        int buyNum = item.getGoodsCount();
        // A start number of 0 is treated as 1.
        int startNum = good.getStartNum() == 0 ? 1 : good.getStartNum();
        helper.setText(R.id.tvTitle, good.getName())
                .setText(R.id.tvAttribute, good.getSkuName())
                .setText(R.id.etBuyNum, "" + buyNum);
        //判断是否是散茶，做不同的显示
        if (isSancha) {
            helper.setText(R.id.tvPrice, mContext.getString(R.string.product_price, getSanChaPrice(good, buyNum)) + "/" + unit);
        } else {
            helper.setText(R.id.tvPrice, mContext.getString(R.string.product_price, good.getPrice()) + "/" + unit);
        }

        if (good.getMulNumFlag()) {
            // The minus icon looks active only if one more step of startNum still leaves at least
            // startNum: with startNum 5, buyNum 10 gives 5 ≥ 5 (active) and buyNum 9 gives 4
            // (inactive).
            if (buyNum - startNum >= startNum) {
                helper.setImageResource(R.id.ivSub, R.drawable.ic_sub_common);
            } else {
                helper.setImageResource(R.id.ivSub, R.drawable.ic_sub_enable);
            }
        } else {   //其他商品
            if ((buyNum - 1) >= 1) {
                helper.setImageResource(R.id.ivSub, R.drawable.ic_sub_common);
            } else {
                helper.setImageResource(R.id.ivSub, R.drawable.ic_sub_enable);
            }
        }

        int stock = item.getGood().getStock();//获取库存
        String message = item.getMessage();
        // In edit mode the checkbox shows even for invalid items; outside it, invalid items hide
        // it.
        if (item.isEdit()) {
            helper.setVisible(R.id.cb, true);
        } else if (!item.getIsValid()) {
            helper.setVisible(R.id.cb, false);
        } else {
            helper.setVisible(R.id.cb, true);
        }

        if (!item.getIsValid()) {
            helper.setText(R.id.tvStatus, message);
            helper.setVisible(R.id.tvStatus, true);
            helper.setVisible(R.id.itemCalculate, false);
        } else {
            helper.setVisible(R.id.tvStatus, false);
            helper.setVisible(R.id.itemCalculate, true);
        }

        //库存售卖状态
        if (stock <= 0) {
            helper.setVisible(R.id.ivNoStock, true);
        } else {
            helper.setVisible(R.id.ivNoStock, false);
        }

        //商品数量小于10显示仅剩
        if (item.getIsValid() && stock > 0 && stock < 10) {
            helper.setVisible(R.id.tvStockDesc, true);
            helper.setText(R.id.tvStockDesc, "仅剩" + stock + unit);

        } else {
            helper.setVisible(R.id.tvStockDesc, false);
        }

        helper.addOnClickListener(R.id.ivSub);
        helper.addOnClickListener(R.id.ivPlus);
        helper.addOnClickListener(R.id.cb);
        helper.setChecked(R.id.cb, item.isCheck());//单选框按钮状态

    }

    /**
     * Every tier is scanned, and a later match overwrites an earlier one. A sectionEnd of 0 means
     * the tier is open-ended from sectionStart. With tiers 1–9 at 10.0 and 10–0 at 8.0, a buyNum
     * of 12 gives 8.0. If no tier matches, the price is 0.0.
     */
    private double getSanChaPrice(CartVo.GoodBean bean, int buyNum) {
        double price = 0.0;
        List<SupplyPrice> list = bean.getSupplyPriceList();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSectionEnd() != 0) {
                if (list.get(i).getSectionStart() <= buyNum && list.get(i).getSectionEnd() >= buyNum) {
                    price = list.get(i).getSupplyPrice();
                }
            } else {
                if (list.get(i).getSectionStart() <= buyNum) {
                    price = list.get(i).getSupplyPrice();
                }
            }
        }
        return price;
    }
}
