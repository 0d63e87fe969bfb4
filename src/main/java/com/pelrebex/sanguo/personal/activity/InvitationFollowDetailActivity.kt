/*
 * Shows four FollowDetailFragment pages in a ViewPager linked to a TabLayout, one page each for
 * the keys subscribe, register, deal and unsubscribe. The titles come from the follow_detail_tab
 * string array. initDataView builds both lists and sets the fixed tab mode, then initViewPager
 * sets the adapter and initTabLayout links the tabs to it, in that order.
 */
package com.pelrebex.sanguo.personal.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.pelrebex.sanguo.R
import com.pelrebex.sanguo.achievement.adapter.PageFragmentAdapter
import com.pelrebex.sanguo.personal.fragment.FollowDetailFragment
import com.google.android.material.tabs.TabLayout
import com.briraria.android.baseuicomponent.activity.BaseActivity

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_invitation_follow_detail.*

/**
 * Description：服务号关注详情
 */
class InvitationFollowDetailActivity : BaseActivity() {
    override fun createDataView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater?.inflate(R.layout.activity_invitation_follow_detail, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableBackButton()
        setTitle("微信用户信息")
    }

    private var mTitle: MutableList<String> = mutableListOf()
    private val mViewList: ArrayList<Fragment> = arrayListOf()

    override fun initDataView() {
        // The tabs added in this loop are rebuilt by setupWithViewPager, which replaces them with
        // tabs made from the adapter's page titles.
        mTitle = resources.getStringArray(R.array.follow_detail_tab).toMutableList()
        for (i in 0 until mTitle.size) {
            tabFollowDetail.addTab(tabFollowDetail.newTab().setText(mTitle[i]))
        }

        //初始化viewList
        mViewList.add(FollowDetailFragment.getInstance("subscribe"))//已关注
        mViewList.add(FollowDetailFragment.getInstance("register"))//已注册
        mViewList.add(FollowDetailFragment.getInstance("deal"))//已交易
        mViewList.add(FollowDetailFragment.getInstance("unsubscribe"))//已失联
        tabFollowDetail.tabMode = TabLayout.MODE_FIXED
        // With four pages, a limit of 3 keeps every page alive once it has been created.
        pagerFollowDetail.offscreenPageLimit = 3
        initViewPager()
        initTabLayout()
    }

    fun initViewPager() {
        // The fragment list and the title list go in side by side, so the order of the four
        // fragments has to match follow_detail_tab.
        pagerFollowDetail.adapter = PageFragmentAdapter(supportFragmentManager, mViewList, mTitle)
    }

    fun initTabLayout() {
        // This must run after initViewPager, because linking builds the tabs from the adapter that
        // is already set.
        tabFollowDetail.setupWithViewPager(pagerFollowDetail)
    }
}
