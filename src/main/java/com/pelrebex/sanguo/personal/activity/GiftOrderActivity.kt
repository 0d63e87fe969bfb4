/*
 * Shows gift orders as four tabs, each one a GiftOrderListFragment created with its own status
 * key. The pages sit in vpPager, and tabLayout takes their labels from the tab titles.
 * initDataView builds the fragment list, binds it to the pager together with the titles, and then
 * styles the tab strip with dividers between the tabs.
 */
package com.pelrebex.sanguo.personal.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.pelrebex.sanguo.R
import com.pelrebex.sanguo.personal.fragment.GiftOrderListFragment
import com.pelrebex.sanguo.purchase_management.order.view.adapter.MyFragmentAdapter
import com.briraria.android.baseuicomponent.activity.BaseActivity
import com.uuzuche.lib_zxing.DisplayUtil

import kotlinx.android.synthetic.main.activity_gift_order.*

class GiftOrderActivity : BaseActivity() {

    // Titles pair by index with the fragments added in initDataView, so the two orders must match.
    private var tabArrays = arrayOf("全部", "待领取", "已领取", "交易成功")

    override fun createDataView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.activity_gift_order, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableBackButton()
        title = "赠礼订单"
    }


    override fun initDataView() {

        val listFrangment = ArrayList<Fragment>()
        // The empty key goes with the first title; the other three keys follow the remaining
        // titles in order.
        listFrangment.add(GiftOrderListFragment.getInstance(""))
        listFrangment.add(GiftOrderListFragment.getInstance("sharing"))
        listFrangment.add(GiftOrderListFragment.getInstance("isgetted"))
        listFrangment.add(GiftOrderListFragment.getInstance("done"))

        // A limit of 5 is more than the four pages, so every page stays alive once it has been
        // created.
        vpPager.offscreenPageLimit = 5
        vpPager.adapter = MyFragmentAdapter(this, supportFragmentManager, listFrangment, tabArrays)
        tabLayout.setupWithViewPager(vpPager)

        // The first child of the tab layout is cast to the LinearLayout that holds the tabs.
        // Dividers are drawn only between tabs and are inset by 16dp converted to pixels.
        val mLinearLayout = tabLayout.getChildAt(0) as LinearLayout
        mLinearLayout.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE//设置分割线的可见性
        mLinearLayout.dividerDrawable = ContextCompat.getDrawable(this, R.drawable.gift_tablayout_center_line)
        mLinearLayout.dividerPadding = DisplayUtil.dip2px(this, 16f)//设置分割线间隔
    }
}
