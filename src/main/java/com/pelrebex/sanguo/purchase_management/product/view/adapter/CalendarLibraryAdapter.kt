/*
 * Shows each calendar picture centre-cropped with Glide and passes image taps to the item click
 * listener along with the row position.
 */
package com.pelrebex.sanguo.purchase_management.product.view.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelrebex.sanguo.R
import com.pelrebex.sanguo.app.MyApplication
import com.pelrebex.sanguo.purchase_management.product.model.CalendarLibraryBean

class CalendarLibraryAdapter(data: List<CalendarLibraryBean>?) : BaseQuickAdapter<CalendarLibraryBean, BaseViewHolder>(R.layout.adapter_calendar_library, data) {

    override fun convert(helper: BaseViewHolder?, item: CalendarLibraryBean?) {
        if (helper == null || item == null) return
        val ivCalendarLibraryItemImg = helper.itemView.findViewById<ImageView>(R.id.ivCalendarLibraryItemImg)!!
        // Using the application context ties these loads to the application's lifetime instead of
        // an activity's.
        Glide.with(MyApplication.getAppContext())
                .load(item.picture)
                .centerCrop()
                .into(ivCalendarLibraryItemImg)
        // Checked when the row is bound, so a listener set later reaches already-bound rows only
        // after they rebind.
        if (mOnItemClickListener != null) {
            ivCalendarLibraryItemImg.setOnClickListener {
                mOnItemClickListener.onItemClick(it, helper.adapterPosition)
            }
        }

    }

}
