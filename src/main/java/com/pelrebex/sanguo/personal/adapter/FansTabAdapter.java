/*
 * Draws a row of sort tabs, each a label with an arrow, and turns taps into sort requests.
 * selectTabPosition and isSortUp are the shared state. convert paints the selected tab in #cc9b4b
 * with an up or down arrow and every other tab in #666666 with a neutral arrow. The click handler
 * updates that state and reports the tab, its key from FansManageActivity.SORT_TYPE, and "asc" or
 * "desc". The adapter never refreshes itself after a tap, so the caller must notify it before the
 * colours and arrows change.
 */
package com.pelrebex.sanguo.personal.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.personal.activity.FansManageActivity;

import java.util.List;

public class FansTabAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Overwritten on every bind with the current row's views, so they only ever hold the last row
     * bound.
     */
    private TextView tv;
    private ImageView iv;
    private OnItemClickListener onItemClickListener;
    public int selectTabPosition = 0;
    public boolean isSortUp = false;

    public FansTabAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    public FansTabAdapter(List<String> data) {
        super(data);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void convert(final BaseViewHolder helper, String item) {
        if (helper == null) {
            return;
        }

        tv = helper.getView(R.id.fans_tab_item_tv);
        iv = helper.getView(R.id.fans_tab_item_iv);
        LinearLayout linearLayout = helper.getView(R.id.fans_tab_item);
        tv.setText(item);

        if (helper.getAdapterPosition() == selectTabPosition) {
            tv.setTextColor(Color.parseColor("#cc9b4b"));
            if (isSortUp) {
                iv.setBackgroundResource(R.drawable.ic_increase_sorted);
            } else {
                iv.setBackgroundResource(R.drawable.ic_decrease_sorted);
            }

            selectTabPosition = helper.getAdapterPosition();

        } else {
            tv.setTextColor(Color.parseColor("#666666"));
            iv.setBackgroundResource(R.drawable.ic_normal_sorted);
        }

        if (onItemClickListener != null) {
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Tapping the selected tab flips the order, and tapping another tab selects it
                    // in descending order. Starting from tab 0 descending, a tap on 0 gives asc, a
                    // second tap on 0 gives desc, and a tap on 2 gives tab 2 desc.
                    if (selectTabPosition == helper.getAdapterPosition()) {
                        if (isSortUp) {
                            isSortUp = false;
                        } else {
                            isSortUp = true;
                        }
                    } else {
                        isSortUp = false;
                        selectTabPosition = helper.getAdapterPosition();
                    }

                    // SORT_TYPE needs an entry for every tab position, or this index throws.
                    onItemClickListener.onItemClickListener(v, helper.getAdapterPosition(),
                            FansManageActivity.SORT_TYPE[helper.getAdapterPosition()],
                            isSortUp ? "asc" : "desc");
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClickListener(View view,int pos,String sortType,String sortOrder);
    }
}
