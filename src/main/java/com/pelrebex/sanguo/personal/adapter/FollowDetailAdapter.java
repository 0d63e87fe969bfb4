/*
 * Shows each follower in a follow detail list with a round avatar, a display name and the
 * subscribe time formatted as yyyy-MM-dd HH:mm.
 */
package com.pelrebex.sanguo.personal.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.app.MyApplication;
import com.pelrebex.sanguo.personal.bean.FollowDetailInfo;
import com.pelrebex.sanguo.personal.utils.FormatDateUtil;
import com.pelrebex.sanguo.personal.utils.GlideCircleTransform;
import com.briraria.android.frameworkbase.utils.StringUtil;

import java.util.List;

/**
 * 显示关注详情的列表
 */
public class FollowDetailAdapter extends BaseQuickAdapter<FollowDetailInfo, BaseViewHolder> {
    public FollowDetailAdapter(int layoutResId, List<FollowDetailInfo> data) {
        super(layoutResId, data);
    }

    /**
     * Without a layout id, each row uses R.layout.follow_detail_item.
     */
    public FollowDetailAdapter(List<FollowDetailInfo> data) {
        super(R.layout.follow_detail_item, data);
    }

    @Override
    public void convert(BaseViewHolder helper, FollowDetailInfo item) {
        // A null holder or item is skipped and leaves the row's views as they were. Glide gets the
        // application context rather than the row's context.
        if (helper != null && item != null) {
            //加载显示圆形头像
            Glide.with(MyApplication.getAppContext())
                    .load(item.getHeadImgUrl())
                    .transform(new GlideCircleTransform(MyApplication.getAppContext()))
                    .into((ImageView) helper.getView(R.id.ivFollowDetailItemIcon));
            // The nickname is shown when it is non-empty, and the user name otherwise.
            helper.setText(R.id.tvFollowDetailItemName, StringUtil.isEmpty(item.getNickname()) ? item.getUserName() : item.getNickname());
            helper.setText(R.id.tvFollowDetailItemDate, FormatDateUtil.formatTime(item.getSubscribeTime(), "yyyy-MM-dd HH:mm"));

        }
    }
}
