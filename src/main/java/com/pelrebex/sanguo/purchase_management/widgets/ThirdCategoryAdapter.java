package com.pelrebex.sanguo.purchase_management.widgets;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.purchase_management.category.model.Category;

import java.util.List;

/**
 * Items with a null name are made INVISIBLE, so they keep their grid cell but show nothing.
 */
public class ThirdCategoryAdapter extends BaseQuickAdapter<Category, BaseViewHolder> {
    public ThirdCategoryAdapter(List data) {
        super(R.layout.item_category_third, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Category item) {
        helper.setText(R.id.tvCategoryName, item.getName());
        // Visibility is set on every bind, so a recycled holder that once held a null-name
        // item is shown again.
        if (item.getName() == null) {
            helper.itemView.setVisibility(View.INVISIBLE);
        } else {
            helper.itemView.setVisibility(View.VISIBLE);
        }
    }
}
