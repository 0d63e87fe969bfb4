/*
 * Binds a sectioned category list where header rows show a group title and item rows show a
 * category's name and image. The BaseSectionQuickAdapter base reads each CategorySection's header
 * flag and routes header rows to convertHead and item rows to convert. Taps on the name and image
 * become child-click events, so whoever owns the adapter handles them through the base adapter's
 * child-click listener.
 */
package com.pelrebex.sanguo.purchase_management.category.view.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.purchase_management.category.model.Category;
import com.pelrebex.sanguo.purchase_management.category.model.CategorySection;
import com.pelrebex.sanguo.purchase_management.utils.GlideUtil;

import java.util.List;

public class ChildrenCategoryAdapter extends BaseSectionQuickAdapter<CategorySection, BaseViewHolder> {

    /**
     * Starts at -1, meaning no position has been set. It is only written and read through the two
     * accessors below, and binding never consults it.
     */
    private int currentPosition = -1;


    public ChildrenCategoryAdapter(int layoutResId, int sectionHeadResId, List<CategorySection> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, final CategorySection item) {
        helper.setText(R.id.tvChildCategoryName, item.header);
        if (TextUtils.equals("品牌", item.header)) {
            helper.setVisible(R.id.tvAll, false);
        } else {
            helper.setVisible(R.id.tvAll, false);
        }


    }


    @Override
    public void convert(BaseViewHolder helper, CategorySection section) {
        Category item = section.t;
        item.getType();
        // A null or empty name makes the row a blank white filler. Its text and image are hidden,
        // but the row still fills its cell in the grid or list.
        if (TextUtils.isEmpty(item.getName())) {
            helper.getView(R.id.item).setBackgroundColor(Color.WHITE);
            helper.setVisible(R.id.tvCategoryName, false);
            helper.setVisible(R.id.ivBrand, false);
        } else {
            // Visibility is set back to true because a recycled view may have been hidden by an
            // earlier blank row.
            helper.setVisible(R.id.tvCategoryName, true);
            helper.setVisible(R.id.ivBrand, true);
            helper.setText(R.id.tvCategoryName, item.getName());
            ImageView img = helper.getView(R.id.ivBrand);
            // With no image URL the loading drawable is set directly. This also replaces any
            // picture left in a recycled view.
            if (TextUtils.isEmpty(item.getImgUrl())) {
                img.setImageResource(R.mipmap.ic_loading);
            } else {
                // ic_loading is passed for both extra drawable arguments, so the same picture
                // shows in either of those states.
                GlideUtil.setImage((ImageView) img, item.getImgUrl(),R.mipmap.ic_loading,R.mipmap.ic_loading);
            }
        }
        // These listeners are added even for blank rows, but their views are hidden and so receive
        // no taps.
        helper.addOnClickListener(R.id.tvCategoryName);
        helper.addOnClickListener(R.id.ivBrand);


    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public void setNewData(List<CategorySection> data) {
        super.setNewData(data);
    }
}
