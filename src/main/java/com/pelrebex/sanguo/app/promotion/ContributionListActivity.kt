/*
 * Shows four ContributionListFragment pages in a ViewPager tied to a TabLayout: all, waiting
 * review, adopted and not adopted. A toolbar button opens EditContributionActivity. The activity
 * registers with the default EventBus in onCreate and unregisters in onDestroy. While it is
 * registered, each ContributionEvent rewrites the title of tab index 1 with the waiting count. The
 * fragments are added in the same order as mTabTitles, and onEvent relies on index 1 being the
 * TYPE_WAIT page.
 */
package com.pelrebex.sanguo.app.promotion

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.pelrebex.sanguo.R
import com.pelrebex.sanguo.app.MyApplication
import com.pelrebex.sanguo.app.promotion.bean.ContributionEvent
import com.pelrebex.sanguo.purchase_management.product.view.FragmentPageAdapter
import com.briraria.android.baseuicomponent.activity.BaseActivity
import com.uuzuche.lib_zxing.DisplayUtil
import kotlinx.android.synthetic.main.activity_contribution_list.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 投稿列表
 */
class ContributionListActivity : BaseActivity() {

    /**
     * Kept as a field so onEvent can change a tab title after setup; it stays null until onCreate
     * builds it, and onEvent checks for that.
     */
    private var mFragmentAdapter: FragmentPageAdapter? = null
    /**
     * Listed in the same order as the fragments added in onCreate: all, waiting review, adopted,
     * not adopted.
     */
    private var mTabTitles =
            arrayOf("全部", "待审核", "已采用", "未采用")


    override fun createDataView(inflater: LayoutInflater?, container: ViewGroup?,
                                savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.activity_contribution_list, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before the pages are built, so the waiting count from the fragments' first
        // responses can reach onEvent.
        EventBus.getDefault().register(this)
        title = "投稿"
        enableBackButton()

        var rightImageButton = customToolbar.addRightImageButton(R.drawable.icon_new_tg, View.OnClickListener {
            start(EditContributionActivity::class.java)
        })
        // The 36dp size is set only when the button already has layout params; otherwise it keeps
        // its default size.
        if (rightImageButton!!.layoutParams != null) {
            val lp = rightImageButton!!.layoutParams
            lp.width = DisplayUtil.dip2px(this, 36f)
            lp.height = DisplayUtil.dip2px(this, 36f)
            rightImageButton!!.layoutParams = lp
        }

        // A limit of 5 is more than the four pages, so every page, once created, is kept instead
        // of being destroyed when it goes off screen.
        vpContributionList.setOffscreenPageLimit(5)
        val fragments = ArrayList<Fragment>()
        fragments.add(ContributionListFragment.getInstance(ContributionListFragment.TYPE_ALL))
        fragments.add(ContributionListFragment.getInstance(ContributionListFragment.TYPE_WAIT))
        fragments.add(ContributionListFragment.getInstance(ContributionListFragment.TYPE_ALREADY_USE))
        fragments.add(ContributionListFragment.getInstance(ContributionListFragment.TYPE_NOT_USE))
        mFragmentAdapter = FragmentPageAdapter(MyApplication.getAppContext(),
                supportFragmentManager, fragments)
        mFragmentAdapter!!.setTabTitles(mTabTitles)
        vpContributionList.adapter = mFragmentAdapter
        // Tabs are built from the adapter's page titles, so setTabTitles must run before this
        // call.
        tlContributionList.setupWithViewPager(vpContributionList)
    }


    /**
     * Delivered on the main thread so the tab title can be changed here; for example, waitNumber 3
     * gives "待审核(3)".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onEvent(event: ContributionEvent) {
        if (mFragmentAdapter != null) {
            mFragmentAdapter!!.setTabTitle(1, "待审核(" + event.waitNumber + ")")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate, so the bus no longer holds this activity after
        // it is destroyed.
        EventBus.getDefault().unregister(this)
    }
}
