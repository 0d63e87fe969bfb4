/*
 * Renders profit-sharing detail entries from one flat list in which an item with a non-empty date
 * is a date title and every other item is an entry row. Entry rows show the order total, an income
 * label, the formatted creation time and the settled amount, and titleList marks the positions
 * whose divider is hidden. Taps on an entry row reach the item click listener as a data index.
 */
package com.pelrebex.sanguo.personal.adapter

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelrebex.sanguo.R
import com.pelrebex.sanguo.personal.bean.SubProfitDetailInfo
import com.pelrebex.sanguo.personal.utils.FormatDateUtil
import com.pelrebex.sanguo.personal.utils.ScaleFormatUtil
import com.briraria.android.frameworkbase.utils.StringUtil

/**
 * Describe: 分账收款 详情
 */
class SubProfitDetailAdapter(resId: Int, data: MutableList<SubProfitDetailInfo>?) :
    BaseQuickAdapter<SubProfitDetailInfo, BaseViewHolder>(resId, data) {

    /**
     * Positions checked against each entry row's own position, unlike the next-position check in
     * the other profit adapter.
     */
    var titleList: MutableList<Int> = arrayListOf()

    override fun convert(helper: BaseViewHolder?, item: SubProfitDetailInfo?) {
        if (helper == null || item == null) return
        if (StringUtil.isEmpty(item.date)) {
            helper.setVisible(R.id.line, true)
            if (titleList.contains(helper.adapterPosition)){
                helper.setVisible(R.id.line, false)
            }
            helper.setVisible(R.id.sub_detail_item_type, false)
            helper.setVisible(R.id.sub_detail_item_layout, true)
            helper.setText(
                R.id.profit_detail_item_order_money,
                mContext.getString(
                    R.string.sub_list_order_money,
                    ScaleFormatUtil.scaleDouble(item.totalAmount)
                )
            )
            // Only "income" sets the label, so for other values the view keeps its layout text or
            // whatever a recycled row last showed.
            if (item.operationType.equals("income")) {
                helper.setText(R.id.profit_detail_item_type, "收益")
            }
            helper.setText(R.id.profit_detail_item_date, FormatDateUtil.formatTime(item.dateCreated))
            // The plus sign is added for every entry, whatever its operationType.
            helper.setText(
                R.id.profit_detail_item_number,
                "+ " + ScaleFormatUtil.scaleDouble(item.settlementedMoney)
            )

            if (mOnItemClickListener != null) {
                helper.getView<ConstraintLayout>(R.id.sub_detail_item_layout)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View?) {
                            // Subtracting headerLayoutCount turns the adapter position into an
                            // index into data.
                            mOnItemClickListener.onItemClick(
                                view,
                                helper.adapterPosition - headerLayoutCount
                            )
                        }
                    })
            }

        } else {
            helper.setVisible(R.id.sub_detail_item_type, true)
            helper.setVisible(R.id.sub_detail_item_layout, false)
            helper.setText(R.id.sub_detail_item_type, item.date)
        }
    }

}
