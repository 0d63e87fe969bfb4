/*
 * Shows one category of messages, picked by the launching intent, as a list that is fetched 20 at
 * a time and grows when the user scrolls for more. getData serves both the first page and later
 * pages: the load-more listener advances pagNum and sets isLoadMore before calling it, and both
 * callbacks clear the flag again. Deleting always goes through deleteDialog, then deleteMessage,
 * which either removes one row in place or clears the whole list. On destroy, an EventBus
 * MessageEvent carries either the new first message or empty values.
 */
package com.pelrebex.sanguo.message

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.pelrebex.sanguo.R
import com.pelrebex.sanguo.account.AccountManager
import com.pelrebex.sanguo.app.UrlCenter
import com.pelrebex.sanguo.personal.utils.ResourcesUtil
import com.pelrebex.sanguo.personal.utils.ToastUtils
import com.pelrebex.sanguo.purchase_management.widgets.dialog.SimpleDialog
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.briraria.android.baseuicomponent.activity.BaseActivity
import com.briraria.android.frameworkbase.utils.JsonUtil
import com.briraria.android.frameworkbase.utils.StringUtil
import com.uuzuche.lib_zxing.DisplayUtil
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener

import kotlinx.android.synthetic.main.activity_message_list.*

import okhttp3.Call
import okhttp3.Response

import org.greenrobot.eventbus.EventBus

class MessageListActivity : BaseActivity() {

    private lateinit var mAdapter : MessageListAdapter
    /**
     * One-based page index sent with each request; only the load-more path increases it.
     */
    private var pagNum = 1
    /**
     * Rows asked for per page; a reply with fewer rows than this is taken as the last page.
     */
    private val pagSize = 20

    /**
     * Read from the intent in initTitleBar; it is sent as the list filter and, when clearing
     * everything, as the category to clear.
     */
    private var type = "" //系统消息:system_msg 订单消息:order 商品消息:item 资讯信息:news 交易记录:bill_record
    /**
     * True while an appended page is being fetched; it chooses addData over setNewData and blocks
     * further load-more triggers.
     */
    private var isLoadMore = false
    /**
     * Lets onDestroy report the new first message only when the first row was actually deleted.
     */
    var isDeleteFlag = false //删除了第一条数据

    override fun createDataView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View ?{
        return inflater?.inflate(R.layout.activity_message_list, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The first request sends type, so it relies on initTitleBar having read the extra before
        // this point.
        getData()
    }

    override fun initTitleBar() {
        // A missing extra becomes an empty string, which matches no title case but is still sent
        // as the filter.
        type = intent.getStringExtra(KEY_TYPE) ?: ""
        enableBackButton()
        when(type){
            "system_msg" -> setTitle("系统通知")
            "order" -> setTitle("订单消息")
            "item" -> setTitle("商品消息")
            "news" -> setTitle("学习中心")
            "bill_record" -> setTitle("钱包交易")
        }

        customToolbar.addRightImageButton(ResourcesUtil.getDrawable(R.drawable.icon_msg_delete),
                View.OnClickListener {
                    // Position -1 makes deleteDialog send an empty id, which deleteMessage treats
                    // as clearing the whole category.
                    deleteDialog("确定清空全部消息?",-1)
                })
    }

    override fun initDataView() {
        // Starts with no rows; getData fills the list later.
        mAdapter = MessageListAdapter(R.layout.message_list_item, null)

        message_list_recycler.setSwipeMenuCreator(menuCreator)
        message_list_recycler.setSwipeMenuItemClickListener(menuItemListener)
        message_list_recycler.layoutManager = LinearLayoutManager(this)
        message_list_recycler.adapter = mAdapter

    }

    override fun loadListener() {
        mAdapter.setOnLoadMoreListener {
            if (!isLoadMore) {
                // After a 400 ms delay the page number goes up and the request is marked as an
                // append.
                Handler().postDelayed({
                    pagNum += 1
                    isLoadMore = true
                    getData() },400)
            }
        }

        mAdapter.setOnLongClickListener { position ->
            deleteDialog("确认删除?",position)
        }

        mAdapter.setOnItemClickListener { view, position ->
            val info = mAdapter.data[position]
            // The helper may return null for message kinds that have no target screen; a tap then
            // does nothing.
            val intent : Intent? = MessageConstants.getMessageStartIntent(this, info.targetId, info.pushMsgType, info.msgTargetType)
            if (intent != null) {
                startActivity(intent)
            }
        }
    }

    fun getData(){
        showLoading(true)
        OkGo.post<String>(UrlCenter.MESSAGE_LIST)
                .headers("token", AccountManager.getTokenInfo().accessToken)
                .params("type",type)
                .params("pageSize",pagSize)
                .params("pageNum",pagNum)
                .execute(object : StringCallback() {

                    override fun onSuccess(response: String, call: Call?, response1: Response?) {
                        // 这里的判断是防止 Activity 已经被销毁，还在进行的网络回调，会对原来的 Activity 中的 View 进行初始化导致界面错乱
                        if (isDestroyed) return
                        showLoading(false)
                        // The reply is read as success and msg at the top level, with the rows
                        // under data.pushMsgInfoUserRelList.
                        val success = JsonUtil.getBoolean(response, "success")
                        if (success) {
                            val data = JsonUtil.getString(response, "data")
                            val list = JsonUtil.getString(data, "pushMsgInfoUserRelList")
                            val messageList = JsonUtil.getBeanList(list, MessageListInfo::class.java)
                            if (messageList.size > 0) {
                                if (isLoadMore){
                                    mAdapter.addData(messageList)
                                } else {
                                    mAdapter.setNewData(messageList)
                                }
                                // With pagSize 20, a page of 7 rows turns load-more off, while a
                                // full page of 20 keeps it on; if the next page then comes back
                                // empty, the else branch turns it off.
                                if (messageList.size < pagSize){
                                    mAdapter.setEnableLoadMore(false)
                                } else {
                                    mAdapter.loadMoreComplete()
                                }
                            } else {
                                // An empty first page shows the placeholder in place of the list,
                                // but an empty later page keeps the rows already shown.
                                if (!isLoadMore)  {
                                    layout_default.visibility = View.VISIBLE
                                    no_default_tips.text = "暂无消息"
                                    message_list_recycler.visibility = View.GONE
                                }
                                mAdapter.setEnableLoadMore(false)
                            }
                        } else {
                            val msg = JsonUtil.getString(response, "msg")
                            if (!StringUtil.isEmpty(msg)) {
                                ToastUtils.toastShort(msg)
                            }
                        }
                        // Cleared on both success and failure so that the next load-more can run.
                        isLoadMore = false
                    }

                    override fun onError(call: Call?, response: Response?, e: Exception?) {
                        if (isDestroyed) return
                        super.onError(call, response, e)
                        showLoading(false)
                        // Hides the spinner and clears the flag so the user can trigger loading
                        // again after a failure.
                        isLoadMore = false
                    }
                })
    }

    /**
     * Gives each row one right-side swipe item: a red delete button 90 dp wide and as tall as the
     * row.
     */
    var menuCreator : SwipeMenuCreator = SwipeMenuCreator { _, rightMenu, _ ->
        val msgMenuItem = SwipeMenuItem(this)
                .setBackgroundColor(Color.parseColor("#F05353"))
                .setText("删除")
                .setTextColor(Color.WHITE)
                .setWidth(DisplayUtil.dip2px(this, 90F))
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        rightMenu?.addMenuItem(msgMenuItem)
    }

    var menuItemListener : SwipeMenuItemClickListener = SwipeMenuItemClickListener { menuBridge ->
        menuBridge?.closeMenu()
        // The menu is closed first, then that row's adapter position is passed on to the
        // confirmation dialog.
        deleteDialog("确认删除?", menuBridge.adapterPosition)
    }

    /**
     * An empty strId means clear the whole category: type is sent and msgUserIds is empty;
     * otherwise type is sent empty and only that one id is deleted.
     */
    fun deleteMessage(strId : String, position : Int){
        OkGo.post<String>(UrlCenter.DELETE_MESSAGE)
                .headers("token", AccountManager.getTokenInfo().accessToken)
                .params("msgUserIds",strId)
                .params("type",if (StringUtil.isEmpty(strId)) this.type else "")
                .execute(object : StringCallback() {

                    override fun onSuccess(response: String, call: Call?, response1: Response?) {
                        // 这里的判断是防止 Activity 已经被销毁，还在进行的网络回调，会对原来的 Activity 中的 View 进行初始化导致界面错乱
                        if (isDestroyed) return

                        val success = JsonUtil.getBoolean(response, "success")
                        if (success) {
                            ToastUtils.toastShort("删除完成")
                            // After a clear-all the list is emptied locally and an empty
                            // MessageEvent is posted at once.
                            if (StringUtil.isEmpty(strId)){
                                //清空整个消息
                                layout_default.visibility = View.VISIBLE
                                no_default_tips.text = "暂无消息"
                                message_list_recycler.visibility = View.GONE
                                mAdapter.data.clear()
                                mAdapter.notifyDataSetChanged()
                                EventBus.getDefault().post(MessageEvent("",0,type))
                            } else {
                                // Deleting row 0 changes the newest message, so the flag is set
                                // for onDestroy to report the new head.
                                if (position == 0){
                                    isDeleteFlag = true
                                }
                                // Removes by the position captured when the dialog opened; only
                                // this row is animated away.
                                mAdapter.data.removeAt(position)
                                mAdapter.notifyItemRemoved(position)
                            }
                        } else {
                            val msg = JsonUtil.getString(response, "msg")
                            if (!StringUtil.isEmpty(msg)) {
                                ToastUtils.toastShort(msg)
                            }
                        }
                    }

                    override fun onError(call: Call?, response: Response?, e: Exception?) {
                        if (isDestroyed) return
                        super.onError(call, response, e)
                    }
                })
    }

    /**
     * 删除消息，position 小于 0 时清空全部
     */
    fun deleteDialog(content : String, position: Int) {
        SimpleDialog.show(this, SimpleDialog.SimpleContent(
                getString(R.string.order_dialog_title), content,
                getString(R.string.cancel),
                getString(R.string.ok)
        ), object : SimpleDialog.OnDialogListener {
            override fun onConfirm() {
                // The id is read when the user confirms, not when the dialog opens; a negative
                // position sends an empty id.
                deleteMessage(if (position < 0) "" else mAdapter.data[position].id, position)
            }

            override fun onCancel() {
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Example: if row 0 was deleted and two rows remain, the new first row's content and date
        // are posted; if none remain, an empty event is posted; otherwise nothing is posted.
        if (mAdapter.dataSize > 0){
            if (isDeleteFlag){
                EventBus.getDefault().post(MessageEvent(mAdapter.data[0].content,mAdapter.data[0].dateCreated,type))
            }
        } else {
            EventBus.getDefault().post(MessageEvent("",0,type))
        }
    }

    companion object {
        /**
         * Intent extra key that holds the message category read in initTitleBar.
         */
        val KEY_TYPE = "keyType"
    }

}
