/*
 * Shows packing bag options by their bag value and marks the option at the current index as
 * selected, which drives the view's selector styling. The index starts at 0, so the first option
 * is selected until refreshUI moves the selection.
 */
package com.pelrebex.sanguo.purchase_management.product.view.adapter;

import android.content.Context;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.purchase_management.base.QuickAdapter;
import com.pelrebex.sanguo.purchase_management.product.model.GoodsPack;
import com.pelrebex.sanguo.purchase_management.widgets.BaseAdapterHelper;

import java.util.List;

public class SkuGramAdapter extends QuickAdapter<GoodsPack.PackingBagListBean> {

    private int mCurrentIndex;


    public SkuGramAdapter(Context context, int mLayoutId, List<GoodsPack.PackingBagListBean> data) {
        super(context, mLayoutId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, GoodsPack.PackingBagListBean item, int position) {
        helper.setText(R.id.tvCategoryName, item.getBagValue());
        if (position == mCurrentIndex) {
            helper.getView(R.id.tvCategoryName).setSelected(true);
        } else {
            helper.getView(R.id.tvCategoryName).setSelected(false);

        }
    }

    /**
     * Every row is rebound, so both the old and the new selection redraw; an index outside the
     * list leaves no row selected.
     */
    public void refreshUI(int position) {
        this.mCurrentIndex = position;
        notifyDataSetChanged();
    }


}
