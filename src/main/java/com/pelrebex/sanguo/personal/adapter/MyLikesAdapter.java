/*
 * Binds each Likes row through the library's BaseQuickAdapter and keeps the check state on the
 * Likes items themselves, so it survives rebinding. Changes from the check box and from a row tap
 * both go through postCheckEvent, which counts over the whole data list. getCheckId and
 * removeAllCheck then read that same state to report or drop the chosen items.
 */
package com.pelrebex.sanguo.personal.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.personal.bean.Likes;
import com.pelrebex.sanguo.personal.event.CollectEvent;
import com.pelrebex.sanguo.personal.utils.ImageUtils;
import com.briraria.android.frameworkbase.utils.StringUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏的文章列表。In manage mode every row shows a check box; checking rows posts a CollectEvent
 * with the checked count and whether all rows are checked. Outside manage mode a row tap goes to
 * whichever item listener was set.
 */
public class MyLikesAdapter extends BaseQuickAdapter<Likes, BaseViewHolder> {

    /**
     * Changed only through setShowCheckBox, which rebinds all rows so the boxes appear or hide.
     */
    private boolean isShowCheckBox;
    /**
     * Kept apart from the library's own item listener; outside manage mode both are called on a
     * row tap.
     */
    private RecyclerViewAdapter.OnItemClickListener mRowClickListener;

    /**
     * The context may be null; rows take theirs from the list.
     */
    public MyLikesAdapter(Context context) {
        super(R.layout.item_my_likes, new ArrayList<Likes>());
    }

    /**
     * The list is kept, so later changes to it show after a notify.
     */
    public void setData(ArrayList<Likes> data) {
        setNewData(data);
    }

    public void setOnItemClickListener(RecyclerViewAdapter.OnItemClickListener listener) {
        mRowClickListener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final Likes item) {
        helper.setText(R.id.tvMyLikesItemTitle, StringUtil.isEmptyStr(item.getTitle()));
        ImageUtils.load((ImageView) helper.getView(R.id.ivMyLikesItemImage), item.getCovePicUrl());

        final CheckBox cbCheck = helper.getView(R.id.cbMyLikesItem);
        if (isShowCheckBox) {
            cbCheck.setVisibility(View.VISIBLE);
            // The box is reset from the item on every bind, because a recycled row still shows the
            // previous item's box state.
            cbCheck.setChecked(item.isChecked());
            cbCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The box has already toggled itself before onClick runs, so its new state is
                    // copied onto the item.
                    item.setChecked(cbCheck.isChecked());
                    postCheckEvent();
                }
            });
        } else {
            cbCheck.setVisibility(View.GONE);
        }

        helper.getView(R.id.llMyLikesItem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Header views shift adapter positions, so the header count is subtracted to get
                // the data index.
                int position = helper.getAdapterPosition() - getHeaderLayoutCount();
                if (isShowCheckBox) {
                    // In manage mode a row tap toggles the check instead of opening the item, and
                    // it keeps the box in step.
                    item.setChecked(!item.isChecked());
                    cbCheck.setChecked(item.isChecked());
                    postCheckEvent();
                    return;
                }
                if (mRowClickListener != null) {
                    mRowClickListener.onItemClick(v, position);
                }
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    private void postCheckEvent() {
        // For example, 3 checked out of 3 items reports (3, true); an empty list reports (0,
        // true), since 0 equals 0.
        EventBus.getDefault().post(new CollectEvent(getCheckNum(), getCheckNum() == getDataSize()));
    }

    //获取选中文章的 id，以逗号分隔，例如 "3,7,9"；没有选中时为 ""
    public String getCheckId() {
        StringBuilder checkIds = new StringBuilder();
        for (Likes likes : getData()) {
            if (likes.isChecked()) {
                if (checkIds.length() > 0) {
                    checkIds.append(",");
                }
                checkIds.append(likes.getStudyId());
            }
        }
        return checkIds.toString();
    }

    //删除选中的文章
    public void removeAllCheck() {
        // The kept items go into a new list handed to setNewData, so the list given to setData is
        // no longer the one shown.
        List<Likes> remain = new ArrayList<>();
        for (Likes likes : getData()) {
            if (!likes.isChecked()) {
                remain.add(likes);
            }
        }
        setNewData(remain);
    }

    public void setShowCheckBox(boolean showCheckBox) {
        isShowCheckBox = showCheckBox;
        notifyDataSetChanged();
    }

    /**
     * 全选 / 全不选
     */
    public void setAllCheckBtn(boolean isChecked) {
        for (Likes likes : getData()) {
            likes.setChecked(isChecked);
        }
        // No CollectEvent is posted here, unlike a box tap; callers read getCheckNum for the
        // count.
        notifyDataSetChanged();
    }

    /**
     * Clears every check and reports nothing checked.
     */
    public void resetCheck() {
        for (Likes likes : getData()) {
            likes.setChecked(false);
        }
        // Rows are not rebound here, so visible boxes keep showing their state until the next
        // notify.
        EventBus.getDefault().post(new CollectEvent(0, false));
    }

    public int getCheckNum() {
        int result = 0;
        for (Likes likes : getData()) {
            if (likes.isChecked()) {
                result++;
            }
        }
        return result;
    }
}
