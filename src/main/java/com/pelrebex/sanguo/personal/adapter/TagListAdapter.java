/*
 * Shows tag rows with their name and fan count. A tap on a row's layout goes to a listener that
 * gets the data index rather than the adapter position. The listener is checked when a row is
 * bound, so it must be set before binding to have any effect.
 */
package com.pelrebex.sanguo.personal.adapter;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.personal.bean.TagManageInfo;

import java.util.List;

public class TagListAdapter extends BaseQuickAdapter<TagManageInfo, BaseViewHolder> {

    public TagListAdapter(int layoutResId, List<TagManageInfo> data) {
        super(layoutResId, data);
    }


    public TagListAdapter(List<TagManageInfo> data) {
        super(data);
    }


    @Override
    public void convert(final BaseViewHolder helper, TagManageInfo item) {

        helper.setText(R.id.tag_manage_list_tv_name, item.getName());
        // Prepending an empty string turns the fan count into a string, so it is shown as text.
        helper.setText(R.id.tag_manage_list_tv_num, "" + item.getFansNum());

        if (mOnItemClickListener != null) {
            ConstraintLayout constraintLayout = helper.getView(R.id.tag_manage_list_conslay);
            constraintLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Header views are subtracted so the listener gets an index into the data
                    // list; with two headers, adapter position 5 becomes 3.
                    mOnItemClickListener.onItemClick(v, helper.getAdapterPosition() - getHeaderLayoutCount());
                }
            });
        }

    }

    public void notifyChange() {
        // Notifies a range that starts 30 rows before the end of the data and uses the data size
        // as the item count.
        notifyItemRangeChanged(mData.size() - 30, mData.size());
    }


    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {

        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }


}
