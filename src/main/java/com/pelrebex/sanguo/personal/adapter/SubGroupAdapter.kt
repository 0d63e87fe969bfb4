/*
 * Fills employee group rows with the group's name, falling back to sysName when name is empty, and
 * its member count, and passes taps on the row layout to the item click listener with the holder's
 * adapter position.
 */
package com.pelrebex.sanguo.personal.adapter

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelrebex.sanguo.R
import com.pelrebex.sanguo.personal.bean.SubGroupInfo
import com.briraria.android.frameworkbase.utils.StringUtil

/**
 * 员工管理/分组
 */
class SubGroupAdapter(layoutResId: Int, data: MutableList<SubGroupInfo>?) :
    BaseQuickAdapter<SubGroupInfo, BaseViewHolder?>(layoutResId, data) {

    public override fun convert(helper: BaseViewHolder?, item: SubGroupInfo?) {
        if (helper == null || item == null) {
            return
        }
        helper.setText(
            R.id.tvGroupName,
            if (StringUtil.isEmpty(item?.name)) item?.sysName else item?.name
        )
        // number goes through toString, so a null number shows as the text null.
        helper.setText(R.id.tvGroupNumber, item?.number.toString())
        // The click handler is attached only if a listener is already set when the row is bound.
        if (mOnItemClickListener != null) {
            val view :ConstraintLayout= helper.getView(R.id.sub_group_item_layout)
            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    mOnItemClickListener.onItemClick(v, helper.adapterPosition)
                }
            })
        }
    }

}
