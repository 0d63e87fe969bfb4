/*
 * Puts SubAccountInfo entries into one list in which an entry with a non-empty type is a group
 * title row and every other entry is a member row drawn from its subbranchList. Flags that the
 * caller sets before binding pick the member row's extras: remove icons, check boxes, group
 * labels, income in place of mobile, and view types keyed on isValid through getItemViewType. Taps
 * feed shared state: removeData collects removed ids for getRemoveId, and selectSubId collects
 * checked ids and reports through OnCheckClickListener. Removal edits mData in place and also
 * drops a group title once its last member is gone.
 */
package com.pelrebex.sanguo.personal.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseViewHolder
import com.pelrebex.sanguo.R
import com.pelrebex.sanguo.personal.bean.SubAccountInfo
import com.pelrebex.sanguo.personal.linstener.NoDoubleClickListener
import com.pelrebex.sanguo.personal.utils.ResourcesUtil
import com.pelrebex.sanguo.personal.utils.ScaleFormatUtil
import com.pelrebex.sanguo.personal.utils.SystemUtil
import com.pelrebex.sanguo.personal.widget.CircleBorderImageView
import com.briraria.android.frameworkbase.utils.StringUtil

/**
 * desc: 传入Data支持 有分组形式和普通列表形式,但是当不为分组形式的时候,不可以添加不规则的type
 */
class SubAccountAdapter(resId: Int, data: MutableList<SubAccountInfo>?) :
    BaseSearchAdapter<SubAccountInfo, BaseViewHolder>(resId, data) {
    /**
     * Shows iv_check on member rows and wires it to toggle that row's selection.
     */
    var isCheck = false
    /**
     * Shows sub_item_remove on member rows; tapping it takes the row out of mData.
     */
    var isRemove = false//移除
    /**
     * Only getItemViewType reads this; while it is false every row gets the base view type.
     */
    var isItemType = false //是否使用多Item条目
    var isGroup = false  //设置是否显示分组
    /**
     * While true, subbranchList and its indentMoney must be non-null, because the income line
     * asserts them with !!.
     */
    var isMoney = false //设置是否使用收益,ture是收益,false是电话
    /**
     * Survives rebinds, so a recycled row whose id is in this list is still drawn checked.
     */
    var selectSubId: MutableList<String> = ArrayList()//单选中的下级id
    var mOnCheckClickListener: OnCheckClickListener? = null
    /**
     * Ids pile up on each remove tap and this class never clears them; getRemoveId joins them.
     */
    var removeData: MutableList<String> = ArrayList()//点击删除的下级账号id

    override fun bindView(helper: BaseViewHolder, item: SubAccountInfo) {
        if (!StringUtil.isEmpty(item.type)) { //不为空,取type显示 因为将 type和list放在一个实体中
            helper.setText(R.id.sub_item_type, item.type)
            helper.setVisible(R.id.sub_item_type, true)
            helper.setVisible(R.id.sub_item_layout, false)
            helper.setVisible(R.id.sub_item_group_name, false)
        } else {
            // Tablets show line_pad and other devices show line; this code never changes the other
            // divider.
            if (SystemUtil.isTabletDevice(mContext)) {
                helper.setVisible(R.id.line_pad, true)
            } else {
                helper.setVisible(R.id.line, true)
            }
            helper.setVisible(R.id.sub_item_type, false)
            helper.setVisible(R.id.sub_item_layout, true)
            val subList = item.subbranchList
            helper.setText(R.id.sub_item_name, subList?.userName)
            if (isMoney) {
                val money = subList?.indentMoney!!
                helper.setText(
                    R.id.sub_item_phone,
                    "累计收入:  ¥" + ScaleFormatUtil.scaleDouble(money)
                )
            } else {
                helper.setText(R.id.sub_item_phone, subList?.mobile)
            }
            helper.setText(R.id.sub_item_tv_type, subList?.job)
            val view = helper.getView<CircleBorderImageView>(R.id.sub_item_icon)
            // A T validity gets the main-colour border, the position_t badge and main-colour job
            // text; any other value gets the fixed border colour, position_f and the fixed text
            // colour.
            if (StringUtil.isEmptyStr(subList?.isValid) == "T") {
                view.setBorderColor(ResourcesUtil.getColor(R.color.main_color))
                helper.setBackgroundRes(R.id.sub_item_iv_type, R.drawable.position_t)
                helper.setTextColor(R.id.sub_item_tv_type, ResourcesUtil.getColor(R.color.main_color))
            } else {
                view.setBorderColor(Color.parseColor("#666666"))
                helper.setBackgroundRes(R.id.sub_item_iv_type, R.drawable.position_f)
                helper.setTextColor(R.id.sub_item_tv_type, Color.parseColor("#ff000000"))
            }
            if (isRemove) {
                val view = helper.getView<ImageView>(R.id.sub_item_remove)
                view.visibility = View.VISIBLE
                view.setOnClickListener(object : NoDoubleClickListener() {
                    // A tap adds the id to removeData, and then the neighbours in mData decide
                    // what is removed; subtracting headerLayoutCount turns the adapter position
                    // into a data index, and && binds tighter than ||.
                    override fun onNoDoubleClick(v: View?) {
                        removeData.add(subList?.id!!)
                        //分组内还有其他下级时只移除当前项,否则连同分组标题一起移除
                        if (helper.adapterPosition - headerLayoutCount + 1 < mData.size &&
                            StringUtil.isEmpty(mData[helper.adapterPosition - headerLayoutCount + 1].type) ||
                            helper.adapterPosition - headerLayoutCount - 1 < 0 ||
                            StringUtil.isEmpty(mData[helper.adapterPosition - headerLayoutCount - 1].type)
                        ) {
                            // Here a member sits just below, or there is nothing or a member just
                            // above, so the title keeps other members (or there is no title) and
                            // only this row goes.
                            mData.remove(item)
                            notifyItemRemoved(helper.adapterPosition)//刷新
                        } else {
                            // This row is the only member under its title: e.g. with mData [A, m1,
                            // B, m2] and no header views, tapping m2 at position 3 finds index 4
                            // past the end and title B at index 2, so m2 is removed, then
                            // removeAt(2) removes B, leaving [A, m1]; adapterPosition is still 3
                            // because nothing has been notified yet.
                            mData.remove(item)
                            mData.removeAt(helper.adapterPosition - headerLayoutCount - 1)
                            notifyItemRemoved(helper.adapterPosition - 1)
                            notifyItemRemoved(helper.adapterPosition)
                        }
                    }
                })
            } else {
                helper.setVisible(R.id.sub_item_remove, false)
            }
            //处理item点击数据
            if (isCheck) {
                val iv: ImageView = helper.getView<ImageView>(R.id.iv_check)
                iv.visibility = View.VISIBLE
                // Each tap flips item.isCheck, adds or removes the id in selectSubId, then tells
                // the listener whether any id is still selected; e.g. checking two rows and then
                // unchecking one reports true.
                iv.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        item.isCheck = !item.isCheck
                        if (item.isCheck) {
                            selectSubId.add(subList?.id!!)
                            iv.setImageResource(R.drawable.check_yes)
                        } else {
                            selectSubId.remove(subList?.id)
                            iv.setImageResource(R.drawable.check_no)
                        }
                        if (mOnCheckClickListener != null) {
                            mOnCheckClickListener?.onCheckClick(selectSubId.size > 0)
                        }
                    }
                })
                // 已勾选或已在选中列表中的条目显示为选中
                if (item.isCheck || selectSubId.contains(subList?.id)) {
                    // Sets the flag from selectSubId so that the next tap on an id chosen earlier
                    // unchecks it rather than checking it again.
                    item.isCheck = true
                    iv.setImageResource(R.drawable.check_yes)
                } else {
                    iv.setImageResource(R.drawable.check_no)
                }
            } else {
                helper.setVisible(R.id.iv_check, false)
            }

            //显示分组的状态
            if (isGroup) {
                if (!StringUtil.isEmpty(subList?.groupName)) {
                    val sub_group_name = mContext.getString(R.string.sub_group_name)
                    // sub_group_name is used as a format string, with groupName as its only
                    // argument.
                    val format = String.format(sub_group_name, subList?.groupName)
                    helper.setText(R.id.sub_item_group_name, format)
                    helper.setVisible(R.id.sub_item_group_name, true)
                } else {
                    helper.setVisible(R.id.sub_item_group_name, false)
                }
            }

            //item点击事件
            if (mOnItemClickListener != null) {
                val itemLayout: ConstraintLayout = helper.getView(R.id.sub_item_layout)
                itemLayout.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // The position is read when the tap happens and has headerLayoutCount and
                        // headerNum subtracted from it.
                        mOnItemClickListener?.onItemClick(
                            v,
                            helper.adapterPosition - headerLayoutCount - headerNum
                        )
                    }
                })
            }
        }

    }

    /**
     * 选项桥梁
     */
    interface OnCheckClickListener {
        /**
         * The empty default body lets implementers leave it out; it gets true while selectSubId is
         * not empty.
         */
        fun onCheckClick(isSelectedSubs: Boolean) {}
    }

    override fun getItemViewType(position: Int): Int {
        // Custom types apply only when isItemType is set and this index falls inside data: member
        // rows with isValid T get 998 and those with F get 997, while title rows, other values and
        // header or footer positions use the base type.
        val index = position - headerLayoutCount
        return if (isItemType && data.size > 0 && index >= 0 && index < data.size) {
            if (StringUtil.isEmpty(data[index]?.type)) { //传入数据 不为null
                if (StringUtil.isEmptyStr(data[index]?.subbranchList?.isValid)
                        .equals("T")
                ) {
                    998 //用户类型是T
                } else if (StringUtil.isEmptyStr(
                        data[index]?.subbranchList?.isValid
                    ).equals("F")
                ) {
                    997 //用户类型类型是F
                } else {
                    super.getItemViewType(position)
                }
            } else {
                super.getItemViewType(position)
            }

        } else {
            super.getItemViewType(position)
        }
    }

    //子账户集合点击事件
    fun setOnCheckClickListener(onCheckClickListener: OnCheckClickListener) {
        mOnCheckClickListener = onCheckClickListener
    }

    /**
     * 获取移除的id
     */
    fun getRemoveId(): String {
        // Joins removeData with commas, adding one before each id once the buffer holds text; e.g.
        // ["12", "7"] gives "12,7".
        var buffer: StringBuffer = StringBuffer()
        for (id in removeData) {
            var id = id
            if (!StringUtil.isEmpty(buffer.toString())) {
                id = ",$id"
            }
            buffer.append(id)
        }
        return buffer.toString()
    }

    /**
     * 获取非分组标题的条目数
     */
    fun getGroupSize(): Int {
        // Counts the entries whose type is empty; for [A, m1, B, m2] it returns 2.
        var size: Int = 0
        for (temp in this.mData) {
            if (StringUtil.isEmpty(temp?.type)) {
                size++
            }
        }
        return size
    }
}
