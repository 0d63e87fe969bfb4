/*
 * Binds a flat list of top-level categories and highlights one row as selected. The selected index
 * lives in mCurrentIndex. refreshUI changes it and redraws every row, so the old highlight clears
 * and the new one appears. Row taps go to mOnItemClickListener along with the row's position.
 */
package com.pelrebex.sanguo.purchase_management.category.view.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.purchase_management.category.model.Category;

import java.util.List;

public class ParentCategoryAdapter extends BaseQuickAdapter<Category, BaseViewHolder> {

    /**
     * Defaults to 0, so the first row shows as selected until refreshUI is called.
     */
    private int mCurrentIndex;

    public ParentCategoryAdapter(int layoutResId, List<Category> data) {
        super(layoutResId, data);
    }

    public ParentCategoryAdapter(List<Category> data) {
        super(data);
    }

    @Override
    public void convert(final BaseViewHolder helper, Category item) {
        if (helper.getAdapterPosition() == mCurrentIndex) {
            helper.getView(R.id.tvParentCategoryName).setSelected(true);
        } else {
            helper.getView(R.id.tvParentCategoryName).setSelected(false);
        }
        helper.setText(R.id.tvParentCategoryName, item.getName());

        // The click handler is attached only if a listener already exists when the row binds, so
        // set the listener before data is shown.
        if (mOnItemClickListener != null) {
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the tap happens rather than when the row was
                    // bound, so it stays correct after items move.
                    mOnItemClickListener.onItemClick(view, helper.getAdapterPosition());
                }
            });
        }
    }

    public void refreshUI(int position) {
        mCurrentIndex = position;
        notifyDataSetChanged();
    }

    public int getmCurrentIndex() {
        return mCurrentIndex;
    }


}
