/*
 * Shows each note record in a BaseQuickAdapter row. The title is built from its shop name, and the
 * body holds the remark text or a fixed placeholder when the remark is empty.
 */
package com.pelrebex.sanguo.personal.adapter;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.personal.bean.ChildrenNoteInfo;
import com.pelrebex.sanguo.personal.utils.SystemUtil;
import com.briraria.android.frameworkbase.utils.StringUtil;

import java.util.List;

public class ChildrenNoteAdapter extends BaseQuickAdapter<ChildrenNoteInfo, BaseViewHolder> {

    public ChildrenNoteAdapter(int layoutResId, @Nullable List<ChildrenNoteInfo> data) {
        super(layoutResId, data);
    }

    public ChildrenNoteAdapter(@Nullable List<ChildrenNoteInfo> data) {
        super(data);
    }

    @Override
    public void convert(BaseViewHolder helper, ChildrenNoteInfo item) {
        // Subtracting the header count makes this test hit the first data row even when headers
        // are added; only that row is given a 200 pixel top margin.
        if (helper.getAdapterPosition() - getHeaderLayoutCount() == 0) {
            LinearLayout layout = helper.getView(R.id.edit_note_layout);
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layout.getLayoutParams();
            marginLayoutParams.setMargins(0, 200, 0, 0);
            layout.setLayoutParams(marginLayoutParams);
        }
        helper.setText(R.id.edit_note_tv_title, item.getShopName() + "的备注:");
        // StringUtil.isEmpty decides whether the placeholder replaces the remark.
        helper.setText(R.id.edit_note_tv_content, StringUtil.isEmpty(item.getRemark()) ? "未备注" : item.getRemark());
        // On tablets the row hides the line view and shows line_pad instead; phones keep whatever
        // the layout sets.
        if (SystemUtil.isTabletDevice(mContext)) {
            helper.setVisible(R.id.line, false);
            helper.setVisible(R.id.line_pad, true);
        }
    }


}
