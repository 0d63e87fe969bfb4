/*
 * Shows member rows for editing a tag, with name, circular avatar and mobile, and lets the user
 * delete rows from the list locally while keeping track of what was deleted. setHide turns on the
 * remove button for rows bound after the call. Each remove click moves the item from the shown
 * data into removeData. getRemoveId then joins those members' ids with commas, and clearRemoveData
 * empties the list. The long-click callback is attached only to rows bound after a listener was
 * set.
 */
package com.pelrebex.sanguo.personal.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.personal.bean.SettingTagInfo;
import com.pelrebex.sanguo.personal.utils.GlideCircleTransform;
import com.briraria.android.frameworkbase.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class SettingTagAdapter extends BaseQuickAdapter<SettingTagInfo.GroupInfo, BaseViewHolder> {

    /**
     * Read by convert on every bind: true makes the row's remove button VISIBLE, false makes it
     * GONE, so a change shows only on rows bound afterwards.
     */
    private boolean isHide = false;
    /**
     * Members removed since the last clearRemoveData, in the order their remove buttons were
     * clicked.
     */
    private ArrayList<SettingTagInfo.GroupInfo> removeData = new ArrayList<>();


    public SettingTagAdapter(int layoutResId, List<SettingTagInfo.GroupInfo> data) {
        super(layoutResId, data);
    }

    public SettingTagAdapter(List<SettingTagInfo.GroupInfo> data) {
        super(data);
    }


    // 长按事件
    private OnLongClickListener mOnLongClickListener;
    public void setOnLongClickListener(OnLongClickListener onLongClickListener){

        this.mOnLongClickListener = onLongClickListener;
    }


    @Override
    public void convert(final BaseViewHolder helper, final SettingTagInfo.GroupInfo item) {

        // Falls back to the nickname when the user name is empty.
        helper.setText(R.id.setting_tag_item_name, StringUtil.isEmpty(item.getUserName()) ? item.getNickname() : item.getUserName());

        ImageView headIcon = helper.getView(R.id.setting_tag_item_ic);

        // The same error drawable serves as the placeholder while loading and as the image on
        // failure.
        Glide.with(mContext).load(item.getHeadImgUrl()).error(R.drawable.icon_error).placeholder(R.drawable.icon_error).transform(new GlideCircleTransform(mContext)).into(headIcon);
        LinearLayout removeV = helper.getView(R.id.setting_tag_item_remove);
        helper.setText(R.id.setting_tag_item_mobile, item.getMobile());

        if (isHide) {
            removeV.setVisibility(View.VISIBLE);
        } else {
            removeV.setVisibility(View.GONE);
        }


        removeV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NO_POSITION means the holder is not currently tied to a row, so the click is
                // ignored. mData holds no header views, so the header count is subtracted. For
                // example, with one header, a click on adapter position 3 removes mData index 2,
                // and position 3 is then reported as removed.
                int position = helper.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                removeData.add(item);
                mData.remove(position - getHeaderLayoutCount());
                notifyItemRemoved(position);
            }
        });


        // The listener is checked at bind time, so it must be set before rows are bound.
        if (mOnLongClickListener != null) {

            ConstraintLayout constraintLayout = helper.getView(R.id.setting_tag_item_layout);
            constraintLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    // Passes the data index, not the adapter position, because header views are
                    // subtracted.
                    mOnLongClickListener.onLongClick(v, helper.getAdapterPosition() - getHeaderLayoutCount());
                    return true;
                }
            });

        }


    }

    public interface OnLongClickListener {
        void onLongClick(View view, int position);
    }

    public String getRemoveId() {
        // Returns an empty string when nothing was removed. Otherwise only entries after the first
        // get a leading comma, so removing members 7 and then 9 gives "7,9".
        if(removeData.size()==0){
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer();

        for(SettingTagInfo.GroupInfo info : removeData){
            if(StringUtil.isEmpty(stringBuffer)){
                stringBuffer.append(info.getMbrId());
            }else{
                stringBuffer.append("," + info.getMbrId());
            }
        }

        return stringBuffer.toString();
    }

    public void clearRemoveData(){
        removeData.clear();
    }

    public boolean isHide() {
        return isHide;
    }

    public void setHide(boolean hide) {
        isHide = hide;
    }


}
