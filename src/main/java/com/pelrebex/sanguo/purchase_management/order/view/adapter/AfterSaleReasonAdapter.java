/*
 * Lists selectable after-sale reasons, each row showing the reason text and a check box that
 * mirrors the item's checked flag.
 */
package com.pelrebex.sanguo.purchase_management.order.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.purchase_management.order.model.AfterSaleReason;

import java.util.List;

public class AfterSaleReasonAdapter extends BaseQuickAdapter<AfterSaleReason,BaseViewHolder> {
    public AfterSaleReasonAdapter(List<AfterSaleReason> data) {
        super(R.layout.layout_after_sale_reason, data);
    }

    @Override
    public void convert(BaseViewHolder helper, AfterSaleReason item) {
        helper.setText(R.id.tv,item.getReason());
        // Both states are set on every bind, so a recycled row never keeps another reason's tick.
        // Taps on cb are only forwarded, so the item's flag alone decides what shows.
        if(item.isChecked()){
            helper.setChecked(R.id.cb,true);
        }else{
            helper.setChecked(R.id.cb,false);
        }
        helper.addOnClickListener(R.id.cb);
    }
}
