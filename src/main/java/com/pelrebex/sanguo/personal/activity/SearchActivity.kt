/*
 * Provides a reusable search screen. A history list is shown while the search box is empty, and it
 * is read through SpDao under a file name and key passed in the launching Intent. A result area
 * replaces the history once a subclass runs a query. onCreate reads the extras, then builds the
 * history list with its clear footer, then lets the subclass build its result adapter, and only
 * then wires listeners, because those reach the lateinit history adapter and footer. Queries start
 * from a history tap or the Enter key and go to the abstract requestData, and clearing the box
 * switches back to history.
 */
package com.pelrebex.sanguo.personal.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelrebex.sanguo.R
import com.pelrebex.sanguo.app.storagemanager.SpDao
import com.pelrebex.sanguo.personal.adapter.BaseSearchAdapter
import com.pelrebex.sanguo.personal.adapter.SearchHistoryAdapter
import com.pelrebex.sanguo.purchase_management.utils.TextUtil
import com.briraria.android.baseuicomponent.activity.BaseActivity
import com.briraria.android.frameworkbase.utils.StringUtil

import kotlinx.android.synthetic.main.activity_personal_search.*

abstract class SearchActivity<T, C> : BaseActivity() {

    // Extra names written by start and read back in onCreate, so both sides must use the same
    // keys.
    companion object {
        val KEY_HISTORY_FILE_NAME = "fileName"
        val KEY_HISTORY_FILE_KEY = "fileKey"
    }

    lateinit var requestAdapter: BaseSearchAdapter<T, BaseViewHolder>
    lateinit var historyAdapter: SearchHistoryAdapter
    lateinit var footerfView: View
    var requestData = mutableListOf<T>()
    var historyData = arrayListOf<String>()
    var fileName = ""
    var fileKey = ""

    // Builds an Intent for the subclass C carrying the history file name and key, so the new
    // screen reads the same stored history. Being an instance method, it needs an existing
    // instance to be called.
    fun start(context: Context, fileName: String, fileKey: String, clazz: Class<C>) {
        val intent = Intent(context, clazz).apply {
            putExtra(KEY_HISTORY_FILE_NAME, fileName)
                    .putExtra(KEY_HISTORY_FILE_KEY, fileKey)
        }
        context.startActivity(intent)
    }

    override fun createDataView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.activity_personal_search, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideToolbar()
        // A missing extra becomes an empty string rather than null, so the SpDao calls always get
        // a non-null name and key.
        fileName = intent.getStringExtra(KEY_HISTORY_FILE_NAME) ?: ""
        fileKey = intent.getStringExtra(KEY_HISTORY_FILE_KEY) ?: ""
        initHistory()
        initAdapter()
        initListener()
    }

    fun initListener() {
        search_edit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Acts only when the text becomes empty, for example after deleting the last
            // character. Non-empty edits do nothing here, so results stay on screen while the user
            // types.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (StringUtil.isEmpty(s.toString())) {
                    search_default.visibility = View.GONE
                    loadHistory()
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        historyAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                // The query runs before setText. setText then fires onTextChanged with non-empty
                // text, so it does not switch back to history, and the cursor is moved to the end
                // of the filled-in term.
                requestData(historyData[position])
                search_edit.setText(historyData.get(position))
                search_edit.setSelection(search_edit.length())
                search_history.visibility = View.GONE
                search_result.visibility = View.VISIBLE
            }
        })
        footerfView.findViewById<Button>(R.id.btn_clear).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // After the stored history for fileName is cleared, loadHistory re-reads SpDao so
                // the list and the footer visibility match what is now stored.
                SpDao.clearSearchHistoryStr(this@SearchActivity, fileName)
                loadHistory()
            }
        })
        search_tv_cancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
    }

    fun initHistory() {
        footerfView = LayoutInflater.from(this).inflate(R.layout.fans_search_footer, null, false)
        search_history_recycler.layoutManager = LinearLayoutManager(this)
        historyAdapter = SearchHistoryAdapter(R.layout.search_history_item, historyData)
        historyAdapter.addFooterView(footerfView)
        search_history_recycler.adapter = historyAdapter
        loadHistory()
    }

    // Shows the history panel and hides results. It then replaces historyData with a fresh list
    // from SpDao and hands that same list to the adapter, so the click listener's position indexes
    // the rows on screen.
    fun loadHistory() {
        search_result.visibility = View.GONE
        search_history.visibility = View.VISIBLE
        historyData = SpDao.getSearchHistoryList(this, fileName, fileKey)
        // The clear-history footer is hidden when there is nothing to clear.
        if (historyData.size == 0) {
            footerfView.visibility = View.GONE
        } else {
            footerfView.visibility = View.VISIBLE
        }
        historyAdapter.setNewData(historyData)
        historyAdapter.notifyDataSetChanged()
    }

    abstract fun initAdapter()

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {

        // the enter key is swallowed while the search text is empty
        if (KeyEvent.KEYCODE_ENTER == event.keyCode && StringUtil.isEmpty(TextUtil.getEditTextString(search_edit))) {
            return true
        }

        // Only ACTION_DOWN starts a search, so one press of Enter sends one query, and the
        // matching ACTION_UP falls through to the default handling.
        if (KeyEvent.KEYCODE_ENTER == event.keyCode) {
            if (event.action == KeyEvent.ACTION_DOWN) {
                val searchStr = TextUtil.getEditTextString(search_edit)
                requestData(searchStr)
                return true
            }
        }
        return super.dispatchKeyEvent(event)
    }

    // Subclasses run the query for searchStr and show its results. It is reached both from Enter
    // and from a history tap.
    abstract fun requestData(searchStr: String)
}
