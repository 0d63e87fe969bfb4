/*
 * Shows the list of records for one gift order. Callers open it through start, which puts the
 * order id in the intent under KEY_ID. onCreate reads the id back, attaches an empty adapter to a
 * list whose layout manager refuses vertical scrolling, and calls getData. getData fetches the
 * records from GIFT_ORDER_GET_LIST and either fills the adapter or shows the default empty layout.
 */
package com.pelrebex.sanguo.personal.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.pelrebex.sanguo.R
import com.pelrebex.sanguo.app.UrlCenter
import com.pelrebex.sanguo.personal.adapter.GiftOrderRecordAdapter
import com.pelrebex.sanguo.personal.bean.GiftOrderRecordBean
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.briraria.android.baseuicomponent.activity.BaseActivity
import com.briraria.android.frameworkbase.utils.JsonUtil

import kotlinx.android.synthetic.main.activity_gift_order_record.*

import okhttp3.Call
import okhttp3.Response

class GiftOrderRecordActivity : BaseActivity() {

    /**
     * Sent as the orderId parameter of every fetch, and set once from the intent in onCreate.
     */
    private var orderId = ""
    private lateinit var mAdapter: GiftOrderRecordAdapter

    override fun createDataView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.activity_gift_order_record, container, false)!!
    }

    companion object {
        val KEY_ID = "keyId"

        fun start(context: Context, orderId:String){
            context.startActivity(Intent(context, GiftOrderRecordActivity::class.java).putExtra(KEY_ID, orderId))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra falls back to an empty id, which getData still sends as the orderId
        // parameter.
        orderId = intent.getStringExtra(KEY_ID) ?: ""
        title = "领取记录"
        enableBackButton()

        mAdapter = GiftOrderRecordAdapter(null)

        // The overridden layout manager reports that it cannot scroll vertically, so the list does
        // not scroll on its own.
        recyclerView.layoutManager = object : LinearLayoutManager(this){
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        recyclerView.adapter = mAdapter

        getData()
    }

    private fun getData() {
        OkGo.get<String>(UrlCenter.GIFT_ORDER_GET_LIST).params("orderId", orderId).execute(object : StringCallback(){
            override fun onSuccess(t: String?, call: Call?, response: Response?) {
                if (isDestroyed) return
                // The records are parsed as a list of GiftOrderRecordBean from the data field of
                // the response body.
                val dataList = JsonUtil.getBeanList(JsonUtil.getString(t, "data"),GiftOrderRecordBean::class.java)
                // With zero records the list is hidden and layout_default is shown; otherwise the
                // list is shown and its data is replaced with the new records.
                if (dataList.size == 0) {
                    layout_default.visibility = View.VISIBLE
                    recyclerView.visibility = View.GONE
                } else {
                    layout_default.visibility = View.GONE
                    recyclerView.visibility = View.VISIBLE
                    mAdapter.setNewData(dataList)
                }
            }
        })
    }
}
