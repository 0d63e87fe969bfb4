/*
 * Shows past search terms as plain text rows, and hands the tapped term itself, not its position,
 * to the click listener.
 */
package com.pelrebex.sanguo.personal.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.personal.utils.SystemUtil;

import java.util.List;

public class FansSearchHistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Read at bind time, so rows bound before a listener is set get neither the click handler nor
     * the border background.
     */
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        /**
         * 条目点击事件回调
         *
         * @param itemView 点击的view
         * @param info     点击的info
         */
        void onItemClick(View itemView, String info);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public FansSearchHistoryAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    public FansSearchHistoryAdapter(List<String> data) {
        super(data);
    }
    @Override
    public void convert(BaseViewHolder helper, final String item) {
        helper.setText(R.id.search_history_item_tv,item);

        //设置item的点击事件
        if(mOnItemClickListener != null){
            LinearLayout linearLayout = helper.getView(R.id.search_history_item_layout);

            // SystemUtil.isTabletDevice decides the border: tablets get the pad variant of the
            // bottom border, and other devices the normal one.
            if (SystemUtil.isTabletDevice(mContext)){
                linearLayout.setBackgroundResource(R.drawable.fans_layout_bottom_border_pad);
            }else {
                linearLayout.setBackgroundResource(R.drawable.fans_layout_bottom_border);
            }

            // The listener captures the string bound to this row, and the next bind of the row
            // sets a new one, so the callback always gets the term shown.
            helper.getView(R.id.search_history_item_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //传给接口
                    mOnItemClickListener.onItemClick(v, item);
                }
            });
        }

    }
}
