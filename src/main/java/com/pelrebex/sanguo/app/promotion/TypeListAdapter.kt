/*
 * Binds ContributionTypeInfo entries into a selectable list. Each row shows the name, and a check
 * mark appears when isChecked is true. Checked rows have their text disabled, so selected and
 * unselected entries look different. Clicks report the position minus any header rows.
 */
package com.pelrebex.sanguo.app.promotion

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelrebex.sanguo.R
import com.pelrebex.sanguo.app.promotion.bean.ContributionTypeInfo

/**
 *
 * @Description: 内容-子类别-列表 的适配器
 */
class TypeListAdapter(data: List<ContributionTypeInfo>?) : BaseQuickAdapter<ContributionTypeInfo, BaseViewHolder>(R.layout.item_type_list, data) {

    override fun convert(helper: BaseViewHolder?, item: ContributionTypeInfo?) {



        if (helper == null || null == item) {
            return
        }
        /**
         * @Description: 根据是否选择设置勾选图标是否显示
         */
        if (item.isChecked){//已选
            // Visibility is set in both branches, so a recycled row never keeps the previous
            // item's check mark.
            helper.setVisible(R.id.imageViewCheckMark,true)
        }else{//未选
            helper.setVisible(R.id.imageViewCheckMark,false)}


        /** 填充列表项内容 */
        val textView = helper.getView<TextView>(R.id.textView)
        textView.setText(item.name)
        // The text is enabled only for unchecked items. For example, isChecked true gives
        // setEnabled(false).
        textView.setEnabled(!item.isChecked)

        if (null != mOnItemClickListener) {
            helper.getView<RelativeLayout>(R.id.listItem).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The index is offset by headerLayoutCount, so with two headers
                    // adapterPosition 5 becomes data index 3.
                    mOnItemClickListener.onItemClick(v, helper.adapterPosition - headerLayoutCount)
                }
            })
        }
    }
}
