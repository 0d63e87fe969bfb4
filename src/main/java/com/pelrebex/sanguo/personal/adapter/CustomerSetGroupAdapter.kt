/*
 * Fills customer_set_group_item rows with each group member's name, mobile and a Glide-loaded
 * avatar, and shows a remove icon only while isRemoveFlag is true. Setting the flag redraws every
 * row, so callers can switch edit mode with a single assignment.
 */
package com.pelrebex.sanguo.personal.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelrebex.sanguo.R
import com.pelrebex.sanguo.personal.bean.CustomerSetGroupInfo

class CustomerSetGroupAdapter(mData: List<CustomerSetGroupInfo.GroupInfo>?) :
    BaseQuickAdapter<CustomerSetGroupInfo.GroupInfo, BaseViewHolder>(
        R.layout.customer_set_group_item,
        mData
    ) {

    var isRemoveFlag = false
        set(value) {
            field = value
            // Rebinds all rows so that convert shows or hides each remove icon for the new value.
            notifyDataSetChanged()
        }

    public override fun convert(helper: BaseViewHolder?, item: CustomerSetGroupInfo.GroupInfo?) {
        if (helper == null || item == null) return
        helper.setText(R.id.tvSetGroupItemName, item.userName)
        helper.setText(R.id.tvSetGroupItemMobile, item.mobile)
        // Glide is given the application context, so the image request is tied to the
        // application's lifecycle rather than to a screen's.
        Glide.with(mContext.applicationContext).load(item.headImgUrl)
            .into(helper.getView<ImageView>(R.id.ivSetGroupItemIcon))


        if (isRemoveFlag) {
            helper.setVisible(R.id.ivSetGroupItemRemove, true)
        } else {
            helper.setVisible(R.id.ivSetGroupItemRemove, false)
        }

    }
}
