/*
 * Shows the sub-account list, grouped under letter rows, with a quick side bar index, a sticky
 * section title, and swipe menus that toggle an account's enabled state or delete it. onCreate
 * builds the adapter and header view, then SubAccountHttpUtil fetches the list and reports back
 * through the handler, which fills the adapter and picks the empty or list layout. The side bar
 * and the scroll listener share selectPosition, thisPosition and the move flag: moveToPosition may
 * only bring a far row into view, and the next scroll callback finishes aligning it to the top.
 * Enable and delete requests go straight to the server through OkGo and patch the adapter in place
 * on success, while a SubSetEvent on the EventBus triggers a full reload.
 */
package com.pelrebex.sanguo.personal.activity

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bigkoo.quicksidebar.QuickSideBarTipsView
import com.bigkoo.quicksidebar.QuickSideBarView
import com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.pelrebex.sanguo.R
import com.pelrebex.sanguo.app.UrlCenter
import com.pelrebex.sanguo.app.storagemanager.SpDao
import com.pelrebex.sanguo.personal.adapter.SubAccountAdapter
import com.pelrebex.sanguo.personal.bean.SubAccountInfo
import com.pelrebex.sanguo.personal.utils.ResourcesUtil
import com.pelrebex.sanguo.personal.utils.SubAccountHttpUtil
import com.pelrebex.sanguo.personal.utils.SystemUtil
import com.pelrebex.sanguo.personal.utils.ToastUtils
import com.pelrebex.sanguo.purchase_management.product.SubSetEvent
import com.pelrebex.sanguo.purchase_management.widgets.dialog.SimpleDialog
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.briraria.android.baseuicomponent.activity.BaseActivity
import com.briraria.android.frameworkbase.utils.BitmapUtil
import com.briraria.android.frameworkbase.utils.JsonUtil
import com.briraria.android.frameworkbase.utils.StringUtil
import com.yanzhenjie.recyclerview.swipe.SwipeMenu
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView

import okhttp3.Call
import okhttp3.Response

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 子账号管理
 */
class SubAccountActivity : BaseActivity() {

    lateinit var singDialog: SimpleDialog
    var mData = ArrayList<SubAccountInfo>()
    var layoutManage = LinearLayoutManager(this)
    lateinit var mAdapter: SubAccountAdapter
    lateinit var subHttpUtil: SubAccountHttpUtil
    /**
     * First visible layout position seen by the last handled scroll callback, so repeated
     * callbacks at the same position skip the title lookup.
     */
    var thisPosition = 0
    /**
     * Set by moveToPosition when the target lay below the screen; the next onScrolled clears it
     * and scrolls the target row up to the top.
     */
    var move = false
    /**
     * Layout position the side bar asked to jump to, read again by the scroll listener when move
     * is set.
     */
    var selectPosition = 0
    lateinit var headerView: View
    /**
     * Rows of view type 997 get enable plus delete, rows of type 998 get disable plus delete, and
     * every other view type gets no swipe menu at all.
     */
    var menuCreator: SwipeMenuCreator = object : SwipeMenuCreator {
        override fun onCreateMenu(leftMenu: SwipeMenu?, rightMenu: SwipeMenu?, viewType: Int) {
            if (viewType == 997) {
                val openItem = SwipeMenuItem(this@SubAccountActivity).setBackgroundColor(Color.parseColor("#cc9b4b")).setText("启用").setTextColor(Color.WHITE).setWidth(250).setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                rightMenu?.addMenuItem(openItem)
                val deleteItem = SwipeMenuItem(this@SubAccountActivity).setBackgroundColor(Color.parseColor("#F05353")).setText("删除").setTextColor(Color.WHITE).setWidth(200).setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                rightMenu?.addMenuItem(deleteItem)
            } else if (viewType == 998) {
                val closeItem = SwipeMenuItem(this@SubAccountActivity).setBackgroundColor(Color.parseColor("#DBDBDB")).setText("禁用").setTextColor(Color.WHITE).setWidth(250).setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                rightMenu?.addMenuItem(closeItem)
                val deleteItem = SwipeMenuItem(this@SubAccountActivity).setBackgroundColor(Color.parseColor("#F05353")).setText("删除").setTextColor(Color.WHITE).setWidth(200).setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                rightMenu?.addMenuItem(deleteItem)
            }
        }
    }
    /**
     * Menu slot 0 is the enable or disable item and slot 1 is delete in both menus, so one
     * listener serves both row types; the adapter position is offset by the header count before it
     * indexes the data.
     */
    var menuItemListener: SwipeMenuItemClickListener = object : SwipeMenuItemClickListener {
        override fun onItemClick(menuBridge: SwipeMenuBridge?) {
            menuBridge?.closeMenu()
            if (menuBridge?.position == 0) {
                updateData(menuBridge.adapterPosition + mAdapter.headerLayoutCount)
            } else if (menuBridge?.position == 1) {
                deleteData(menuBridge.adapterPosition + mAdapter.headerLayoutCount)
            }
        }
    }

    override fun createDataView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.activity_sub_account, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Paired with the unregister in onDestroy so onEvent stops receiving refresh events once
        // the screen is gone.
        EventBus.getDefault().register(this)

        val context: Context = this

        // The tip dialog appears only while this flag is false, and the flag is set right after
        // showing it, so it appears on one launch only.
        if (!SpDao.getTips(context, "key_tips")) {
            // The single button opens group management and dismisses the dialog; touching outside
            // it does not close it.
            singDialog = SimpleDialog.singleBtnShow(context, SimpleDialog.SimpleContent.setSingleContent("提示", getString(R.string.sub_account_tips_content), "立即查看"), View.OnClickListener {
                start(SubGroupManageActivity().javaClass)
                singDialog.dismiss()
            }, false).setSingGravity(Gravity.LEFT).setSingPadding(10, 10) as SimpleDialog
            singDialog.show()
            singDialog.setCanceledOnTouchOutside(false)
            SpDao.setTips(context, "key_tips", true)
        }

        initViewData()
        initListener()
    }

    /**
     * Empty state: hides the list, side bar and tips and shows the placeholder text.
     */
    fun defaulShow() {
        findViewById<QuickSideBarView>(R.id.sub_sidebar).visibility = View.GONE
        findViewById<SwipeMenuRecyclerView>(R.id.sub_recycler).visibility = View.GONE
        findViewById<QuickSideBarTipsView>(R.id.sub_tips).visibility = View.GONE
        findViewById<LinearLayout>(R.id.layout_default).visibility = View.VISIBLE
        findViewById<TextView>(R.id.no_default_tips).text = "暂无子账号"
    }

    /**
     * Reverses defaulShow and leaves the placeholder text as it was.
     */
    fun dataShow() {
        findViewById<QuickSideBarView>(R.id.sub_sidebar).visibility = View.VISIBLE
        findViewById<SwipeMenuRecyclerView>(R.id.sub_recycler).visibility = View.VISIBLE
        findViewById<QuickSideBarTipsView>(R.id.sub_tips).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.layout_default).visibility = View.GONE
    }


    override fun initTitleBar() {
        customToolbar.setTitle("子账号管理")
        customToolbar.enableBackButton()
        customToolbar.addRightImageButton(R.drawable.icon_add_member, View.OnClickListener {
            start(EditSubaccountActivity().javaClass)
        })
    }

    private fun initViewData() {
        mAdapter = SubAccountAdapter(R.layout.sub_account_item, mData)

        mAdapter.isMoney = true

        headerView = LayoutInflater.from(this).inflate(R.layout.sub_item_header, null, false)
        headerView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        mAdapter.setHeaderNum(1)
        mAdapter.isItemType = true

        findViewById<SwipeMenuRecyclerView>(R.id.sub_recycler).addHeaderView(headerView)

        val tipsView = LayoutInflater.from(this@SubAccountActivity).inflate(R.layout.sidebar_dialog, null, false)
        findViewById<QuickSideBarTipsView>(R.id.sub_tips).setTextView(tipsView?.findViewById(R.id.sidebar_tv))
        // handler is a property initialised at construction, so it already exists here; every list
        // result from this util arrives in its handleMessage.
        subHttpUtil = SubAccountHttpUtil(handler)
        // The loading view stays up until the handler receives either a success or an error
        // message.
        showLoading(true)
        subHttpUtil.getSubData()
    }

    private fun initListener() {
        //子账号列表快捷索引
        findViewById<QuickSideBarView>(R.id.sub_sidebar).setOnQuickSideBarTouchListener(object : OnQuickSideBarTouchListener {
            override fun onLetterChanged(letter: String?, position: Int, y: Float) {
                // A negative y means the touch is above the first letter; the list returns to the
                // top only when row 0 is not already fully visible, and the letter tip is hidden.
                if (y < 0) {
                    if (layoutManage.findFirstCompletelyVisibleItemPosition() != 0) {
                        selectPosition = 0
                        moveToPosition(selectPosition)
                    }
                    findViewById<QuickSideBarTipsView>(R.id.sub_tips).setTipsVisibility(false)
                } else {
                    // The + 1 skips the list header view, which sits before data position 0.
                    // The letter's position is looked up in the current data, so it stays right
                    // after rows are removed.
                    selectPosition = letterPosition(letter) + 1
                    moveToPosition(selectPosition)
                    findViewById<QuickSideBarTipsView>(R.id.sub_tips).setText(letter, position, y)
                    findViewById<QuickSideBarTipsView>(R.id.sub_tips).setTipsVisibility(true)
                }
            }

            // Keeps the floating letter tip visible only while a finger is on the side bar.
            override fun onLetterTouching(touching: Boolean) {
                findViewById<QuickSideBarTipsView>(R.id.sub_tips).setTipsVisibility(touching)
            }
        })

        headerView.findViewById<ConstraintLayout>(R.id.headerGroupManage).setOnClickListener {
            start(SubGroupManageActivity().javaClass)
        }
        //子账号列表item的点击事件
        mAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, position ->
            start("keyId",mAdapter.data[position].subbranchList?.id,EditSubaccountActivity().javaClass)
        }
        //搜索view的点击事件
        headerView.findViewById<ConstraintLayout>(R.id.headerSearchDialog).setOnClickListener {
            SubSearchActivity().start(this@SubAccountActivity, "sp_sub_search_history", "key_sub_history", SubSearchActivity().javaClass)
        }
        findViewById<SwipeMenuRecyclerView>(R.id.sub_recycler).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager

                // At the very top the header row is visible, so no sticky section title is shown.
                if (linearLayoutManager.findFirstVisibleItemPosition() == 0) {
                    findViewById<TextView>(R.id.sub_tv_title).visibility = View.GONE
                    return
                }

                if (thisPosition == linearLayoutManager.findFirstVisibleItemPosition()) {
                    return
                }

                thisPosition = linearLayoutManager.findFirstVisibleItemPosition()

                // Letters are walked in order and each one whose section row lies above
                // thisPosition overwrites the title, so the last such letter wins; with A at 0 and
                // B at 5, position 6 shows B while position 5 still shows A because the comparison
                // is strict.
                subHttpUtil.letters.forEach {
                    if (thisPosition > letterPosition(it)) {
                        findViewById<TextView>(R.id.sub_tv_title).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.sub_tv_title).text = it
                    }
                }

                if (move) {
                    move = false
                    // m is the target's index among the currently attached children; with
                    // selectPosition 20 and first visible 14, child 6's top offset is scrolled
                    // away so that row lands at the top.
                    val m = selectPosition - linearLayoutManager.findFirstVisibleItemPosition()
                    if (m in 0..(findViewById<SwipeMenuRecyclerView>(R.id.sub_recycler).childCount - 1)) {
                        val top = findViewById<SwipeMenuRecyclerView>(R.id.sub_recycler).getChildAt(m).top
                        findViewById<SwipeMenuRecyclerView>(R.id.sub_recycler).scrollBy(0, top)
                    }
                }
            }
        })
    }

    private fun updateData(position: Int) {
        val subAccountList = mAdapter.data[position].subbranchList
        // Flips the valid flag: "T" becomes "F", and any other value, null included, becomes "T".
        val temp = if (subAccountList?.isValid == "T") "F" else "T"

        OkGo.get<String>(UrlCenter.UPDATE_VALID)
                .params("id", subAccountList?.id)
                .params("isValid", temp)
                .execute(object : StringCallback() {
                    override fun onSuccess(s: String, call: Call?, response: Response?) {
                        // The request can finish after the activity is closed, so no toast or
                        // adapter change is made then.
                        if (isDestroyed) {
                            return
                        }
                        if (JsonUtil.getBoolean(s, "success")) {
                            ToastUtils.toastShort("修改状态成功")
                            // The local model is changed only after the server confirms, then just
                            // that row is rebound so the swipe menu of the new state appears.
                            subAccountList?.isValid = temp
                            mAdapter.notifyItemChanged(position)
                        } else {
                            val msg = JsonUtil.getString(s, "msg")
                            if (!StringUtil.isEmpty(msg)) {
                                ToastUtils.toastShort(msg)
                            }
                        }
                    }

                    override fun onError(call: Call?, response: Response?, e: Exception?) {
                        if (isDestroyed) {
                            return
                        }
                        super.onError(call, response, e)
                        ToastUtils.toastShort("修改状态失败")
                    }
                })
    }

    fun deleteData(position: Int) {
        val subAccountList = mAdapter.data[position].subbranchList
        // Sends the inverse of the current delFlag the same way updateData inverts isValid.
        val temp = if (subAccountList?.delFlag == "T") "F" else "T"

        OkGo.get<String>(UrlCenter.DEL_SUBACCOUNT)
                .params("id", subAccountList?.id)
                .params("delFlag", temp)
                .execute(object : StringCallback() {
                    override fun onSuccess(s: String, call: Call?, response: Response?) {
                        if (isDestroyed) {
                            return
                        }
                        if (JsonUtil.getBoolean(s, "success")) {

                            ToastUtils.toastShort("删除成功")
                            // && binds tighter than ||, so the row is removed alone when the next
                            // row exists with an empty type or the previous row has an empty type,
                            // i.e. its section keeps another account. Rows with a non-empty type
                            // are the section rows that letterPosition finds. For data A-header,
                            // a1, a2, B-header, b1, deleting a1 at 1 removes only it, while
                            // deleting b1 at 4 also drops the B row and the letter B.
                            if (position + 1 < mAdapter.data.size && StringUtil.isEmpty(mAdapter.data[position + 1].type) || StringUtil.isEmpty(mAdapter.data[position - 1].type)) {
                                mAdapter.data.removeAt(position)
                                mAdapter.notifyItemRemoved(position)
                            } else {
                                // The section's letter leaves the side bar before its row is
                                // removed, because the letter is read from the row just above the
                                // deleted one.
                                subHttpUtil.letters.remove(mAdapter.data[position - 1].type)
                                findViewById<QuickSideBarView>(R.id.sub_sidebar).setLetters(subHttpUtil.letters)
                                // The higher index is removed first so that position - 1 still
                                // points at the section row when it is removed next.
                                mAdapter.data.removeAt(position)
                                mAdapter.data.removeAt(position - 1)
                                mAdapter.notifyItemRemoved(position)
                                mAdapter.notifyItemRemoved(position - 1)
                            }
                            // Once no rows remain the list gives way to the empty-state layout.
                            if (mAdapter.dataSize == 0) {
                                defaulShow()
                            }
                        } else {
                            val msg = JsonUtil.getString(s, "msg")
                            if (!StringUtil.isEmpty(msg)) {
                                ToastUtils.toastShort(msg)
                            }
                        }
                    }

                    override fun onError(call: Call?, response: Response?, e: Exception?) {
                        if (isDestroyed) {
                            return
                        }
                        super.onError(call, response, e)
                        ToastUtils.toastShort("删除失败")
                    }
                })
    }

    /**
     * Receives the results of SubAccountHttpUtil.getSubData, both from the first load and from
     * refreshes triggered by onEvent.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(message: Message) {
            super.handleMessage(message)
            when (message.what) {
                SubAccountHttpUtil.RETURN_SUCCESS -> {   //子账号列表数据返回成功
                    showLoading(false)
                    // An empty result shows the placeholder; the side bar, letters and adapter are
                    // then not touched.
                    if (subHttpUtil.subInfoList.size == 0) {
                        defaulShow()
                    } else {
                        dataShow()
                        // Tablets and phones use different search icons at the head of the side
                        // bar.
                        if (SystemUtil.isTabletDevice(this@SubAccountActivity)) {
                            findViewById<QuickSideBarView>(R.id.sub_sidebar).setHeaderView(BitmapUtil.drawable2Bitmap(ResourcesUtil.getDrawable(R.drawable.icon_side_search_pad)))
                        } else {
                            findViewById<QuickSideBarView>(R.id.sub_sidebar).setHeaderView(BitmapUtil.drawable2Bitmap(ResourcesUtil.getDrawable(R.drawable.icon_side_search)))
                        }
                        findViewById<QuickSideBarView>(R.id.sub_sidebar).setLetters(subHttpUtil.letters)
                        mAdapter.setData(subHttpUtil.subInfoList)
                        // The adapter is detached first so the swipe menu creator and click
                        // listener are set before it is attached again; each reload repeats this
                        // whole sequence.
                        findViewById<SwipeMenuRecyclerView>(R.id.sub_recycler).adapter = null
                        findViewById<SwipeMenuRecyclerView>(R.id.sub_recycler).setSwipeMenuCreator(menuCreator)
                        findViewById<SwipeMenuRecyclerView>(R.id.sub_recycler).setSwipeMenuItemClickListener(menuItemListener)
                        findViewById<SwipeMenuRecyclerView>(R.id.sub_recycler).layoutManager = layoutManage
                        findViewById<SwipeMenuRecyclerView>(R.id.sub_recycler).adapter = mAdapter
                    }
                }
                // On error only the loading view is hidden, and whatever the list or placeholder
                // last showed stays.
                SubAccountHttpUtil.RETURN_ERROR -> {
                    showLoading(false)
                }
            }
        }
    }
    
    /**
     * Runs on the main thread, so the reload it starts follows the same handler path as the first
     * load.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SubSetEvent) {
        if (event.isRefresh) {
            subHttpUtil.getSubData()
        }
    }
    
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Returns the index in the adapter data of the first row whose type equals letter, or -1 when
     * none matches; a null letter matches a row whose type is null.
     */
    private fun letterPosition(letter: String?): Int {
        return mAdapter.data.indexOfFirst { it.type == letter }
    }

    /**
     * 实现自定义滑动到指定位置
     */
    fun moveToPosition(n: Int) {
        // Three cases: a target at or above the first visible row is scrolled to directly, which
        // puts it at the top; a target already on screen is moved up by its child's top offset; a
        // target further down is only scrolled into view, so move is set and the scroll listener
        // aligns it afterwards.
        val firstItem = layoutManage.findFirstVisibleItemPosition()
        val lastItem = layoutManage.findLastVisibleItemPosition()
        when {
            n <= firstItem -> {
                findViewById<SwipeMenuRecyclerView>(R.id.sub_recycler).scrollToPosition(n)
            }
            n <= lastItem -> {
                // n - firstItem turns the layout position into an index among the attached
                // children; with firstItem 3 and n 7, child 4's top is scrolled away.
                val top = findViewById<SwipeMenuRecyclerView>(R.id.sub_recycler).getChildAt(n - firstItem).top
                findViewById<SwipeMenuRecyclerView>(R.id.sub_recycler).scrollBy(0, top)
            }
            else -> {
                findViewById<SwipeMenuRecyclerView>(R.id.sub_recycler).scrollToPosition(n)
                move = true
            }
        }
    }
}
