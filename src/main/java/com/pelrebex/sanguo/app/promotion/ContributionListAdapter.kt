/*
 * Binds each ContributionListInfo to a contribution_list_item row: title, formatted creation time
 * and a colored status label. The label is chosen by comparing auditStatus with
 * ContributionListFragment's TYPE constants, so both sides must use the same status strings. Row
 * clicks go to the adapter's item click listener with a position corrected for headers.
 */
package com.pelrebex.sanguo.app.promotion

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelrebex.sanguo.R
import com.pelrebex.sanguo.app.promotion.bean.ContributionListInfo
import com.pelrebex.sanguo.personal.utils.FormatDateUtil

class ContributionListAdapter(data: List<ContributionListInfo>?) : BaseQuickAdapter<ContributionListInfo, BaseViewHolder>(R.layout.contribution_list_item, data) {
    override fun convert(helper: BaseViewHolder?, item: ContributionListInfo?) {
        // Both arguments are nullable in BaseQuickAdapter's signature; when either is null,
        // binding is skipped and the row keeps whatever it showed before.
        if (helper == null || item == null) return

        helper.setText(R.id.tvContributionItemTitle, item.title)
        helper.setText(R.id.tvContributionItemDate,
                FormatDateUtil.formatDate(item.createTime, "yyyy-MM-dd HH:mm", "MM-dd HH:mm"))

        val tvContributionItemStatus = helper.getView<TextView>(R.id.tvContributionItemStatus)
        setStatusStr(tvContributionItemStatus, item.auditStatus)
        // A row gets a click handler only if a listener is already set at bind time; rows bound
        // before that get none.
        if (mOnItemClickListener != null) {
            val clContributionItem = helper.getView<ConstraintLayout>(R.id.clContributionItem)
            // Subtracting headerLayoutCount turns the adapter position into a data index; with one
            // header, the row at position 3 reports item 2.
            clContributionItem.setOnClickListener(View.OnClickListener { v ->
                mOnItemClickListener.onItemClick(v, helper.adapterPosition - headerLayoutCount)
            })

        }
    }


    /**
     * Any other status, including null or the empty TYPE_ALL, matches no branch, so the text and
     * color already on the recycled view stay unchanged.
     */
    private fun setStatusStr(textView: TextView, status: String?) {
        when {
            status == ContributionListFragment.TYPE_WAIT -> {
                textView.text = "待审核"
                textView.setTextColor(Color.parseColor("#666666"))
            }
            status == ContributionListFragment.TYPE_ALREADY_USE -> {
                textView.text = "审核通过"
                textView.setTextColor(Color.parseColor("#5FC67A"))
            }
            status == ContributionListFragment.TYPE_NOT_USE -> {
                textView.text = "审核未通过"
                textView.setTextColor(Color.parseColor("#F05353"))
            }
        }
    }
}
