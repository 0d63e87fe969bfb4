/*
 * Lists fans with an avatar, a name and a checkbox, and keeps each selection on the FansInfo item
 * itself so it survives row recycling. Tapping the row or the box writes the box state back to the
 * item. getSelectedData and getCheckedNum then scan the whole list to build the comma-joined id
 * string and the count of checked items.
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
import com.pelrebex.sanguo.personal.bean.FansInfo;
import com.pelrebex.sanguo.personal.utils.GlideCircleTransform;
import com.briraria.android.frameworkbase.utils.StringUtil;

import java.util.List;

public class SettingTagNameAdapter extends BaseQuickAdapter<FansInfo, BaseViewHolder> {

    private int isChecked = 0;


    public SettingTagNameAdapter(int layoutResId, List<FansInfo> data) {
        super(layoutResId, data);
    }

    public SettingTagNameAdapter(List<FansInfo> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FansInfo item) {
        ImageView ivIcon = helper.getView(R.id.setting_name_item_iv_icon);
        LinearLayout layoutCheck = helper.getView(R.id.setting_name_item_layout_check);
        CheckBox checkBox = helper.getView(R.id.setting_name_item_check);
        helper.setText(R.id.setting_name_item_tv_name, item.getNickName());

        Glide.with(mContext).load(item.getPicUrl()).transform(new GlideCircleTransform(mContext)).into(ivIcon);

        isChecked = 0;
        // Recycled holders keep the previous item's box state, so the box is restored from the
        // item on every bind.
        if (item.isChecked()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }

        // A tap on the surrounding layout does not toggle the box, so the box is flipped here by
        // hand before its state is stored.
        layoutCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBox.setChecked(!checkBox.isChecked());
                item.setChecked(checkBox.isChecked());
                if (checkBox.isChecked()) {
                    isChecked++;
                }else {
                    isChecked--;
                }
            }
        });

        // A CheckBox has already toggled itself by the time its click listener runs, so only the
        // new state is stored.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setChecked(checkBox.isChecked());
                if (checkBox.isChecked()) {
                    isChecked++;
                }else {
                    isChecked--;
                }
            }
        });
    }

    /**
     * Joins the ids of checked items in list order, separated by commas with no trailing comma.
     * Checked ids 7 and 9 give "7,9". An empty list or no checked items gives "".
     */
    public String getSelectedData() {

        String nickNameList;
        if (this.mData.size() == 0) {
            nickNameList = "";
        } else {
            StringBuffer str = new StringBuffer();

                for (FansInfo fansInfo : mData) {

                    if (fansInfo.isChecked()) {
                        // The first id goes in without a leading comma, and every later id is
                        // prefixed with one.
                        if (StringUtil.isEmpty(str)) {
                            str.append(fansInfo.getId());
                            continue;
                        }
                        str.append("," + fansInfo.getId());
                    }
                }
            nickNameList = str.toString();
        }
        return nickNameList;
    }

    public void notifyItemRange() {
        notifyItemRangeChanged(mData.size() - 30, mData.size());
    }

    /**
     * Counts by scanning the items' own flags, so the result does not depend on the isChecked
     * field.
     */
    public int getCheckedNum (){
        int num = 0;
        for (FansInfo fansInfo : mData) {
            if (fansInfo.isChecked()) {
                num++;
            }
        }
        return num;
    }
}
