/*
 * Binds Baidu PoiInfo results through BaseSearchAdapter's bindView. The row at adapter position 0
 * gets a location icon and its own name color. A click on a row reports a data index, which is the
 * adapter position minus the header count.
 */
package com.pelrebex.sanguo.purchase_management.order.view.adapter

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.baidu.mapapi.search.core.PoiInfo
import com.chad.library.adapter.base.BaseViewHolder
import com.pelrebex.sanguo.R
import com.pelrebex.sanguo.app.MyApplication
import com.pelrebex.sanguo.personal.adapter.BaseSearchAdapter
import com.pelrebex.sanguo.personal.utils.ViewUtils

class StoreNearbySearchAdapter : BaseSearchAdapter<PoiInfo, BaseViewHolder> {

    constructor(layoutResId: Int, data: MutableList<PoiInfo>?) : super(layoutResId, data)

    override fun bindView(helper: BaseViewHolder, item: PoiInfo) {
        // Each branch sets both the icon visibility and the text color, so a recycled row drops a
        // highlight it showed before. The check uses the raw adapter position, which counts header
        // views.
        if (helper.adapterPosition == 0){
            helper.setVisible(R.id.poiNearbyItemIvLocation,true)
            helper.getView<TextView>(R.id.poiNearbyItemTvName).setTextColor(MyApplication.getResColor(R.color.poi_nearby_location_color))
        }else{
            helper.setVisible(R.id.poiNearbyItemIvLocation,false)
            helper.getView<TextView>(R.id.poiNearbyItemTvName).setTextColor(MyApplication.getResColor(R.color.poi_address_item_name))
        }
        helper.setText(R.id.poiNearbyItemTvName,item.name)
        helper.setText(R.id.poiNearbyItemTvAddress,item.address)
        ViewUtils.setListViewLine(this.mContext.applicationContext,helper.getView(R.id.poiNearbyItemLine))
        if (mOnItemClickListener != null) {
            val poiLayout = helper.getView<ConstraintLayout>(R.id.clPoi)
            poiLayout.setOnClickListener(object: View.OnClickListener {
                override fun onClick(view: View) {
                    // Subtracting the header count turns the adapter position into a data index,
                    // so with one header the row at adapter position 3 reports index 2.
                    mOnItemClickListener.onItemClick(poiLayout,helper.adapterPosition-headerLayoutCount)
                }
            })
        }
    }
}
