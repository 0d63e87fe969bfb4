/*
 * Loads the sub-account list for a store group or a search keyword and flattens it into row lists
 * that an index-based view can read. Each load clears all lists and sends a GET request; when the
 * response is still the newest one, it fills the lists and posts RETURN_SUCCESS to the handler,
 * while failures post RETURN_ERROR. The lists are empty from the start of a load until its
 * response arrives, so they should be read after the success message. isMsg, url and the two key
 * fields decide how the request is built and must be set before a load method is called.
 */
package com.pelrebex.sanguo.personal.utils

import android.os.Handler
import android.os.Message
import com.pelrebex.sanguo.account.AccountManager
import com.pelrebex.sanguo.app.UrlCenter
import com.pelrebex.sanguo.personal.bean.SubAccountInfo
import com.pelrebex.sanguo.personal.bean.SubAccountList
import com.pelrebex.sanguo.personal.utils.ToastUtils.toastShort
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.briraria.android.frameworkbase.utils.JsonUtil
import com.briraria.android.frameworkbase.utils.StringUtil
import okhttp3.Call
import okhttp3.Response

class SubAccountHttpUtil(handler: Handler) {
    //字母排序列表
    var letters: ArrayList<String> = ArrayList()
    //子账户信息列表
    var subInfoList: ArrayList<SubAccountInfo> = ArrayList()

    /**
     * Index in subInfoList of each group header row, in response order.
     */
    var letterPositionList: ArrayList<Int> = ArrayList()

    /**
     * Maps a group's type text to its header index; a repeated type keeps the later index, while
     * letters keeps both entries.
     */
    var letterPositionMap: LinkedHashMap<String, Int> = LinkedHashMap()

    var isSearch: Boolean = false
    //是否消息
    var isMsg: Boolean = false

    var url: String = ""

    var groupIdKey = "storeGroupId"

    var groupMsgIdKey = "sysGroupId"

    private var handler: Handler

    /**
     * Load counter; each callback compares its captured value with this one to drop responses from
     * superseded requests.
     */
    private var requestSeq = 0

    init {
        this.handler = handler
    }

    fun getSubDataStore(storeGroupId: String) {
        getSubData(storeGroupId, "")
    }
    fun getSubDataSearch(searchKeyword: String) {
        getSubData("", searchKeyword)
    }
    fun getSubData() {
        getSubData("", "")
    }
    fun getSubData(storeGroupId: String, searchKeyword: String) {
        letters.clear()
        letterPositionList.clear()
        letterPositionMap.clear()
        subInfoList.clear()
        val seq = ++requestSeq

        // An empty url falls back to the default sub-account list endpoint; isMsg picks sysGroupId
        // or storeGroupId as the parameter name for the group id.
        OkGo.get<String>(if (StringUtil.isEmpty(url)) UrlCenter.SUBACCOUNT_INFO_LIST else url).headers("token", AccountManager.getTokenInfo().accessToken)// 设置参数
                .params(if (isMsg) groupMsgIdKey else groupIdKey, storeGroupId)
                .params("searchKeyword", searchKeyword)
                .execute(object : StringCallback() {
                    override fun onSuccess(s: String, call: Call, response: Response) {
                        if (seq != requestSeq) return

                        if (JsonUtil.getBoolean(s, "success")) {

                            //分组及组内店铺
                            val subAccountInfoList = JsonUtil.getBean(JsonUtil.getString(JsonUtil.getString(s, "data"), "data"), arrayListOf<MutableMap<Any, Any>>(LinkedHashMap()).javaClass)
                            subAccountInfoList.forEach {
                                val subAccountInfo = SubAccountInfo()
                                // isSearch 是否搜索，true为搜索
                                if (!isSearch) {
                                    subAccountInfo.type = it["type"] as String?
                                    letters.add(StringUtil.isEmptyStr(subAccountInfo.type))
                                    letterPositionList.add(subInfoList.size)
                                    letterPositionMap[StringUtil.isEmptyStr(subAccountInfo.type)] = subInfoList.size
                                    subInfoList.add(subAccountInfo)
                                }
                            // subbranchList 子店铺列表
                                JsonUtil.getBeanList(JsonUtil.toJson(it["subbranchList"]), SubAccountList::class.java).forEach {
                                    // Each store becomes its own row holding only subbranchList.
                                    val account = SubAccountInfo()
                                    account.subbranchList = it
                                    subInfoList.add(account)
                                }
                            }
                            handler.sendMessage(Message.obtain(handler, RETURN_SUCCESS))
                        } else {
                            // A failure shows the server message as a toast when there is one,
                            // then reports RETURN_ERROR.
                            if (!StringUtil.isEmpty(JsonUtil.getString(s, "msg"))) toastShort(JsonUtil.getString(s, "msg"))
                            handler.sendMessage(Message.obtain(handler, RETURN_ERROR))
                        }
                    }

                    override fun onError(call: Call?, response: Response?, e: java.lang.Exception?) {
                        super.onError(call, response, e)
                        // Errors from an outdated request are dropped so they cannot override a
                        // newer load's result.
                        if (seq != requestSeq) return
                        handler.sendMessage(Message.obtain(handler, RETURN_ERROR))
                    }
                })
    }

    companion object {
        /**
         * Values of Message.what posted to the handler.
         */
        val RETURN_SUCCESS = 0
        val RETURN_ERROR = 1

    }

}
