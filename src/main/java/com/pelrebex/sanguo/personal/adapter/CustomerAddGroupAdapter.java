/*
 * Lists fans with avatar, mobile and name, each with a check box, so that a set of them can be
 * picked for a group. The check state lives on each GroupAddInfo item, not in the views, so
 * getSelectedData and getCheckedNum read it back from the data. A recycled row shows the right
 * state because bind sets the box from its item.
 */
package com.pelrebex.sanguo.personal.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.personal.bean.GroupAddInfo;
import com.pelrebex.sanguo.personal.utils.GlideCircleTransform;
import com.briraria.android.frameworkbase.utils.StringUtil;

import java.util.List;

public class CustomerAddGroupAdapter extends BaseQuickAdapter<GroupAddInfo, BaseViewHolder> {

    public CustomerAddGroupAdapter(int layoutResId, List<GroupAddInfo> data) {
        super(layoutResId, data);
    }

    public CustomerAddGroupAdapter(List<GroupAddInfo> data) {
        super(data);
    }

    @Override
    public void convert(BaseViewHolder holder, final GroupAddInfo item) {

        ImageView ivIcon = holder.getView(R.id.setting_name_item_iv_icon);
        LinearLayout llCheck = holder.getView(R.id.setting_name_item_layout_check);
        CheckBox checkBox = holder.getView(R.id.setting_name_item_check);

        holder.setText(R.id.setting_name_item_tv_mobile, item.getMobile());
        // Falls back to the nickname when the user name is empty.
        holder.setText(R.id.setting_name_item_tv_name,
                StringUtil.isEmpty(item.getUserName())?item.getNickname():item.getUserName());
        // Loads the avatar cropped to a circle, showing icon_error while loading and on failure.
        Glide.with(mContext).load(item.getHeadImgUrl())
                .error(R.drawable.icon_error)
                .placeholder(R.drawable.icon_error)
                .transform(new GlideCircleTransform(mContext)).into(ivIcon);

        // Resets the running count to 0 on every bind; getCheckedNum counts the checked items
        // in the data instead.
        isChecked = 0;
        // Restores the box from the item, since the holder may have shown another item before.
        if (item.isChecked()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        // A tap anywhere on the check area flips the box itself and then copies its new state into
        // the item.
        llCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBox.setChecked(!checkBox.isChecked());
                item.setChecked(checkBox.isChecked());
                if (checkBox.isChecked()) {
                    isChecked++;
                } else {
                    isChecked--;
                }
            }
        });

        // CheckBox toggles itself before its click listener runs, so here the item only takes the
        // state the box already has.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setChecked(checkBox.isChecked());
                if (checkBox.isChecked()) {
                    isChecked++;
                } else {
                    isChecked--;
                }
            }
        });
    }

    private int isChecked = 0;

    //选中的粉丝编号，以逗号分隔
    public String getSelectedData() {
        // Ids of checked items are joined in list order, so checked ids 7 and 12 give "7,12". An
        // empty list, or one with nothing checked, gives an empty string.
        if (mData.size() ==0){
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer();
        for (GroupAddInfo info : mData) {
            if (info.isChecked() == true) {
                if (StringUtil.isEmpty(stringBuffer)) {
                    stringBuffer.append(info.getId());
                } else {
                    stringBuffer.append("," + info.getId());
                }
            }
        }
        return stringBuffer.toString();
    }

    public void notifyItemRange() {
        notifyItemRangeChanged(mData.size() -30, mData.size());
    }

    /**
     * Counts by walking the data, so the result reflects every toggle made through either click
     * path.
     */
    public int getCheckedNum() {
        int num = 0;
        for (GroupAddInfo info : mData) {
            if (info.isChecked()) {
                num++;
            }
        }
        return num;
    }
}
