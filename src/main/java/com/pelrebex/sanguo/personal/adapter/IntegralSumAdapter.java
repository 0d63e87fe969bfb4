/*
 * Binds points-task rows in a BaseQuickAdapter list. Each IntegralSumInfo sets a title, a reward
 * number and a daily cap, and its type string can replace the title with a fixed one. The first
 * two rows by list index also get their own icon, reward sentence and action button. That button
 * either shows a finished look or opens a screen, depending on the item's completion flag when the
 * row is bound. Rows past index 1 keep only the plain title and number texts.
 */
package com.pelrebex.sanguo.personal.adapter;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.app.promotion.ContributionListActivity;
import com.pelrebex.sanguo.app.promotion.StudyCenterActivity;
import com.pelrebex.sanguo.personal.bean.IntegralSumInfo;

import java.util.List;

public class IntegralSumAdapter extends BaseQuickAdapter<IntegralSumInfo,BaseViewHolder> {

    public IntegralSumAdapter(int layoutResId, List<IntegralSumInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, IntegralSumInfo item) {

        // When the cap is null, the second text line is hidden before its text is set below.
        if(item.getMaxNumber()==null){
            helper.setVisible(R.id.tvContent2,false);
        }
        helper.setText(R.id.tvTitle, item.getName());
        helper.setText(com.briraria.theme.R.id.tvContent, item.getNumber());
        helper.setText(R.id.tvContent2, item.getMaxNumber());
        // The type overrides the name set just above for the article-reading and contribution
        // tasks; any other type keeps getName(). getType() must be non-null because equals is
        // called on it.
        if(item.getType().equals("done_article_read"))
            helper.setText(R.id.tvTitle,"学习中心-文章阅读");
        else if(item.getType().equals("done_article_contribute"))
            helper.setText(R.id.tvTitle,"学习中心-投稿");
        // getItemPosition looks up the item's index in the adapter data, so the icon and button
        // follow where the item sits in the list, not its type. Index 0 gets the reading task and
        // index 1 the contribution task.
        if(getItemPosition(item)==0){
            helper.setImageResource(R.id.ivIcon, R.drawable.ic_read);
            helper.setText(com.briraria.theme.R.id.tvContent, "阅读一篇文章奖励"+item.getNumber()+"积分");
            helper.setText(R.id.tvContent2, "每日最多得"+item.getMaxNumber()+"积分");
            helper.setText(R.id.tvRead,"去阅读");

            // getIsComplete() must be non-null. Any value other than "F" shows the finished state
            // and attaches no click listener.
            if(!item.getIsComplete().equals("F")){
                helper.setBackgroundRes(R.id.tvRead,R.drawable.ic_accomplish);
                helper.setText(R.id.tvRead,"已完成");
            }else {
                helper.setOnClickListener(R.id.tvRead, new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View view) {
                        mContext.startActivity(new Intent(mContext, StudyCenterActivity.class));
                        if(!item.getIsComplete().equals("F")){
                            helper.setBackgroundRes(R.id.tvRead,R.drawable.ic_accomplish);
                            helper.setText(R.id.tvRead,"已完成");
                        }
                    }
                });
            }

        }else if(getItemPosition(item)==1){
            helper.setImageResource(R.id.ivIcon, R.drawable.ic_contribute);
            helper.setText(com.briraria.theme.R.id.tvContent, "文章经采用发布奖励"+item.getNumber()+"积分");
            helper.setText(R.id.tvRead,"去投稿");

            if(!item.getIsComplete().equals("F")){
                helper.setBackgroundRes(R.id.tvRead,R.drawable.ic_accomplish);
                helper.setText(R.id.tvRead,"已完成");
            }else {
                helper.setOnClickListener(R.id.tvRead, new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View view) {
                        mContext.startActivity(new Intent(mContext, ContributionListActivity.class));
                        if(!item.getIsComplete().equals("F")){
                            helper.setBackgroundRes(R.id.tvRead,R.drawable.ic_accomplish);
                            helper.setText(R.id.tvRead,"已完成");
                        }
                    }
                });
            }
        }

    }
}
