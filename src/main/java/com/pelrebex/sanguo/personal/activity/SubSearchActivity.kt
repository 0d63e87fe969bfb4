/*
 * Searches sub-accounts by keyword on top of the generic SearchActivity. requestData remembers the
 * keyword and asks SubAccountHttpUtil to search, and the util reports back by sending a message to
 * handler. The handler switches between the no-result, result and history layouts, gives the
 * util's subInfoList to requestAdapter, and records the keyword in the search history. Tapping a
 * result opens EditSubaccountActivity with that account's subbranch id.
 */
package com.pelrebex.sanguo.personal.activity

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelrebex.sanguo.R
import com.pelrebex.sanguo.app.storagemanager.SpDao
import com.pelrebex.sanguo.personal.adapter.SubAccountAdapter
import com.pelrebex.sanguo.personal.bean.SubAccountInfo
import com.pelrebex.sanguo.personal.utils.SubAccountHttpUtil
import com.briraria.android.frameworkbase.utils.StringUtil

/**
 * 子账号管理 搜索界面
 */
class SubSearchActivity : SearchActivity<SubAccountInfo, SubSearchActivity>() {
    lateinit var subHttpUtil: SubAccountHttpUtil
    /**
     * The last requested keyword, kept so the handler can add it to history when the answer
     * arrives.
     */
    var searchStr: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // handler is set by a property initializer, so it already exists here even though it is
        // declared further down.
        subHttpUtil = SubAccountHttpUtil(handler)
        subHttpUtil.isSearch = true
    }

    override fun requestData(searchStr: String) {
        this.searchStr = searchStr
        subHttpUtil.getSubDataSearch(searchStr)
    }

    override fun initAdapter() {
        requestAdapter = SubAccountAdapter(R.layout.sub_account_item, requestData)
        requestAdapter.isSearch = true

        val resultRecyclerView: RecyclerView = this.findViewById(R.id.search_result_recycler) as RecyclerView
        resultRecyclerView.layoutManager = LinearLayoutManager(this)
        resultRecyclerView.adapter = requestAdapter

        requestAdapter.setOnItemClickListener { _, position ->
            val subId = (requestAdapter.data[position] as SubAccountInfo).subbranchList?.id
            start("keyId", subId, EditSubaccountActivity().javaClass)
        }
    }

    /**
     * A no-argument Handler binds to the Looper of the thread that constructs the activity, which
     * is the main thread, so the layout changes below run there.
     */
    var handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == SubAccountHttpUtil.RETURN_SUCCESS) {
                // With no matches only the no-result layout stays visible; the history list is
                // hidden in both branches.
                if (subHttpUtil.subInfoList.size == 0) {
                    val search_default: LinearLayout = this@SubSearchActivity.findViewById(R.id.search_default) as LinearLayout
                    search_default.visibility = View.VISIBLE
                    val searchResult: RelativeLayout = this@SubSearchActivity.findViewById(R.id.search_result) as RelativeLayout
                    searchResult.visibility = View.GONE
                    val search_history: RelativeLayout = this@SubSearchActivity.findViewById(R.id.search_history) as RelativeLayout
                    search_history.visibility = View.GONE
                } else {
                    val searchResult: RelativeLayout = this@SubSearchActivity.findViewById(R.id.search_result) as RelativeLayout
                    searchResult.visibility = View.VISIBLE
                    val search_history: RelativeLayout = this@SubSearchActivity.findViewById(R.id.search_history) as RelativeLayout
                    search_history.visibility = View.GONE

                    this@SubSearchActivity.requestData = subHttpUtil.subInfoList
                    requestAdapter.setNewData(requestData)
                    requestAdapter.notifyDataSetChanged()
                }
                // The keyword goes into history whether or not anything matched, but an empty
                // keyword is never stored; an error message changes nothing.
                if (!StringUtil.isEmpty(searchStr)) {
                    SpDao.appendSearchHistoryStr(this@SubSearchActivity, fileName, fileKey, searchStr)
                }
            } else if (msg.what == SubAccountHttpUtil.RETURN_ERROR) {
            }
        }
    }
}
