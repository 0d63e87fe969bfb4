/*
 * Edits one member group: it loads the group's detail and its member list, lets the user change
 * the name and profit ratio or remove members, then saves. onCreate reads the group id from the
 * intent and picks the query parameter name, then initViewData sends the detail request
 * (getGroupInfo) and the member request through SubAccountHttpUtil, whose results come back
 * through handler. The adapter collects the members marked for removal, removeData sends them, and
 * saveData sends the edited fields. On success saveData, and removeData when isChanged is true,
 * post SubSetEvent, which this activity also receives to reload its members. It registers with
 * EventBus in onCreate and unregisters in onDestroy.
 */
package com.pelrebex.sanguo.personal.activity

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelrebex.sanguo.R
import com.pelrebex.sanguo.account.AccountManager
import com.pelrebex.sanguo.app.UrlCenter
import com.pelrebex.sanguo.personal.adapter.SubAccountAdapter
import com.pelrebex.sanguo.personal.bean.SubAccountInfo
import com.pelrebex.sanguo.personal.bean.SubGroupDetail
import com.pelrebex.sanguo.personal.utils.ResourcesUtil
import com.pelrebex.sanguo.personal.utils.SubAccountHttpUtil
import com.pelrebex.sanguo.personal.utils.ToastUtils
import com.pelrebex.sanguo.purchase_management.product.SubSetEvent
import com.pelrebex.sanguo.purchase_management.utils.TextUtil
import com.pelrebex.sanguo.purchase_management.widgets.dialog.SimpleDialog
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.request.GetRequest
import com.briraria.android.baseuicomponent.activity.BaseActivity
import com.briraria.android.frameworkbase.utils.JsonUtil
import com.briraria.android.frameworkbase.utils.StringUtil

import kotlinx.android.synthetic.main.activity_sub_set_group.*
import kotlinx.android.synthetic.main.sub_set_group_header.view.*

import okhttp3.Call
import okhttp3.Response

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as its own click listener; onClick routes the three header controls by view id.
 */
class SubSetGroupActivity : BaseActivity(), View.OnClickListener {
    /**
     * Sent under the parameter named by id in getGroupInfo, and as "id" in removeData; saveData
     * also sends it except in message mode.
     */
    private var groupId: String = ""
    private lateinit var headerView: View
    private lateinit var mAdapter: SubAccountAdapter
    private lateinit var httpUtil: SubAccountHttpUtil
    private lateinit var groupDetail: SubGroupDetail
    private lateinit var btnComplete: Button
    /**
     * Flips on every tap of remove_layout; removeData copies it into the adapter after a
     * successful removal.
     */
    private var isRemove: Boolean = false
    //默认需要其他人ID来查询分组详情
    private var id: String = "id"

    override fun createDataView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.activity_sub_set_group, null)
    }


    /**
     * Copy of the members from the last non-empty load, used by showRemoveDialog to restore the
     * list when a removal is cancelled.
     */
    private var mData: MutableList<SubAccountInfo> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        // Must be set before initViewData, which copies it into httpUtil.isMsg.
        isMsgFlag = !StringUtil.isEmpty(intent.getStringExtra(KEY_MESSAGE_TARGET_ID))
        if (isMsgFlag) {
            //更换参数
            id = "sysGroupId"
            // In message mode the detail query uses "sysGroupId", and saveData sends
            // groupDetail.id instead of this value.
            groupId = intent.getStringExtra(KEY_MESSAGE_TARGET_ID) ?: ""
        } else {
            groupId = intent.getStringExtra(KEY_ID) ?: ""
        }

        // initViewData inflates headerView, which initListener then uses, so this order is
        // required.
        initViewData()
        initListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun initTitleBar() {
        // The back button closes silently only when nothing is marked for removal and either the
        // detail has not loaded or both the profit ratio and the name still equal the loaded detail.
        getCustomToolbar().enableBackButton(View.OnClickListener {
            //            没有要移除的成员且内容未修改时直接关闭
            if (mAdapter.removeData.size <= 0
                    && (!::groupDetail.isInitialized
                    || (groupDetail.profitRatio == TextUtil.getEditTextString(headerView.edit_profit)
                    && groupDetail.name == TextUtil.getEditTextString(headerView.edit_name)))) {
                finish()
            } else {
                // Confirming sends the removal with isChanged false, so the list is not redrawn,
                // and then the save, which closes the screen on success; the two requests are not
                // chained.
                SimpleDialog.saveEditDialogShow(this, object : SimpleDialog.OnDialogListener {
                    override fun onConfirm() {
                        removeData(false)
                        saveData()
                    }

                    override fun onCancel() {
                        finish()
                    }

                })
            }

        })
        getCustomToolbar().setTitle("设置分组")
        // The profit watcher enables or disables this button according to whether the profit field
        // is empty.
        btnComplete = getCustomToolbar().addRightButton("完成", View.OnClickListener {
            //为了完成，那么不清楚加入集合。直接清除
            removeData(false)
            saveData()
        })
    }

    private fun initViewData() {
        // SubAccountHttpUtil reports member results to handler, so handler must exist before this
        // call.
        httpUtil = SubAccountHttpUtil(handler)
        httpUtil.isMsg = isMsgFlag
//        设置分组界面
        setGroupRecycler.layoutManager = LinearLayoutManager(this)
        mAdapter = SubAccountAdapter(R.layout.sub_account_item, httpUtil.subInfoList)
//        头部
        headerView = LayoutInflater.from(this).inflate(R.layout.sub_set_group_header, null, false)
        mAdapter.addHeaderView(headerView)
        setGroupRecycler.adapter = mAdapter
//        详情接口
        showLoading(true)
        getGroupInfo()
//        成员接口
        httpUtil.getSubDataStore(groupId)
    }

    private fun initListener() {
//        添加
        headerView.add_layout.setOnClickListener(this)
//        移除
        headerView.remove_layout.setOnClickListener(this)
//        说明
        headerView.iv_branch.setOnClickListener(this)

        headerView.edit_profit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // A non-empty value shows the suffix, is clamped to profitRatioMax and enables
            // Complete. For example, with max "30", typing "45" resets the text to "30" and moves
            // the cursor to the end; the reset fires this method again with 30, which is not above
            // 30, so it stops.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
//                分利润输入框限制
                if (!StringUtil.isEmpty(s)) {
//                如果大于
                    var number = StringUtil.getInt(s.toString())
                    if (headerView.edit_profit_char.visibility != View.VISIBLE) {
                        headerView.edit_profit_char.visibility = View.VISIBLE
                    }
                    if (this@SubSetGroupActivity::groupDetail.isInitialized
                            && number > StringUtil.getInt(groupDetail.profitRatioMax)) {
                        headerView.edit_profit.setText(groupDetail.profitRatioMax)
                        headerView.edit_profit.setSelection(headerView.edit_profit.length())
                    }
                    btnComplete.setTextColor(ResourcesUtil.getColor(R.color.title_complete_off))
                    btnComplete.setEnabled(true)


                } else {
                    if (headerView.edit_profit_char.visibility != View.GONE) {
                        headerView.edit_profit_char.visibility = View.GONE
                    }
                    btnComplete.setTextColor(ResourcesUtil.getColor(R.color.title_complete_no))
                    btnComplete.setEnabled(false)
                }
            }
        })
        // Keeps sub_set_tv_title showing the letter section for the first visible row.
        setGroupRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                var layoutManager = recyclerView.layoutManager as LinearLayoutManager
                // Position 0 is the header view, so the title is hidden while the header shows.
                if (layoutManager.findFirstVisibleItemPosition() == 0) {
                    sub_set_tv_title.visibility = View.GONE
                    return
                }
                // Skips the letter scan while the first visible row stays the same.
                if (thisPosition == layoutManager.findFirstVisibleItemPosition()) {
                    return
                }
                thisPosition = layoutManager.findFirstVisibleItemPosition()
                // Every letter whose stored position is below thisPosition overwrites the title,
                // so the last match wins. With A at 1 and B at 5, position 6 shows "B", and
                // position 5 still shows "A" because the test is strict.
                for (mData in httpUtil.letters) {
                    if (thisPosition > httpUtil.letterPositionMap.get(mData)!!) {
                        sub_set_tv_title.visibility = View.VISIBLE
                        sub_set_tv_title.text = mData

                    }
                }
            }
        })
    }

    /**
     * First visible position from the last scroll that changed it; starts at 0.
     */
    private var thisPosition: Int = 0

    override fun onClick(v: View?) {
        // This local id holds a view id and hides the field id, which names the query parameter.
        var id = v?.id
//        添加界面
        if (id == headerView.add_layout.id) {
            start(SubAddMemberActivity.KEY_ID, groupId, SubAddMemberActivity().javaClass)
        } else if (id == headerView.remove_layout.id) {
//            移除界面
//            点击移除按钮直接显示多选框
            isRemove = !isRemove

            // Entering remove mode redraws only the member rows, offset by the header count.
            if (isRemove) {
                headerView.tv_remove.text = "移除成员完成"
                mAdapter.isRemove = isRemove
                mAdapter.notifyItemRangeChanged(mAdapter.headerLayoutCount, mAdapter.dataSize)
                return
            }
//            如果isRemove为false
            if (mAdapter.removeData.size == 0) {
                headerView.tv_remove.text = "移除成员"
                mAdapter.isRemove = false
                mAdapter.setData(httpUtil.subInfoList)
                mAdapter.notifyItemRangeChanged(mAdapter.headerLayoutCount, mAdapter.dataSize)
            } else {
//                移除数据
                removeData(true)
            }
        } else if (id == headerView.iv_branch.id) {
            var msgName: String = "7"
            ExplainActivity.start(this, msgName, "说明")
        }
    }

    /**
     * Receives the member-list results from SubAccountHttpUtil.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                SubAccountHttpUtil.RETURN_SUCCESS -> {
                    showLoading(false)
                    //没有成员
                    if (httpUtil.subInfoList.size == 0) {
                        headerView.remove_layout.visibility = View.GONE
                        return
                    }
                    mData.clear()
                    mData.addAll(httpUtil.subInfoList)
                    mAdapter.setData(httpUtil.subInfoList)
                    headerView.remove_layout.visibility = View.VISIBLE
                    mAdapter.notifyItemRangeChanged(mAdapter.headerLayoutCount, mAdapter.dataSize)
                    // The count from the adapter replaces the number set by getGroupInfo if this
                    // response arrives later.
                    headerView.tv_group_num.text = String.format(getString(R.string.sub_set_title_group), mAdapter.getGroupSize())
                }
                SubAccountHttpUtil.RETURN_ERROR -> {
                    showLoading(false)
                }
            }
        }
    }

    /**
     * On confirm it removes the selection. On cancel with isChanged it restores the list from
     * mData and leaves remove mode; without isChanged it closes the screen. Both cancel paths
     * clear the selection.
     */
    fun showRemoveDialog(isChanged: Boolean) {
        var simpleContext = SimpleDialog.SimpleContent("提示", "是否确认删除", "取消", "确定", false)
        SimpleDialog.show(this, simpleContext, object : SimpleDialog.OnDialogListener {
            override fun onConfirm() {
                removeData(isChanged)
            }

            override fun onCancel() {
//                如果是点击取消
//                如果从头部发出的取消
                if (isChanged) {
                    headerView.tv_remove.text = "移除成员"
                    httpUtil.subInfoList.clear()
                    httpUtil.subInfoList.addAll(mData)
                    mAdapter.isRemove = false
                    mAdapter.setData(httpUtil.subInfoList)
                    mAdapter.notifyItemRangeChanged(mAdapter.headerLayoutCount, mAdapter.dataSize)

                } else
                    finish()
                mAdapter.removeData.clear()
            }

        });
    }


    fun removeData(isChanged: Boolean) {
        // An empty id string means nothing is selected, so no request is sent and no loading is
        // shown.
        var removeId: String? = mAdapter.getRemoveId()
        if (StringUtil.isEmpty(removeId)) return
        showLoading(true)
        // Sends groupId as "id" even in message mode, unlike saveData.
        var ok_http = OkGo.get(UrlCenter.REMOVE_GROUP)
        ok_http.headers("token", AccountManager.getTokenInfo().getAccessToken())
                .params("memberIds", removeId!!)
                .params("id", groupId)
                .execute(object : StringCallback() {
                    override fun onSuccess(s: String?, call: Call?, response: Response?) {
                        // The response can arrive after the activity is destroyed, and its views
                        // must not be touched then.
                        if (isDestroyed) {
                            return
                        }
                        showLoading(false)
                        if (JsonUtil.getBoolean(s, "success")) {
                            // With isChanged false only the toast shows, since those callers also
                            // save and close the screen.
                            if (isChanged) {
//                    移除成功则重新显示
                                headerView.tv_remove.text = "移除成员"
                                mAdapter.isRemove = isRemove
                                // Redraws every row, header included, after the removal.
                                mAdapter.notifyDataSetChanged()
                                headerView.tv_group_num.text = String.format(getString(R.string.sub_set_title_group), mAdapter.getGroupSize())
                                mAdapter.removeData.clear()
//更新主界面
                                EventBus.getDefault().post(SubSetEvent(true))

                            }
                            ToastUtils.toastShort("移除完成")
                        } else {
                            // On failure the server's msg is shown only if it is non-empty.
                            var mag = JsonUtil.getString(s, "msg")
                            if (!StringUtil.isEmpty(mag)) {
                                ToastUtils.toastShort(mag)
                            }

                        }
                    }

                    override fun onError(call: Call?, response: Response?, e: Exception?) {
                        if (isDestroyed) {
                            return
                        }
                        super.onError(call, response, e)
                        showLoading(false)
                    }
                })

    }


    fun getGroupInfo() {
        var http_ok = OkGo.get(UrlCenter.SUBACCOUNT_GROUP_DRTAIL)
        (http_ok.headers("token", AccountManager.getTokenInfo().getAccessToken())
                .params(id, groupId) as GetRequest).execute(object : StringCallback() {
            override fun onSuccess(s: String?, call: Call?, response: Response?) {

                if (isDestroyed) {
                    return
                }
                if (JsonUtil.getBoolean(s, "success")) {
                    var data = JsonUtil.getString(s, "data");
                    // groupDetail is assigned only here. On failure it stays uninitialised, and
                    // the save path that reads it would throw.
                    groupDetail = JsonUtil.getBean(data, SubGroupDetail().javaClass)

                    // The system name is shown only as a hint, not as text.
                    headerView.tv_system_name.setHint(StringUtil.isEmptyStr(groupDetail.sysName))
//                设置显示
                    if (!StringUtil.isEmpty(groupDetail.profitRatio)) {
                        // Setting this text fires the profit watcher, which enables Complete.
                        // groupDetail is already assigned, so the watcher also clamps the value to
                        // profitRatioMax.
                        headerView.edit_profit.setText(groupDetail.profitRatio)
                        headerView.edit_profit_char.visibility = View.VISIBLE
                    } else {
                        headerView.edit_profit_char.visibility = View.GONE
                    }
                    // The hint is built by formatting profitRatioMax into a string resource.
                    headerView.edit_profit.hint = java.lang.String.format(getString(R.string.sub_set_profit_hint), groupDetail.profitRatioMax)
                    headerView.tv_group_num.text = java.lang.String.format(getString(R.string.sub_set_title_group), groupDetail.number)
                    headerView.edit_name.setText(StringUtil.isEmptyStr(groupDetail.name))

                } else {
                    var mag = JsonUtil.getString(s, "msg")
                    // On failure the percent suffix is hidden and the profit field keeps its
                    // current content.
                    headerView.edit_profit_char.visibility = View.GONE
                    if (!StringUtil.isEmpty(mag)) {
                        ToastUtils.toastShort(mag)
                    }
                }

            }
        })

    }


    /**
     * Runs on the main thread, so httpUtil is called from the UI thread; the reloaded list arrives
     * through handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SubSetEvent) {
        if (event.isRefresh) {
            httpUtil.getSubDataStore(groupId)
        }
    }

    //    保存数据
    fun saveData() {
        // Sends the current profit and name as typed; the profit field is never empty here if
        // Complete was used, because the watcher disables Complete when it is empty.
        showLoading(true)
        var ok_http = OkGo.get(UrlCenter.EDIT_GROUP_INFO)
        (ok_http.headers("token", AccountManager.getTokenInfo().getAccessToken())
                .params("profitRatio", TextUtil.getEditTextString(headerView.edit_profit))
                .params("id", if (isMsgFlag) groupDetail.id else groupId)
                .params("name", TextUtil.getTextViewString(headerView.edit_name))
                as GetRequest).execute(object : StringCallback() {
            override fun onSuccess(s: String?, call: Call?, response: Response?) {
                if (isDestroyed) {
                    return
                }
                showLoading(false)
                if (JsonUtil.getBoolean(s, "success")) {
                    ToastUtils.toastShort("保存完成")

                    // The event is posted after finish so that other screens reload the group.
                    finish()

                    EventBus.getDefault().post(SubSetEvent(true))
                } else {
                    var mag = JsonUtil.getString(s, "msg")
                    if (!StringUtil.isEmpty(mag)) {
                        ToastUtils.toastShort(mag)
                    }

                }
            }

            override fun onError(call: Call?, response: Response?, e: Exception?) {
                if (isDestroyed) {
                    return
                }
                super.onError(call, response, e)
                showLoading(false)
            }
        })
    }

    /**
     * Intent extra keys; a non-empty KEY_MESSAGE_TARGET_ID switches the screen into message mode.
     */
    companion object {
        val KEY_ID = "kerId"
        val KEY_MESSAGE_ID: String = "msgId"
        val KEY_MESSAGE_TARGET_ID: String = "msgTargetId"
    }


    /**
     * Set in onCreate before any request runs; false means the group id came from KEY_ID.
     */
    private var isMsgFlag: Boolean = false
}
