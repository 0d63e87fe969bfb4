/*
 * Renders one indicator dot per list entry. A true entry puts that dot's ImageView in the selected
 * state, and false clears it.
 */
package com.pelrebex.sanguo.app;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrebex.sanguo.R;

import java.util.List;

public class ImagePageIndexAdapter extends BaseQuickAdapter<Boolean, BaseViewHolder> {

    public ImagePageIndexAdapter(List<Boolean> mDataList) {
        super(R.layout.image_page_index_item, mDataList);
    }

    @Override
    public void convert(BaseViewHolder helper, Boolean item) {
        ImageView ivIndex = helper.getView(R.id.ivImagePageIndexPoint);
        // The Boolean is unboxed here, so a null entry in the list throws NullPointerException.
        ivIndex.setSelected(item);
    }
}
