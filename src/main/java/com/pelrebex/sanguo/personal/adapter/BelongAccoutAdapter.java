/*
 * Binds each BelongAccoutInfo into a BaseQuickAdapter row showing its store name and subscribe
 * time.
 */
package com.pelrebex.sanguo.personal.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.personal.bean.BelongAccoutInfo;
import com.briraria.android.frameworkbase.utils.StringUtil;

import java.util.List;

public class BelongAccoutAdapter extends BaseQuickAdapter<BelongAccoutInfo, BaseViewHolder> {

    /**
     * Takes the row layout id to inflate; the data list may be null.
     */
    public BelongAccoutAdapter(int layoutResId, @Nullable List<BelongAccoutInfo> data) {
        super(layoutResId, data);
    }

    public BelongAccoutAdapter(@Nullable List<BelongAccoutInfo> data) {
        super(data);
    }

    @Override
    public void convert(BaseViewHolder helper, BelongAccoutInfo item) {

        // Both values pass through StringUtil.isEmptyStr before being set, so whatever that helper
        // returns for a missing value is what the row shows.
        helper.setText(R.id.belong_accout_item_tv_name, StringUtil.isEmptyStr(item.getStoreName()));

        helper.setText(R.id.belong_accout_item_tv_follow_date, StringUtil.isEmptyStr(item.getSubscribeTime()));

    }


}
