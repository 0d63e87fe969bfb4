/*
 * Shows SKU type options by name, marks the one at mCurrentIndex as selected, and disables any
 * whose item reports itself as not valid. The index starts at -1, so no option is selected until
 * refreshUI sets one. getmCurrentIndex lets callers read the current choice, where -1 means none.
 */
package com.pelrebex.sanguo.purchase_management.product.view.adapter;

import android.content.Context;
import android.widget.TextView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.purchase_management.base.QuickAdapter;
import com.pelrebex.sanguo.purchase_management.product.model.CargoSkuItem;
import com.pelrebex.sanguo.purchase_management.widgets.BaseAdapterHelper;

import java.util.List;

public class SkuTypeAdapter extends QuickAdapter<CargoSkuItem> {

    private OnItemClickListener mOnItemClickListener;

    private boolean isSelectFlag;


    public SkuTypeAdapter(Context context, int mLayoutId, List<CargoSkuItem> data) {
        super(context, mLayoutId, data);
    }

    /**
     * -1 matches no position, so it stands for no selection.
     */
    private int mCurrentIndex = -1;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }


    public void setSelectFlag(boolean flag) {
        this.isSelectFlag = flag;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, CargoSkuItem item, final int position) {
        final TextView mTitle = helper.getView(R.id.tvTitle);
        mTitle.setText(item.getName());
        if (position == mCurrentIndex) {
            mTitle.setSelected(true);
        } else {
            mTitle.setSelected(false);
        }

        // Enabled and selected are separate view states, so an item that is not valid still shows
        // as selected if the index points to it.
        if (item.getIsValid()) {
            mTitle.setEnabled(true);
        } else {
            mTitle.setEnabled(false);
        }
    }



    /**
     * Rebinds every row, so the selection highlight moves from the old position to the new one.
     */
    public void refreshUI(int position) {
        mCurrentIndex = position;
        notifyDataSetChanged();
    }

    public int getmCurrentIndex() {
        return mCurrentIndex;
    }

}
