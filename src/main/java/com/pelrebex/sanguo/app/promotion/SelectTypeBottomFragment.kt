/*
 * Shows a bottom dialog for picking a contribution type in two levels, with the TabLayout acting
 * as a breadcrumb. Clicking a first-list entry that has children renames the current tab, adds and
 * selects a placeholder tab, loads the children into the second list and swaps which list is
 * visible. Selecting an earlier tab goes back to the first list. Clicking a child toasts the
 * parent and child names and closes the dialog.
 */
package com.pelrebex.sanguo.app.promotion

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.pelrebex.sanguo.R
import com.pelrebex.sanguo.app.promotion.bean.ContributionTypeInfo
import com.pelrebex.sanguo.personal.utils.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.briraria.android.frameworkbase.dialog.base.BottomDialogFragment
import kotlinx.android.synthetic.main.fragment_select_type_bottom.*

class SelectTypeBottomFragment : BottomDialogFragment() {

    // Six root entries are added in onViewCreated. Only entries whose itemInfo is non-empty react
    // to clicks.
    private val mData = arrayListOf<ContributionTypeInfo>()
    private lateinit var mAdapterOne: TypeListAdapter
    private lateinit var mAdapterTwo: TypeListAdapter
    // Set by a first-list click and read by the second list's click handler. While null, no toast
    // is shown.
    private var mSelectData: ContributionTypeInfo? = null
    // Index of the selected tab, kept in step by onTabSelected. It starts at 0 to match the tab
    // added in onViewCreated.
    private var thisTabPosition: Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog!!.window!!.apply {
            setWindowAnimations(R.style.anim_dialog_y_fragment)
        }
        return inflater.inflate(R.layout.fragment_select_type_bottom, container, false)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mData.add(ContributionTypeInfo(isRoot = true))
        mData.add(ContributionTypeInfo(isRoot = true))
        mData.add(ContributionTypeInfo(isRoot = true))
        mData.add(ContributionTypeInfo(isRoot = true))
        mData.add(ContributionTypeInfo(isRoot = true))
        mData.add(ContributionTypeInfo(isRoot = true))

        rlSelectTypeBottomListOne.layoutManager = LinearLayoutManager(context)
        mAdapterOne = TypeListAdapter(mData)
        rlSelectTypeBottomListOne.adapter = mAdapterOne

        mAdapterOne.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                // Entries without children are ignored, so this handler never loads an empty
                // second list.
                if (mAdapterOne.data[position].itemInfo.size > 0) {
                    val selectItem = mAdapterOne.data[position]
                    for (index in 0 until mAdapterOne.dataSize) {
                        mAdapterOne.data[index].isChecked = false
                    }
                    selectItem.isChecked = true
                    mAdapterOne.data[position] = selectItem
                    mAdapterOne.notifyDataSetChanged()

                    // thisTabPosition still holds the old tab here. Selecting the new tab below
                    // fires onTabSelected, which moves it on: from tab 0, tab 0 gets the entry's
                    // name and the position becomes 1.
                    tlSelectTypeBottom.getTabAt(thisTabPosition)?.text = selectItem.name
                    tlSelectTypeBottom.addTab(tlSelectTypeBottom.newTab().setText("请选择"), true)
                    mSelectData = selectItem
                    mAdapterTwo.setNewData(selectItem.itemInfo)

                    rlSelectTypeBottomListOne.visibility = View.GONE
                    rlSelectTypeBottomListTwo.visibility = View.VISIBLE

                }
            }

        }

        rlSelectTypeBottomListTwo.layoutManager = LinearLayoutManager(context)
        // Starts empty and is filled by setNewData when a first-list entry is chosen.
        mAdapterTwo = TypeListAdapter(null)
        mAdapterTwo.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                mSelectData?.let {
                    ToastUtils.toastShort("${it.name}->  ${mAdapterTwo.data[position].name}")
                }
                dismiss()
            }

        }
        rlSelectTypeBottomListTwo.adapter = mAdapterTwo

        // Added before the listener is registered, so no callback runs for it.
        tlSelectTypeBottom.addTab(tlSelectTypeBottom.newTab().setText("请选择"))

        tlSelectTypeBottom.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Going back to an earlier tab shows the first list again and drops the current tab
                if (tab.position < thisTabPosition) {
                    rlSelectTypeBottomListOne.visibility = View.VISIBLE
                    rlSelectTypeBottomListTwo.visibility = View.GONE
                    // Removes the tab that was current before this selection. With tabs 0 and 1
                    // and thisTabPosition 1, tapping tab 0 removes tab 1 and resets the position
                    // to 0.
                    tlSelectTypeBottom.removeTabAt(thisTabPosition)
                }
                thisTabPosition = tab.position

            }

        })

        ivSelectTypeBottomClose.setOnClickListener {
            dismiss()
        }

    }
}
