/*
 * Lists point changes with a title taken from the change source, the time of the change, and the
 * points gained shown with a leading plus.
 */
package com.pelrebex.sanguo.personal.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.personal.bean.IntegralDetailsInfo;
import com.pelrebex.sanguo.personal.utils.FormatDateUtil;

import java.util.List;

/**
 * 积分明细列表显示
 */
public class IntegralDetailsAdapter extends BaseQuickAdapter<IntegralDetailsInfo, BaseViewHolder> {
    /**
     * This is the only constructor, so a row layout id is always required.
     */
    public IntegralDetailsAdapter(int layoutResId, List<IntegralDetailsInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, IntegralDetailsInfo item) {
        // getChangeResource must not be null. Values other than the two known keys clear tvTitle.
        if(item.getChangeResource().equals("done_article_read")){
            helper.setText(R.id.tvTitle,"文章阅读");
        }else if(item.getChangeResource().equals("done_article_contribute")){
            helper.setText(R.id.tvTitle,"文章投稿");
        }else{
            helper.setText(R.id.tvTitle,"");
        }
        // getTime must hold a decimal number string, or Long.parseLong throws
        // NumberFormatException.
        helper.setText(R.id.tvTime, FormatDateUtil.formatTime(Long.parseLong(item.getTime())));
        // A number of 5 shows as "+5".
        helper.setText(R.id.tv_integral_add,"+"+item.getNumber());
    }
}
