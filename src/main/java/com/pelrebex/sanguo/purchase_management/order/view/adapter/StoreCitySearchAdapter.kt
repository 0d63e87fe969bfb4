/*
 * Binds POI search results as rows of name, address and distance, with a divider styled by
 * ViewUtils. A click anywhere on the row's container reports the holder's adapter position to the
 * item click listener, with no adjustment for header views.
 */
package com.pelrebex.sanguo.purchase_management.order.view.adapter

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelrebex.sanguo.R
import com.pelrebex.sanguo.map.MapUtil
import com.pelrebex.sanguo.personal.utils.ScaleFormatUtil
import com.pelrebex.sanguo.personal.utils.ViewUtils
import com.pelrebex.sanguo.purchase_management.bean.PoiAddressInfo

class StoreCitySearchAdapter : BaseQuickAdapter<PoiAddressInfo, BaseViewHolder> {

    constructor(layoutResId: Int, data: MutableList<PoiAddressInfo>?) : super(layoutResId, data)

    override fun convert(helper: BaseViewHolder?, item: PoiAddressInfo?) {
        if (helper != null) {
            ViewUtils.setListViewLine(this.mContext.applicationContext,helper.getView(R.id.poiSearchItemLine))
            helper.setText(R.id.poiSearchItemTvName,item?.name)
            helper.setText(R.id.poiSearchItemTvAddress,item?.address)
            // Both item and its distance must be non-null here, since !! throws otherwise. The
            // MapUtil.formatDistance result is formatted with the "0.0" pattern and given the
            // kilometre suffix.
            helper.setText(R.id.poiSearchItemTvDistance,""+ScaleFormatUtil.scaleFormat(MapUtil.formatDistance(item?.distance!!), "0.0")+" 千米")
            // Rows bound before a listener is set get no click handler.
            if (mOnItemClickListener != null) {
                val poiLayout = helper.getView<ConstraintLayout>(R.id.clPoiSearch)
                poiLayout.setOnClickListener(object:View.OnClickListener{
                    override fun onClick(view: View) {
                        mOnItemClickListener.onItemClick(poiLayout,helper.adapterPosition)
                    }
                })
            }
        }
    }

}
