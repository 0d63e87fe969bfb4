/*
 * Lists KdServicer entries by name and marks as selected the title of the row at the stored index.
 */
package com.pelrebex.sanguo.purchase_management.order.view.adapter;

import android.content.Context;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.purchase_management.base.QuickAdapter;
import com.pelrebex.sanguo.purchase_management.order.model.KdServicer;
import com.pelrebex.sanguo.purchase_management.widgets.BaseAdapterHelper;

import java.util.List;

public class ExpressTypeAdapter extends QuickAdapter<KdServicer>
{
    /**
     * Starts at 0, so the first row shows as selected until refreshUI is called. An index outside
     * the list selects no row.
     */
    private int mCurrentIndex;

    public ExpressTypeAdapter(Context context, int layoutResId, List<KdServicer> data)
    {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, KdServicer item, final int position)
    {
        helper.setText(R.id.tvTitle, item.getServicerName());
        // Both branches are set because row views are reused, and a stale selected state would
        // otherwise carry over.
        if (position == mCurrentIndex)
        {
            helper.getView(R.id.tvTitle).setSelected(true);
        } else
        {
            helper.getView(R.id.tvTitle).setSelected(false);
        }
    }

    public void refreshUI(int position)
    {
        mCurrentIndex = position;
        // The whole list is redrawn so that the previously selected row is cleared as well.
        notifyDataSetChanged();
    }

    public int getmCurrentIndex()
    {
        return mCurrentIndex;
    }
}
