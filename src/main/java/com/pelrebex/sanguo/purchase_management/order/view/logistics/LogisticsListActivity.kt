/*
 * Shows the shipments handed in by the caller as OrderExpress items, under a header that gives
 * their count, and opens a detail screen for a tapped one. initDataView builds the list and the
 * adapter. It then posts every express number and every code, each set joined by commas, to the
 * sales express endpoint along with the account token. On a success code, the reply's data object
 * is read by express number. The matching entries get their state and ExpressInfo set in place,
 * and the adapter is refreshed.
 */
package com.pelrebex.sanguo.purchase_management.order.view.logistics

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.pelrebex.sanguo.R
import com.pelrebex.sanguo.account.AccountManager
import com.pelrebex.sanguo.app.UrlCenter
import com.pelrebex.sanguo.personal.adapter.MyItemDecoration
import com.pelrebex.sanguo.personal.utils.ToastUtils
import com.pelrebex.sanguo.purchase_management.order.OrderExpress
import com.pelrebex.sanguo.purchase_management.order.model.ExpressInfo
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.request.PostRequest
import com.briraria.android.baseuicomponent.activity.BaseActivity
import com.briraria.android.frameworkbase.utils.JsonUtil
import com.briraria.android.frameworkbase.utils.StringUtil
import com.uuzuche.lib_zxing.DisplayUtil
import kotlinx.android.synthetic.main.activity_logistics_list.*
import okhttp3.Call
import okhttp3.Response

class LogisticsListActivity : BaseActivity() {
    companion object {
        /**
         * These are the intent extra keys: KEY_DATA carries the OrderExpress list, and KEY_IMG_URL
         * carries a string that is passed unchanged to LogisticsInfoActivity.
         */
        val KEY_DATA = "keyData"
        val KEY_IMG_URL = "goodsImgUrl"
    }

    private lateinit var mAdapter: LogisticsListAdapter
    /**
     * The adapter is built on this same list instance, so getExpressState edits rows in place and
     * only needs a notify to redraw.
     */
    private var expressList = arrayListOf<OrderExpress>()

    override fun createDataView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.activity_logistics_list, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initTitleBar() {
        enableBackButton()
        setTitle("查看物流")
    }

    override fun initDataView() {
        val data = intent.getParcelableArrayListExtra<OrderExpress>(KEY_DATA)
        // A missing extra gives an empty list, so the header shows 0 and the request still goes
        // out with empty number and code strings.
        expressList = data ?: arrayListOf()

        //list header
        val header = LayoutInflater.from(this).inflate(R.layout.logistics_header, null, false);
        val headerTips = header.findViewById<TextView>(R.id.logistics_header_tips)!!;
        headerTips.text = getString(R.string.logistics_header_tips, expressList.size)

        //recycler
        logisticsRecycler.layoutManager = LinearLayoutManager(this)
        logisticsRecycler.addItemDecoration(MyItemDecoration(DisplayUtil.dip2px(this, 6.0f)))
        mAdapter = LogisticsListAdapter(R.layout.logistics_list_item, expressList)
        // The header takes the adapter's first position, ahead of the data rows.
        mAdapter.addHeaderView(header)
        logisticsRecycler.adapter = mAdapter

        getExpressData(getExpressId())
    }

    /**
     * mAdapter is lateinit and assigned in initDataView, so this must run after initDataView or it
     * throws.
     */
    override fun loadListener() {
        mAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                // The position is used directly as an index into expressList.
                LogisticsInfoActivity.starter(this@LogisticsListActivity
                        , expressList[position].expressNumber, expressList[position].expressCompany
                        , expressList[position].expressCode, intent.getStringExtra(KEY_IMG_URL))
            }
        })
    }

    private fun getExpressData(expressNumber: String) {
        // Both callbacks hide the loading indicator, except when the activity is already
        // destroyed; in that case they return before touching any views.
        showLoading(true)
        var expressUrl = UrlCenter.SALES_EXPRESS_INFO
        (OkGo.post(expressUrl)
                .headers("token", AccountManager.getTokenInfo().accessToken)
                .params("expressCode", getExpressCode())
                .params("num", expressNumber) as PostRequest)
                .execute(object : StringCallback() {
                    override fun onSuccess(s: String?, call: Call?, response: Response?) {
                        if (this@LogisticsListActivity.isDestroyed) {
                            return
                        }
                        showLoading(false)
                        // Only code 1 counts as success. Any other code shows the reply's msg as a
                        // toast when msg is non-empty.
                        var code = JsonUtil.getInt(s, "code")
                        if (code == 1) {
                            var data = JsonUtil.getString(s, "data")
                            getExpressState(data)
                        } else {
                            var msg = JsonUtil.getString(s, "msg")
                            if (!StringUtil.isEmpty(msg)) {
                                ToastUtils.toastShort(msg)
                            }
                        }
                    }

                    override fun onError(call: Call?, response: Response?, e: Exception?) {
                        if (this@LogisticsListActivity.isDestroyed) {
                            return
                        }
                        super.onError(call, response, e)
                        showLoading(false)
                    }

                })

    }

    /**
     * Joins every express number with commas and drops the trailing comma. For example, numbers A1
     * and B2 build "A1,B2," and return "A1,B2". An empty list returns an empty string.
     */
    private fun getExpressId(): String {
        var expressIds = StringBuffer()
        for (item in expressList) {
            expressIds.append(item.expressNumber + ",")
        }
        if (expressIds.isEmpty()) {
            return ""
        }
        var ids = expressIds.toString().substring(0, expressIds.length - 1)
        return ids
    }

    /**
     * Builds the code string the same way, so the codes line up by position with the numbers from
     * getExpressId.
     */
    private fun getExpressCode(): String {
        var expressCodes = StringBuffer()
        for (item in expressList) {
            expressCodes.append(item.expressCode + ",")
        }
        var codes = ""
        if (StringUtil.isEmpty(expressCodes)) {
            codes = ""
        } else {
            codes = expressCodes.toString().substring(0, expressCodes.length - 1)
        }
        return codes
    }

    /*
   对总垛发货信息进行初始化
    */
    private fun getExpressState(jsonStr: String) {
        // jsonStr is read as a JSON object keyed by express number, and numbers with no entry are
        // skipped and keep their old state. If an entry parses to null, the method returns at
        // once, leaving later entries unset and the adapter not notified.
        var size = expressList.size
        for (i in 0..size - 1) {
            if (StringUtil.isEmpty(JsonUtil.getString(jsonStr, expressList[i].expressNumber))) {
                continue
            }
            var item = JsonUtil.getBean(JsonUtil.getString(jsonStr, expressList[i].expressNumber), ExpressInfo::class.java)
            if (item == null) return
            // The state passes through StringUtil.isEmptyStr before it is stored, alongside the
            // full ExpressInfo.
            expressList[i].state = StringUtil.isEmptyStr(item.state)
            expressList[i].expressInfo = item

        }
        mAdapter.notifyDataSetChanged()
    }
}
