/*
 * Loads the sub-account profit list from the server and shows it as one flat RecyclerView list,
 * where a header row carrying only a type comes before the rows of each group. getData builds that
 * list and records each header's index in letterPositionMap and letterPositionList. The side bar,
 * the scroll listener and the click listener all read those two collections afterwards. Touching a
 * side-bar letter jumps to its header, and scrolling keeps sub_profit_title showing the type of
 * the group at the top. loadListener relies on mAdapter having been created by initDataView.
 */
package com.pelrebex.sanguo.personal.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bigkoo.quicksidebar.QuickSideBarTipsView
import com.bigkoo.quicksidebar.QuickSideBarView
import com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener
import com.pelrebex.sanguo.R
import com.pelrebex.sanguo.account.AccountManager
import com.pelrebex.sanguo.app.UrlCenter
import com.pelrebex.sanguo.personal.adapter.SubProfitAdapter
import com.pelrebex.sanguo.personal.bean.SubProfitInfo
import com.pelrebex.sanguo.personal.utils.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.briraria.android.baseuicomponent.activity.BaseActivity
import com.briraria.android.frameworkbase.utils.JsonUtil
import com.briraria.android.frameworkbase.utils.StringUtil

import okhttp3.Response

/**
 * 子账号收益列表
 */
class SubProfitListActivity : BaseActivity() {
    lateinit var mAdapter: SubProfitAdapter
    lateinit var layoutManage: LinearLayoutManager
    /**
     * First visible adapter position seen by the last scroll callback, kept so the title search
     * runs only when that position changes.
     */
    var thisPosition = 0
    /**
     * Maps each type to the index of its header row in the adapter list, in the server's group
     * order.
     */
    var letterPositionMap = LinkedHashMap<String, Int>()
    /**
     * Indices of header rows, shared with the adapter and used to ignore clicks on headers.
     */
    var letterPositionList = ArrayList<Int>()
    override fun createDataView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.activity_sub_profit_list, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initTitleBar() {
        title = "子账号收益列表"
        customToolbar.enableBackButton()
    }

    override fun initDataView() {
        mAdapter = SubProfitAdapter(R.layout.sub_profit_lsit_item, null)
        layoutManage = LinearLayoutManager(this)
        val sub_profit_recycler: RecyclerView = findViewById(R.id.sub_profit_recycler) as RecyclerView
        sub_profit_recycler.layoutManager = layoutManage
        val sub_profit_recycler1: RecyclerView = findViewById(R.id.sub_profit_recycler) as RecyclerView
        sub_profit_recycler1.adapter = mAdapter


        val quickSideBarTipsView: QuickSideBarTipsView = findViewById(R.id.sub_tips) as QuickSideBarTipsView
        val headerView = LayoutInflater.from(this).inflate(R.layout.sidebar_dialog, null, false)
        // The tips view draws the touched letter into the sidebar_tv text view of a separately
        // inflated sidebar_dialog layout.
        quickSideBarTipsView.setTextView(headerView?.findViewById(R.id.sidebar_tv))

        // Loading starts only after mAdapter exists, because the response handler fills it.
        getData()
    }

    override fun loadListener() {


        // The clicked row is opened by its id; header rows built from only a type are skipped.
        mAdapter.setOnItemClickListener { _, i ->
            if (letterPositionList.contains(i)) return@setOnItemClickListener
            val subProfitInfo = mAdapter.data[i] as SubProfitInfo
            start(SubProfitDetailActivity.INTENT_KEY_ID, subProfitInfo.id, SubProfitDetailActivity().javaClass)
        }

        val quickSideBarView: QuickSideBarView = findViewById(R.id.sub_sidebar) as QuickSideBarView
        quickSideBarView.setOnQuickSideBarTouchListener(object : OnQuickSideBarTouchListener {
            override fun onLetterTouching(touching: Boolean) {
                val tipsView: QuickSideBarTipsView = this@SubProfitListActivity.findViewById(R.id.sub_tips) as QuickSideBarTipsView
                tipsView.setTipsVisibility(touching)
            }

            override fun onLetterChanged(letter: String?, position: Int, y: Float) {
                // A negative y hides the tip instead of moving the list.
                if (y < 0) {
                    val tipsView: QuickSideBarTipsView = this@SubProfitListActivity.findViewById(R.id.sub_tips) as QuickSideBarTipsView
                    tipsView.setTipsVisibility(false)
                } else {
                    // With ten or fewer rows the list is not scrolled and only the tip changes.
                    // getValue throws for a letter that is not a key, so the side-bar letters must
                    // match the types recorded by getData, which sets both in the same loop.
                    if (mAdapter.getDataSize() > 10) {
                        // Offset 0 puts the header at the top; for example, letter B with its
                        // header at index 3 scrolls row 3 to the top.
                        layoutManage.scrollToPositionWithOffset(letterPositionMap.getValue(letter!!), 0)
                        layoutManage.setStackFromEnd(true)
                    }
                    val tipsView: QuickSideBarTipsView = this@SubProfitListActivity.findViewById(R.id.sub_tips) as QuickSideBarTipsView
                    tipsView.setText(letter, position, y)
                    tipsView.setTipsVisibility(true)
                }

            }

        })

        val mRecyclerView: RecyclerView = findViewById(R.id.sub_profit_recycler) as RecyclerView
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val mLayoutManager = recyclerView.getLayoutManager() as LinearLayoutManager
                // At the very top the floating title is hidden, and the method returns before
                // thisPosition is updated.
                if (mLayoutManager.findFirstVisibleItemPosition() === 0) {
                    val viewById: TextView = findViewById(R.id.sub_profit_title) as TextView
                    viewById.visibility = View.GONE
                    return
                }
                // Scroll callbacks fire many times per row, so the title is recomputed only when
                // the first visible position changes.
                if (thisPosition == mLayoutManager.findFirstVisibleItemPosition()) {
                    return
                } else {
                    thisPosition = mLayoutManager.findFirstVisibleItemPosition()
                }
                val quickSideBarView: QuickSideBarView = findViewById(R.id.sub_sidebar) as QuickSideBarView
                // Letters are walked in side-bar order, which is header order, so the last header
                // lying strictly above the first visible row wins. With A at 0 and B at 3, first
                // visible 4 shows B, while first visible 3 shows A because B's own header is on
                // top. The !! throws for a letter with no recorded header.
                for(value in quickSideBarView.getLetters()){
                    if (thisPosition > letterPositionMap.get(value)!!) {
                        val viewById: TextView = findViewById(R.id.sub_profit_title) as TextView
                        viewById.visibility = View.VISIBLE
                        val viewById1: TextView = findViewById(R.id.sub_profit_title) as TextView
                        viewById1.text = value
                    }
                }
            }
        })
    }

    /**
     * Fetches the grouped list with the current access token in the token header; success and
     * error both come back through the StringCallback.
     */
    fun getData() {
        showLoading(true)
        OkGo.get(UrlCenter.SUB_PROFIT_LIST)
                .headers("token", AccountManager.getTokenInfo().accessToken)
                .execute(object : StringCallback() {
                    override fun onSuccess(t: String?, call: okhttp3.Call?, response: Response?) {
                        // The response may arrive after the activity is gone, so no view or
                        // loading state is touched then.
                        if (isDestroyed) {
                            return
                        }
                        showLoading(false)
                        if (JsonUtil.getBoolean(t, "success")) {
                            // data is parsed as a list of maps, each one a group with an optional
                            // type and a subbranchList.
                            var mapLisy = JsonUtil.getBean(JsonUtil.getString(t, "data"), ArrayList::class.java) as ArrayList<Map<String, Any?>>
                            var list = ArrayList<SubProfitInfo>()
                            val letterList = ArrayList<String>()
                            mapLisy.forEach {
                                // A group with a non-empty type adds a header at the current list
                                // size, and that index is recorded before the header is appended.
                                // For example, groups A with two rows and B with one give
                                // A-header, a1, a2, B-header, b1, with A at 0 and B at 3.
                                if (!StringUtil.isEmpty(it["type"] as CharSequence?)) {
                                    val subProfitInfo = SubProfitInfo()
                                    subProfitInfo.type = it["type"] as String
                                    letterPositionMap.put(it["type"] as String, list.size)
                                    letterPositionList.add(list.size)
                                    letterList.add(it["type"] as String)
                                    val quickSideBarView: QuickSideBarView = findViewById(R.id.sub_sidebar) as QuickSideBarView
                                    // The side bar gets the letters gathered so far at every
                                    // header, so after the loop it holds all types in order.
                                    quickSideBarView.setLetters(letterList)
                                    list.add(subProfitInfo)
                                }
                                // The group's rows are turned back into JSON and parsed as
                                // SubProfitInfo beans, then appended after the header; a group
                                // without a type adds only these rows.
                                val objectList = JsonUtil.toJson(it["subbranchList"])
                                val subProfitInfos = JsonUtil.getBeanList(objectList, SubProfitInfo().javaClass)
                                list.addAll(subProfitInfos)
                            }
                            if (list.size == 0) {
                                val mRecyclerView: RecyclerView = findViewById(R.id.sub_profit_recycler) as RecyclerView
                                mRecyclerView.visibility = View.GONE

                                val inflate: LinearLayout = findViewById(R.id.layout_default) as LinearLayout
                                inflate.visibility = View.VISIBLE

                                val tips: TextView = findViewById(R.id.no_default_tips) as TextView
                                tips.text = "暂无数据"
                            } else {
                                mAdapter.setNewData(list)
                                // The adapter receives the same header-index list instance this
                                // activity uses to skip clicks.
                                mAdapter.letterPositionList = letterPositionList
                            }

                        } else {
                            // On failure the server's msg is toasted if present, and the list is
                            // left unchanged.
                            val msg = JsonUtil.getString(t, "msg")
                            if (!StringUtil.isEmpty(msg)) {
                                ToastUtils.toastShort(msg)
                            }
                        }
                    }

                    override fun onError(call: okhttp3.Call?, response: Response?, e: Exception?) {
                        // Errors are also ignored once the activity is destroyed; otherwise
                        // loading is cleared after the base handling.
                        if (this@SubProfitListActivity.isDestroyed) {
                            return
                        }
                        super.onError(call, response, e)
                        showLoading(false)
                    }
                })
    }
}
