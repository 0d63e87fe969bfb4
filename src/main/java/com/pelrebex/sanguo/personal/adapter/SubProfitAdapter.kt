/*
 * Renders one flat SubProfitInfo list in which an item with a non-empty type becomes a section
 * title and every other item becomes a member row. The caller puts title positions in
 * letterPositionList, so the row just above each title loses its divider. Member rows show name,
 * phone, settled amount and job, are styled by isValid, and report taps as data indexes.
 */
package com.pelrebex.sanguo.personal.adapter

import android.graphics.Color
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelrebex.sanguo.R
import com.pelrebex.sanguo.personal.bean.SubProfitInfo
import com.pelrebex.sanguo.personal.utils.ResourcesUtil
import com.pelrebex.sanguo.personal.widget.CircleBorderImageView
import com.briraria.android.frameworkbase.utils.StringUtil

/**
 *  Describe: 分账收款
 */
class SubProfitAdapter(resId: Int, data: MutableList<SubProfitInfo>?) : BaseQuickAdapter<SubProfitInfo, BaseViewHolder>(resId, data) {

    /**
     * Adapter positions of title rows, read on every bind, so a change to this list shows only
     * after the affected rows are redrawn.
     */
    var letterPositionList= arrayListOf<Int>()

    override fun convert(helper: BaseViewHolder?, itemInfo: SubProfitInfo?) {
        if (helper == null || itemInfo==null) return;
        if (StringUtil.isEmpty(itemInfo.type)) {
            helper.setVisible(R.id.sub_item_type, false)
            // Both views are shown again because a recycled holder may still carry the hidden
            // state from an earlier title or divider bind.
            helper.setVisible(R.id.layout,true)
            helper.setVisible(R.id.line,true)
            // The row right before a title hides its divider: with a title at position 5, the row
            // at 4 finds 5 here.
            if (letterPositionList.contains(helper.adapterPosition+1)) {
                helper.setVisible(R.id.line,false)
            }
            helper.setText(R.id.sub_item_name, itemInfo.userName)
            helper.setText(R.id.sub_item_phone, itemInfo.phone)
            helper.setText(R.id.sub_item_profit_number, String.format(mContext.getString(R.string.sub_profit_num), itemInfo.settlementedMoney))
            helper.setText(R.id.sub_item_tv_type, itemInfo.job)
            val iconView = helper.getView<CircleBorderImageView>(R.id.sub_item_icon)
            // Only a result of "T" gets the main_color border, badge and job text, and anything
            // else falls back to a grey border and black text.
            if (StringUtil.isEmptyStr(itemInfo.isValid) == "T") {

                iconView.borderColor = ResourcesUtil.getColor(R.color.main_color)
                helper.setBackgroundRes(R.id.sub_item_iv_type,R.drawable.position_t);
                helper.setTextColor(R.id.sub_item_tv_type, ResourcesUtil.getColor(R.color.main_color))
            } else {

                iconView.borderColor = Color.parseColor("#666666")
                helper.setBackgroundRes(R.id.sub_item_iv_type,R.drawable.position_f);
                helper.setTextColor(R.id.sub_item_tv_type, Color.parseColor("#ff000000"))
            }

            // The click handler is attached only if a listener already exists when the row is
            // bound.
            if (mOnItemClickListener != null) {
                helper.getView<ConstraintLayout>(R.id.layout).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        // Position is read at click time and header views are subtracted, so the
                        // listener gets an index into data.
                        mOnItemClickListener.onItemClick(view, helper.adapterPosition - headerLayoutCount)
                    }
                });
            }

        } else {
            helper.setText(R.id.sub_item_type, itemInfo.type)
            helper.setVisible(R.id.sub_item_type, true)
            helper.setVisible(R.id.layout,false)
        }
    }

}
