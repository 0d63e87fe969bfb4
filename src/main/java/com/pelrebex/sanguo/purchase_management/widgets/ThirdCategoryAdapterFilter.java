package com.pelrebex.sanguo.purchase_management.widgets;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.purchase_management.category.model.Category;

import java.util.List;

public class ThirdCategoryAdapterFilter extends BaseQuickAdapter<Category, BaseViewHolder> {
    /**
     * -1 means no position is selected; this adapter only stores the value and does not use it
     * when binding.
     */
    private int currentPositon = -1;

    public ThirdCategoryAdapterFilter(List data) {
        super(R.layout.item_category_third_filter, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Category item) {
        helper.setText(R.id.tvCategoryName, item.getName());
        // Items with a null name keep their space in the grid but are not shown, and
        // visibility is reset to VISIBLE for named items so a recycled holder is shown again.
        if (item.getName() == null) {
            helper.itemView.setVisibility(View.INVISIBLE);
        } else {
            helper.itemView.setVisibility(View.VISIBLE);
        }

    }

    public int getCurrentPositon() {
        return currentPositon;
    }

    public void setCurrentPositon(int currentPositon) {
        this.currentPositon = currentPositon;
    }
}
