/*
 * Shows a paged list of one sub-account's income records, with totals in a list header and a
 * floating date label above the list. initDataView builds the header and adapter and then calls
 * getData, which requests page pageNum for the sub-account named by the INTENT_KEY_ID extra. Each
 * response fills the header totals and flattens the "incomeLists" groups into a date row followed
 * by that date's records. The first page replaces the adapter's data and, if it is full, installs
 * a load-more listener that raises pageNum and calls getData again to append. titleList holds the
 * data indices of date rows, and the scroll listener uses it to pick the label's text.
 */
package com.pelrebex.sanguo.personal.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.pelrebex.sanguo.R
import com.pelrebex.sanguo.account.AccountManager
import com.pelrebex.sanguo.app.UrlCenter
import com.pelrebex.sanguo.personal.adapter.SubProfitDetailAdapter
import com.pelrebex.sanguo.personal.bean.SubIncomeInfo
import com.pelrebex.sanguo.personal.bean.SubProfitDetailInfo
import com.pelrebex.sanguo.personal.utils.ScaleFormatUtil
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.briraria.android.baseuicomponent.activity.BaseActivity
import com.briraria.android.frameworkbase.utils.JsonUtil
import com.briraria.android.frameworkbase.utils.StringUtil

import kotlinx.android.synthetic.main.activity_sub_profit_detail.*

import okhttp3.Call
import okhttp3.Response

class SubProfitDetailActivity : BaseActivity() {
    override fun createDataView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.activity_sub_profit_detail, null)

    }

    /**
     * Last first-visible layout position the scroll listener handled, so titleList is only
     * rescanned when that position changes; -1 means nothing has been handled yet.
     */
    private var thisPosition = -1
    /**
     * True while a load-more request is pending: it makes getData append instead of replace, and
     * keeps onLoadMoreRequested from queuing another page; both callbacks clear it.
     */
    private var isLoadMore = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    private lateinit var mAdapter: SubProfitDetailAdapter
    private lateinit var headerView: View
    /**
     * Page requested by getData; it starts at 1 and is raised only just before a load-more call.
     */
    private var pageNum = 1
    private val pageSize = 20

    override fun initTitleBar() {
        setTitle("收益详情")
        customToolbar.enableBackButton()
        customToolbar.addRightButton("收益说明", View.OnClickListener {
            // Opens ExplainActivity with a title extra and type "9".
            startActivity(Intent(this, ExplainActivity()::class.java)
                    .putExtra("titleKey", "收益说明").putExtra("type", "9"))
        }).textSize = 14f;
    }

    override fun initDataView() {


        // The header must exist before getData runs, because the success callback writes the
        // totals into its text views; that is why getData is called last here.
        headerView = LayoutInflater.from(this).inflate(R.layout.sub_profit_detail_header, null, false)
        mAdapter = SubProfitDetailAdapter(R.layout.sub_profit_detail_item, null)
        mAdapter.addHeaderView(headerView)
        profit_detail_recycler.layoutManager = LinearLayoutManager(this)
        profit_detail_recycler.adapter = mAdapter
        getData()
    }

    override fun loadListener() {

        // Opens IncomeInfoActivity with the clicked entry's id; date rows are SubProfitDetailInfo
        // entries too, where only date is set here.
        mAdapter.setOnItemClickListener { view, position ->
            startActivity(Intent(this, IncomeInfoActivity()::class.java)
                    .putExtra("tradeId", (mAdapter.data[position] as SubProfitDetailInfo).id)
                    .putExtra("type", "子账号收益"))
        }

        // Shows the date of the section scrolled past at the top of the list
        profit_detail_recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager: LinearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                // Layout position 0 is the header, so at the top of the list the floating label is
                // hidden.
                if (layoutManager.findFirstVisibleItemPosition() == 0) {
                    sub_detail_tv_title.visibility = View.GONE
                    return
                }

                if (thisPosition == layoutManager.findFirstVisibleItemPosition()) {
                    return
                }
                thisPosition = layoutManager.findFirstVisibleItemPosition()
                // Data index i sits at layout position i + 1 behind the header, so thisPosition >
                // i means that date row is at the top or already scrolled past; the last match
                // wins. Example: titleList [0, 5] with first visible position 6 shows
                // data[5].date.
                mAdapter.titleList.forEach {
                    val intValue = it.toInt()
                    if (thisPosition > intValue) {
                        sub_detail_tv_title.visibility = View.VISIBLE
                        sub_detail_tv_title.text = (mAdapter.data[intValue] as SubProfitDetailInfo).date
                    }
                }

            }
        })
    }

    companion object {
        /**
         * Extra key for the sub-account id sent as the subAccountId parameter.
         */
        var INTENT_KEY_ID = "subAccountId"
    }

    fun getData() {
        showLoading(true)
        OkGo.get(UrlCenter.SUB_PROFIT_DETAIL)
                .headers("token", AccountManager.getTokenInfo().accessToken)
                .params("subAccountId", intent.getStringExtra(INTENT_KEY_ID))
                .params("pageSize", pageSize)
                .params("pageNum", pageNum)
                .execute(object : StringCallback() {
                    override fun onSuccess(result: String?, call: Call?, response: Response?) {
                        // A destroyed activity's views are left untouched; isLoadMore is not
                        // cleared on this path.
                        if (isDestroyed) {
                            return
                        }
                        showLoading(false)
                        val success = JsonUtil.getBoolean(result, "success");
                        // If success is false, the only effect is clearing isLoadMore at the end.
                        if (success) {
                            val dataJson = JsonUtil.getString(result, "data");

                            val bean = JsonUtil.getBean(dataJson, SubIncomeInfo::class.java)
                            headerView.findViewById<TextView>(R.id.tv_income_total_number).text = ScaleFormatUtil.scaleDouble(bean.totalIncome)
                            headerView.findViewById<TextView>(R.id.tv_main_all_money).text = ScaleFormatUtil.scaleDouble(bean.fatherTotalIncome)
                            // The header totals are rewritten on every page, load-more pages
                            // included.
                            headerView.findViewById<TextView>(R.id.tv_order_all_money).text = ScaleFormatUtil.scaleDouble(bean.indentTotalMoney.hostoryAmtTotal)
                            val json = JsonUtil.getString(dataJson, "incomeLists")

                            val list = JsonUtil.getBean(json, arrayListOf<Map<String, Object?>>().javaClass)

                            val titleList = ArrayList<Int>()
                            val data = ArrayList<SubProfitDetailInfo>()
                            list.forEach {

                                val titleBean = SubProfitDetailInfo()
                                // A date row is added only when time is non-empty and differs from
                                // thisTitle. Its index is data.size + mAdapter.dataSize, the slot
                                // it will have after this page is appended. Example: the adapter
                                // holds 23 rows and 4 are built so far, so the index is 27.
                                if (!StringUtil.isEmpty(it["time"] as CharSequence?) && !thisTitle.equals(it["time"])) {
                                    titleBean.date = StringUtil.isEmptyStr(it["time"] as String?)
                                    titleList.add(data.size + mAdapter.dataSize)
                                    data.add(titleBean)
                                    thisTitle = titleBean.date
                                }
                                // Records for this group follow its date row in the same order.
                                val beanList = JsonUtil.getBeanList(JsonUtil.toJson(it["transactionRecordList"]), SubProfitDetailInfo().javaClass)
                                data.addAll(beanList)

                            }
                            if (isLoadMore) {
                                mAdapter.addDataNoChanged(data)
                                mAdapter.titleList.addAll(titleList)
                                // The inserted range starts at the first appended row, i.e. the
                                // header plus the new size minus this page's row count.
                                mAdapter.notifyItemRangeInserted(mAdapter.headerLayoutCount + mAdapter.dataSize - data.size, data.size)
                                // Only record rows are counted, not date rows. Example: 22 rows
                                // with 3 date rows gives 19 < 20, so load-more is turned off.
                                if (data.size - titleList.size < pageSize) {
                                    mAdapter.setEnableLoadMore(false)
                                } else {
                                    mAdapter.loadMoreComplete()
                                }
                            } else {
                                if (data.size == 0) {
                                    layout_default.visibility = View.VISIBLE
                                } else {
                                    // On the first page date rows count toward pageSize. Example:
                                    // 18 records plus 2 date rows reaches 20, so the listener is
                                    // installed.
                                    if (data.size >= pageSize) {
                                        mAdapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
                                            override fun onLoadMoreRequested() {

                                              // The 500 ms delay runs the page bump and request on
                                              // the main thread; the isLoadMore check skips
                                              // triggers while one is still pending.
                                              if (!isLoadMore) {
                                                  Handler().postDelayed(Runnable() {
                                                      pageNum++
                                                      isLoadMore = true
                                                      getData()
                                                  },500)
                                              }
                                            }
                                        })
                                    }
                                    // The first page replaces both the rows and titleList instead
                                    // of appending to them.
                                    mAdapter.setNewData(data)
                                    mAdapter.titleList = titleList
                                }

                            }
                        }
                        // Cleared after every successful response so the next load-more trigger
                        // can fire.
                        isLoadMore = false
                    }

                    override fun onError(call: Call?, response: Response?, e: Exception?) {
                        if (isDestroyed) {
                            return
                        }
                        super.onError(call, response, e)
                        showLoading(false)
                        // pageNum is not rolled back here, so the next trigger asks for the
                        // following page.
                        isLoadMore = false
                    }
                })

    }

    /**
     * Date of the last date row emitted. It carries over between pages, so a date group that
     * continues onto the next page gets no second date row.
     */
    private var thisTitle: String = ""


}
