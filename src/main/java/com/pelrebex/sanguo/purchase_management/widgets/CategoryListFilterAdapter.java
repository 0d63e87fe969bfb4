/*
 * Binds a sectioned list of attribute filters, where each header and each option takes its name
 * from the section's wrapped object. Its check flag decides which arrow a header shows (up when
 * checked) and which background and text colour an option uses.
 */
package com.pelrebex.sanguo.purchase_management.widgets;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.purchase_management.category.model.AttrSection;

import java.util.List;

/**
 * 筛选部分
 */
public class CategoryListFilterAdapter extends BaseSectionQuickAdapter<AttrSection, BaseViewHolder> {

    public CategoryListFilterAdapter(int layoutResId, int sectionHeadResId, List<AttrSection> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, AttrSection item) {
        helper.setText(R.id.tvFilterHeader, item.t.getName());
        if (item.isCheck()) {
            helper.setImageResource(R.id.ivFilterHeader, R.drawable.ic_filter_up);
        } else {
            helper.setImageResource(R.id.ivFilterHeader, R.drawable.ic_filter_down);
        }
    }

    @Override
    public void convert(BaseViewHolder helper, AttrSection item) {
        helper.setText(R.id.tvCategoryName, item.t.getName());

        // Both branches set the background and the text colour, so a recycled holder never keeps
        // the look of the item it showed before.
        if (item.isCheck()) {
            helper.setBackgroundRes(R.id.tvCategoryName, R.drawable.bg_filter_btn_selected);
            helper.setTextColor(R.id.tvCategoryName, Color.parseColor("#ffffff"));
        } else {
            helper.setBackgroundRes(R.id.tvCategoryName, R.drawable.bg_filter_btn_normal);
            helper.setTextColor(R.id.tvCategoryName, Color.parseColor("#333333"));
        }
    }
}
