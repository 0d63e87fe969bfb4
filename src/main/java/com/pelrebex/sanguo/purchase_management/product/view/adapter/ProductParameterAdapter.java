/*
 * Shows a product's parameters as rows, writing each property's name into the title view and its
 * value into the description view; the single-list constructor uses item_details_parameter, and
 * the other constructor takes any layout that has those ids.
 */
package com.pelrebex.sanguo.purchase_management.product.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.purchase_management.product.model.BaseProperty;

import java.util.List;

public class ProductParameterAdapter extends BaseQuickAdapter<BaseProperty, BaseViewHolder> {

    public ProductParameterAdapter(int layoutResId, List<BaseProperty> data) {
        super(layoutResId, data);
    }

    public ProductParameterAdapter(List<BaseProperty> data) {
        super(R.layout.item_details_parameter, data);
    }

    @Override
    public void convert(BaseViewHolder helper, BaseProperty item) {
        helper.setText(R.id.tvTitle, item.getPname())
                .setText(R.id.tvDesc, item.getPvalue());

    }
}
