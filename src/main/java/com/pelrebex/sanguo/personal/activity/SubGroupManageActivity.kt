/*
 * Shows the sub-account groups fetched from the server in a list, and hands a tapped group's id to
 * start for SubSetGroupActivity. onCreate registers on the default EventBus, builds the list and
 * fetches, then wires the item click, and onDestroy unregisters. A SubSetEvent with isRefresh set
 * fetches again, so changes made on other screens are reloaded here.
 */
package com.pelrebex.sanguo.personal.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.pelrebex.sanguo.R
import com.pelrebex.sanguo.account.AccountManager
import com.pelrebex.sanguo.app.UrlCenter
import com.pelrebex.sanguo.personal.adapter.SubGroupAdapter
import com.pelrebex.sanguo.personal.bean.SubGroupInfo
import com.pelrebex.sanguo.personal.utils.ToastUtils
import com.pelrebex.sanguo.purchase_management.product.SubSetEvent
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.briraria.android.baseuicomponent.activity.BaseActivity
import com.briraria.android.frameworkbase.utils.JsonUtil
import com.briraria.android.frameworkbase.utils.StringUtil

import kotlinx.android.synthetic.main.activity_sub_group_manage.*

import okhttp3.Call
import okhttp3.Response

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SubGroupManageActivity : BaseActivity() {
    /**
     * Replaced by a new list on each successful fetch, and each new list is passed to the adapter
     * through setNewData.
     */
    var mData: MutableList<SubGroupInfo> = mutableListOf<SubGroupInfo>()
    lateinit var mAdapter: SubGroupAdapter

    override fun createDataView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.activity_sub_group_manage, null, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        initViewData()
        initListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun initTitleBar() {
        customToolbar.title = "分组管理"
        customToolbar.enableBackButton()
    }

    private fun initViewData() {
        subManageRecycler.layoutManager = LinearLayoutManager(this)
        mAdapter = SubGroupAdapter(R.layout.sub_group_item, mData)
        subManageRecycler.adapter = mAdapter

        getData()
    }

    /**
     * Must run after initViewData, which assigns the lateinit mAdapter used here.
     */
    private fun initListener() {
        // Passes start the key SubSetGroupActivity.KEY_ID, the tapped group's id and the target
        // class. The !! throws if the adapter has no item at that position.
        mAdapter.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { view, position ->
            start(SubSetGroupActivity.KEY_ID, mAdapter.getItem(position)!!.id, SubSetGroupActivity::class.java)
        })
    }

    private fun getData() {
        showLoading(true)
        // The access token from AccountManager is sent in a token header.
        OkGo.get(UrlCenter.SUBACCOUNT_INFO_GROUP).headers("token", AccountManager.getTokenInfo().accessToken)
                .execute(object : StringCallback() {
                    override fun onSuccess(t: String?, call: Call?, response: Response?) {
                        // The response can arrive after the screen is closed, and returning early
                        // keeps the callback from touching destroyed views.
                        if (isDestroyed) {
                            return
                        }
                        showLoading(false)
                        if (JsonUtil.getBoolean(t, "success")) {
                            // The list sits two levels deep. For example,
                            // {"success":true,"data":{"data":[...]}} yields the inner array, which
                            // is then parsed into SubGroupInfo items.
                            var data = JsonUtil.getString(t, "data")
                            data = JsonUtil.getString(data, "data")
                            mData = JsonUtil.getBeanList(data, SubGroupInfo::class.java)
                            // An empty list shows the default layout and hides the recycler, and
                            // the adapter still receives the empty list below.
                            if (mData.isEmpty()) {
                                layout_default.visibility = View.VISIBLE
                                subManageRecycler.visibility = View.GONE
                            }
                            mAdapter.setNewData(mData)
                        } else {
                            // On failure the server's msg is toasted only when non-empty, so a
                            // missing message shows nothing.
                            val message = JsonUtil.getString(t, "msg")
                            if (!StringUtil.isEmpty(message)) {
                                ToastUtils.toastShort(message)
                            }
                        }
                    }

                    override fun onError(call: Call?, response: Response?, e: Exception?) {
                        if (isDestroyed) {
                            return
                        }
                        // Uses the same destroyed check as onSuccess, and then turns the loading
                        // indicator off.
                        super.onError(call, response, e)
                        showLoading(false)
                    }
                })
    }

    /**
     * Runs on the main thread, so getData can show loading and later update views. Events without
     * isRefresh are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SubSetEvent) {
        if (event.isRefresh) {
            getData()
        }
    }
}
