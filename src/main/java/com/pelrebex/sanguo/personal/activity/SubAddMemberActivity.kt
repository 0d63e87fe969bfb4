/*
 * Lets the user tick sub-accounts and add them to the group whose id arrives in the intent.
 * initDataView builds the adapter over SubAccountHttpUtil's list and starts a load, and each
 * result comes back as a message to handler. handler then shows either the list with its letter
 * sidebar or an empty-state text. The first unsearched result is cached in mData, mLetters and
 * letterPositionMap, so that clearing the search box can restore it together with the checks made
 * in the meantime. shownPositionMap is switched between that cached map and a copy of each
 * search's map, and saveData posts the checked ids and closes the screen on success.
 */
package com.pelrebex.sanguo.personal.activity

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener
import com.pelrebex.sanguo.R
import com.pelrebex.sanguo.account.AccountManager
import com.pelrebex.sanguo.app.UrlCenter
import com.pelrebex.sanguo.personal.adapter.SubAccountAdapter
import com.pelrebex.sanguo.personal.bean.SubAccountInfo
import com.pelrebex.sanguo.personal.utils.ResourcesUtil
import com.pelrebex.sanguo.personal.utils.SubAccountHttpUtil
import com.pelrebex.sanguo.personal.utils.SystemUtil
import com.pelrebex.sanguo.personal.utils.ToastUtils
import com.pelrebex.sanguo.purchase_management.product.SubSetEvent
import com.pelrebex.sanguo.purchase_management.utils.TextUtil
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.briraria.android.baseuicomponent.activity.BaseActivity
import com.briraria.android.frameworkbase.utils.BitmapUtil
import com.briraria.android.frameworkbase.utils.JsonUtil
import com.briraria.android.frameworkbase.utils.StringUtil

import kotlinx.android.synthetic.main.activity_sub_add_member.*

import okhttp3.Call
import okhttp3.Response

import org.greenrobot.eventbus.EventBus

/**
 * 添加成员
 */
class SubAddMemberActivity : BaseActivity() {

    companion object {
        /**
         * Intent extra key for the group id; initDataView falls back to an empty id when the extra
         * is absent.
         */
        val KEY_ID: String = "keyId"

    }

    lateinit var httpUtil: SubAccountHttpUtil

    lateinit var headerView:View
    // 选择标题的句柄，用于自定义标题右上角的按钮样式
    lateinit var btnComplete: Button
    lateinit var mAdapter: SubAccountAdapter
    var isSearch = false//是否搜索状态

    override fun initTitleBar() {
        customToolbar.setTitle("添加分组成员")
        customToolbar.addLeftButton("取消", View.OnClickListener { finish() })
        // The button starts disabled and grey; only the adapter's check callback in loadListener
        // turns it on.
        btnComplete = customToolbar.addRightButton("完成", View.OnClickListener { saveData() })
        btnComplete.isEnabled = false
        btnComplete.setTextColor(ResourcesUtil.getColor(R.color.title_complete_no))

    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, so
     * the message code below may touch views directly.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val what = msg.what
            if (what == SubAccountHttpUtil.RETURN_SUCCESS) {//成功
                showLoading(false)
                // An empty result still goes through setNewData, so stale rows from an earlier
                // load are cleared before the empty-state layout shows. The tip text depends on
                // whether the load was a search.
                if (httpUtil.subInfoList.size == 0) {//暂无可添加子账号
                    layout_default.visibility = View.VISIBLE
                    sub_add_sidebar.visibility = View.GONE
                    mAdapter.setNewData(httpUtil.subInfoList)
                    if (!isSearch){
                        no_default_tips.setText("暂无可添加的子账号")
                    } else {
                        no_default_tips.setText("未搜索到该子账号")
                    }
                } else {
                    layout_default.visibility = View.GONE
                    sub_add_sidebar.visibility = View.VISIBLE
                    // Only an unsearched load fills the caches. isSearch is never reset to false,
                    // so only the load started from initDataView can fill them, which keeps a
                    // search result from overwriting the full list.
                    if (!isSearch){
                        mData.addAll(httpUtil.subInfoList)
                        mLetters.addAll(httpUtil.letters)
                        letterPositionMap.putAll(httpUtil.letterPositionMap)
                    }
                    // A search gets its own copy of the letter map, so the sidebar jumps by the
                    // searched list while the cached full map stays intact for when the search box
                    // is cleared.
                    shownPositionMap = if (isSearch) LinkedHashMap(httpUtil.letterPositionMap) else letterPositionMap
                    mAdapter.setNewData(httpUtil.subInfoList)
                    // The sidebar header (the search icon) uses a separate drawable on tablets; a
                    // touch on it reports y below zero in onLetterChanged.
                    if (SystemUtil.isTabletDevice(this@SubAddMemberActivity)){
                        sub_add_sidebar.setHeaderView(BitmapUtil.drawable2Bitmap(ResourcesUtil.getDrawable(R.drawable.icon_side_search_pad)))
                    } else {
                        sub_add_sidebar.setHeaderView(BitmapUtil.drawable2Bitmap(ResourcesUtil.getDrawable(R.drawable.icon_side_search)))
                    }
                    sub_add_sidebar.setLetters(httpUtil.letters)
                }

            } else if (what == SubAccountHttpUtil.RETURN_ERROR) {
                showLoading(false)
            }

        }

    }

    override fun createDataView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // Inflated with no parent, so layout params from the root of the layout file are not
        // applied here.
        return inflater.inflate(R.layout.activity_sub_add_member, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    /**
     * The adapter is switched onto this list when the search text is cleared, so row checks made
     * after that point are written straight into it.
     */
    var mData = ArrayList<SubAccountInfo>()//未搜索时的全部子账号数据
    var mLetters = ArrayList<String>()//侧边栏的全部索引字母
    var letterPositionMap = LinkedHashMap<String, Int>()//key，索引字母，value，该字母在列表中的位置
    /**
     * Starts as the full map and is replaced by handler for search results and by the text watcher
     * when the search is cleared.
     */
    private var shownPositionMap: Map<String, Int> = letterPositionMap
    lateinit var mLayoutManager: LinearLayoutManager

    /**
     * 初始化数据层
     */
    override fun initDataView() {


        // httpUtil has to exist before the adapter, because the adapter is built over
        // httpUtil.subInfoList.
        httpUtil = SubAccountHttpUtil(handler)
        httpUtil.url = UrlCenter.SUBACCOUNT_INFO_ADD_LIST
        mAdapter = SubAccountAdapter(R.layout.sub_account_item, httpUtil.subInfoList)
        mAdapter.isGroup = true//是分组
        mAdapter.isCheck = true


        // The header holds the search box; as adapter position 0, it offsets every letter position
        // by one.
        headerView = LayoutInflater.from(this).inflate(R.layout.sub_add_group_header, null, false)//添加头部
        mAdapter.addHeaderView(headerView)

        mLayoutManager = LinearLayoutManager(this)
        sub_add_recycler.layoutManager = mLayoutManager
        sub_add_recycler.adapter = mAdapter

        val viewContent = LayoutInflater.from(this).inflate(R.layout.sidebar_dialog, null, false)
        sub_add_tips.setTextView(viewContent?.findViewById<TextView>(R.id.sidebar_tv))

        // The group id must be read before the request, since both loading and saving send it.
        groupId = getIntent().getStringExtra(KEY_ID) ?: ""
        // The loading indicator stays up until handler receives either RETURN_SUCCESS or
        // RETURN_ERROR.
        showLoading(true)
        httpUtil.getSubDataStore(groupId)
    }


    override fun loadListener() {
        mAdapter.setOnCheckClickListener(object : SubAccountAdapter.OnCheckClickListener{
            override fun onCheckClick(isCheck: Boolean) {
                // The button follows the last reported check state, so it is enabled whenever the
                // adapter reports a row as checked.
                if(isCheck){
                    btnComplete.setEnabled(true)
                    btnComplete.setTextColor(ResourcesUtil.getColor(R.color.title_complete_off))
                } else {
                    btnComplete.setEnabled(false)
                    btnComplete.setTextColor(ResourcesUtil.getColor(R.color.title_complete_no))
                }

            }

        })
        sub_add_sidebar.setOnQuickSideBarTouchListener(object : OnQuickSideBarTouchListener {
            override fun onLetterChanged(letter: String?, position: Int, y: Float) {
                // A negative y means the header icon was touched. The list scrolls back to the top
                // unless row 0 is already fully visible, and no letter tip is shown.
                if (y < 0) {
                    if(mLayoutManager.findFirstCompletelyVisibleItemPosition() != 0){
                        moveToPosition(0)
                    }
                    sub_add_tips.setTipsVisibility(false)
                } else {
                    // Jumps are made only when the adapter reports more than 10 items; with fewer,
                    // the letter tip still appears but the list does not move.
                    if (mAdapter.getDataSize() > 10) {
                        // Letter positions count list items only; the header view sits at adapter
                        // position 0, so one is added. getValue throws if the letter is not a key,
                        // so every sidebar letter must come from the same load that filled
                        // shownPositionMap.
                        selectPosition = shownPositionMap.getValue(letter!!) + 1
                        moveToPosition(selectPosition)
                    }
                    sub_add_tips.setText(letter, position, y)
                    sub_add_tips.setTipsVisibility(true)
                }
            }

            override fun onLetterTouching(touching: Boolean) {
                sub_add_tips.setTipsVisibility(touching)

            }
        })
        headerView.findViewById<EditText>(R.id.add_group_header_edit).addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Runs only when the box is emptied. Each shown row's check state is copied onto
                // the cached row with the same id, so ticks made during a search survive the
                // return to the full list.
                if(s != null && s.length == 0){

                    for (info in mAdapter.data){
                        for (i in 0..mData.size-1){
                            if(info.subbranchList?.id.equals(mData[i].subbranchList?.id)){
                                mData[i].isCheck = info.isCheck
                                break
                            }
                        }
                    }
                    mAdapter.setData(mData)
                    shownPositionMap = letterPositionMap
                    sub_add_sidebar.setLetters(mLetters)
                    //重新绘制数据
                    layout_default.visibility = View.GONE
                    sub_add_sidebar.visibility = View.VISIBLE
                    sub_add_recycler.visibility = View.VISIBLE
                    mAdapter.notifyDataSetChanged()

                }
            }

        })
        // A search starts only from the keyboard's search action and only with a non-empty
        // keyword. Returning false otherwise lets the default editor action run.
        headerView.findViewById<EditText>(R.id.add_group_header_edit).setOnEditorActionListener(object : TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                val keyWord = TextUtil.getEditTextString(headerView.findViewById<EditText>(R.id.add_group_header_edit))
                if(actionId == EditorInfo.IME_ACTION_SEARCH && !StringUtil.isEmpty(keyWord)){
                    isSearch = true
                    httpUtil.getSubData(groupId,keyWord)
                    return true
                }
                return false
            }

        })

        sub_add_recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                // Position 0 is the search header, so no section title is shown while it is
                // visible.
                if (layoutManager.findFirstVisibleItemPosition() == 0) {
                    sub_add_tv_title.visibility = View.GONE//标题
                    return
                }

                // Skips the title lookup while the top row has not changed between scroll events.
                if (thisPosition == layoutManager.findFirstVisibleItemPosition()) {
                    return
                }


                thisPosition = layoutManager.findFirstVisibleItemPosition()

                // The last letter whose section starts above the top row wins. For example, with A
                // at list index 0 and B at 5, top row 7 shows B, top row 6 (the first B row) shows
                // B, and top row 5 shows A.
                for (s in httpUtil.letters) {
                    if (thisPosition > httpUtil.letterPositionMap[s]!!) {//当前可视区域顶部之前的所有标题都隐藏，当前的显示，正好达到置顶的效果
                        sub_add_tv_title.visibility = View.VISIBLE//标题
                        sub_add_tv_title.text = s
                    }
                }

                // This completes a jump begun by moveToPosition. Once the target row is on screen,
                // the list is scrolled by that row's top offset so the row sits at the top.
                if (move) {
                    move = false
                    val n = selectPosition - layoutManager.findFirstVisibleItemPosition()
                    if (n >= 0 && n < sub_add_recycler.childCount) {
                        val top = sub_add_recycler.getChildAt(n).top
                        sub_add_recycler.scrollBy(0, top)

                    }

                }
            }

        })

    }


    /**
     * Set by moveToPosition when scrollToPosition alone would leave the target row at the bottom;
     * cleared by the next onScrolled.
     */
    var move = false
    var selectPosition: Int = 0//那个字母选中的位置
    /**
     * Adapter position of the first visible row as last seen by the scroll listener.
     */
    var thisPosition: Int = 0
    var groupId: String = ""

    fun saveData() {
        showLoading(true)

        OkGo.get(UrlCenter.ADD_GROUP_MEMBER)
                .headers("token", AccountManager.getTokenInfo().accessToken)
                .params("id", groupId)
                .params("memberIds", getCheckData())
                .execute(object : StringCallback() {
                    override fun onSuccess(s: String?, call: Call?, response: Response?) {
                        // The callback can arrive after the screen is closed; returning early
                        // avoids touching the loading view of a destroyed activity.
                        if (isDestroyed) {
                            return
                        }
                        showLoading(false)
                        // On success, SubSetEvent is posted so other screens can refresh before
                        // this one closes. On failure, the server's msg is shown only when it is
                        // not empty.
                        if (JsonUtil.getBoolean(s, "success")) {//成功
                            ToastUtils.toastShort("添加完成")
                            EventBus.getDefault().post(SubSetEvent(true))//通知子账户
                            finish()

                        } else {//失败
                            val err_msg = JsonUtil.getString(s, "msg");
                            if (!StringUtil.isEmpty(err_msg)) {
                                ToastUtils.toastShort(err_msg)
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
     * 得到被选中的数据
     */
    private fun getCheckData(): String {
        // Builds a comma-separated id list with no leading comma. For example, checked ids 3 and 7
        // give "3,7". An item with a null subbranchList appends the text "null".
        // Checks in the full list are kept; the shown rows' checks win for matching ids.
        var str_ids = StringBuffer()
        // Keyed by id in insertion order, so an id found in both lists is sent once, keeping the
        // later entry's check state.
        val checkMap = LinkedHashMap<Any?, Boolean>()
        (mData + mAdapter.data).forEach { checkMap[it.subbranchList?.id] = it.isCheck }
        checkMap.filter { it.value }.keys.forEach {
            if (StringUtil.isEmpty(str_ids)) {
                str_ids.append(it)
            } else {
                str_ids.append(",${it}")
            }
        }
        return str_ids.toString()
    }


    /**
     * Brings adapter position n to the top of the list. For example, with rows 4 to 12 visible, n
     * = 2 uses scrollToPosition, n = 8 scrolls by row 8's top, and n = 20 uses scrollToPosition
     * and then sets move for onScrolled to finish.
     */
    fun moveToPosition(n: Int) {
        val firstPosition = mLayoutManager.findFirstVisibleItemPosition()
        val lastPosition = mLayoutManager.findLastVisibleItemPosition()
        if (n <= firstPosition) {
            sub_add_recycler.scrollToPosition(n)
        } else if (n <= lastPosition) {
            val top = sub_add_recycler.getChildAt(n - firstPosition).top
            sub_add_recycler.scrollBy(0, top)
        } else {
            sub_add_recycler.scrollToPosition(n)
            move = true
        }
    }

}
