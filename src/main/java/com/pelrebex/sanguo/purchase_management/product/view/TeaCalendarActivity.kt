/*
 * Hosts two pages in a ViewPager, today's tea calendar first and the calendar library second,
 * under two tab labels that switch pages when tapped. Page changes, whether from swiping or
 * tapping, restyle the tabs through showTabItem. The starting page comes from the "position"
 * intent extra, and the back label closes the activity.
 */
package com.pelrebex.sanguo.purchase_management.product.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.pelrebex.sanguo.R
import com.pelrebex.sanguo.purchase_management.product.view.adapter.ProductMainAdapter
import com.briraria.android.baseuicomponent.activity.BaseActivity

class TeaCalendarActivity : BaseActivity() {
    /**
     * Order matters: index 0 is ToDayCalendarFragment and index 1 is CalendarLibraryFragment,
     * matching the tab click handlers and showTabItem.
     */
    private val mFragmentList: MutableList<Fragment> = ArrayList()
    override fun createDataView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.activity_tea_calendar, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initDataView() {
        // Labels the tabs as today's calendar and calendar library. The base toolbar is then
        // hidden, so tvBack from this layout is the way out.
        findViewById<TextView>(R.id.tvProductTabItemDetail)!!.text = "当日茶历"
        findViewById<TextView>(R.id.tvProductTabItemMaterial)!!.text = "茶历图库"
        hideToolbar()
        mFragmentList.add(ToDayCalendarFragment())
        mFragmentList.add(CalendarLibraryFragment())
        findViewById<ViewPager>(R.id.vpTeaCalendarContain)!!.adapter =
                ProductMainAdapter(supportFragmentManager, null, mFragmentList)
        findViewById<ViewPager>(R.id.vpTeaCalendarContain)!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Fires for both swipes and tab taps, so the highlighted tab follows the visible page
            // either way.
            override fun onPageSelected(position: Int) {
                showTabItem(position)
            }
        })

        findViewById<TextView>(R.id.tvProductTabItemDetail)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                findViewById<ViewPager>(R.id.vpTeaCalendarContain)!!.currentItem = 0
            }
        })

        findViewById<TextView>(R.id.tvProductTabItemMaterial)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                findViewById<ViewPager>(R.id.vpTeaCalendarContain)!!.currentItem = 1
            }
        })

        findViewById<TextView>(R.id.tvBack)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        // A missing extra gives page 0; passing false jumps straight to the page without the slide
        // animation.
        val pos = intent.getIntExtra("position", 0)
        findViewById<ViewPager>(R.id.vpTeaCalendarContain)!!.setCurrentItem(pos, false)
    }

    /**
     * Position 0 highlights the first tab, and any other position highlights the second, which
     * fits the two pages added above.
     */
    private fun showTabItem(position: Int) {
        if (position == 0) {
            findViewById<TextView>(R.id.tvProductTabItemDetail)!!.setBackgroundResource(R.drawable.product_tab_item_select_bg)
            findViewById<TextView>(R.id.tvProductTabItemMaterial)!!.setBackgroundResource(R.drawable.product_tab_item_normal_bg)
        } else {
            findViewById<TextView>(R.id.tvProductTabItemDetail)!!.setBackgroundResource(R.drawable.product_tab_item_normal_bg)
            findViewById<TextView>(R.id.tvProductTabItemMaterial)!!.setBackgroundResource(R.drawable.product_tab_item_select_bg)
        }
    }
}
