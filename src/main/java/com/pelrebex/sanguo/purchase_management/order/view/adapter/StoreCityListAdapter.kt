/*
 * Binds region entries into one list. An entry with a non-empty type is shown as a letter heading,
 * and any other entry is shown as a clickable city name. Only the city name view gets a click
 * handler, and that handler reports the holder's adapter position to the item click listener.
 */
package com.pelrebex.sanguo.purchase_management.order.view.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelrebex.sanguo.R
import com.pelrebex.sanguo.personal.utils.ViewUtils
import com.pelrebex.sanguo.purchase_management.bean.StoreCityInfo
import mabeijianxi.camera.util.StringUtils

class StoreCityListAdapter : BaseQuickAdapter<StoreCityInfo.Companion.RegionVoListInfo, BaseViewHolder>{


    constructor(layoutResId: Int, data: MutableList<StoreCityInfo.Companion.RegionVoListInfo>?) : super(layoutResId, data)

    override fun convert(helper: BaseViewHolder, item: StoreCityInfo.Companion.RegionVoListInfo?) {
        if (item == null) return
        //判断是字母还是城市（首字母）
        if(StringUtils.isEmpty(item.type)){
            helper.setText(R.id.storeCityItemTvName,item.name)
            helper.setVisible(R.id.StoreCityItemTvDate,false)
            helper.setVisible(R.id.storeCityItemTvName,true)
            helper.setVisible(R.id.storeCityline,true)
        }else{
            helper.setText(R.id.StoreCityItemTvDate,item.type)
            helper.setVisible(R.id.StoreCityItemTvDate,true)
            helper.setVisible(R.id.storeCityItemTvName,false)
            helper.setVisible(R.id.storeCityline,false)
        }

        // The handler is attached only if a listener is already set when the row binds; rows bound
        // earlier stay without one until they rebind.
        if (mOnItemClickListener != null) {
            val storeCityItemLayout = helper.getView<TextView>(R.id.storeCityItemTvName)
            storeCityItemLayout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    mOnItemClickListener.onItemClick(view, helper.adapterPosition)
                }
            })
        }
        ViewUtils.setListViewLine(mContext, helper.getView(R.id.storeCityline))
    }

}
