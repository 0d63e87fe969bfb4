/*
 * Builds a scrolling study page. A single content RecyclerView carries a header with a banner
 * pager, a category grid, and hot-topic and short-video sections, followed by a paged article
 * list. onCreate starts three loads in parallel: categories, banners, and a chain that fetches hot
 * topics, then videos, then the first content page, with each step going on even after a failure.
 * The category, banner and content responses each bump a shared counter, and the loading view and
 * refresh spinner are hidden once it reaches 3. Item taps build article or goods URLs with the
 * current account's id and sub-account flag and open them in a web view, while a Handler loop
 * advances the banner every three seconds until the activity is destroyed.
 */
package com.pelrebex.sanguo.app.promotion

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager

import com.biniu.meixiuxiu.helper.StatusBarHelper
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.pelrebex.sanguo.R
import com.pelrebex.sanguo.account.AccountManager
import com.pelrebex.sanguo.app.ImagePageIndexAdapter
import com.pelrebex.sanguo.app.LoopImagePageAdapter
import com.pelrebex.sanguo.app.UrlCenter
import com.pelrebex.sanguo.app.promotion.bean.StudyCenterTypeInfo
import com.pelrebex.sanguo.app.promotion.bean.StudyLoopInfo
import com.pelrebex.sanguo.app.promotion.search.PromotionSearchActivity
import com.pelrebex.sanguo.common.web.CommonWebViewActivity
import com.pelrebex.sanguo.message.UnicornUtil
import com.pelrebex.sanguo.personal.utils.HandlerUtil
import com.pelrebex.sanguo.personal.utils.SystemUtil
import com.pelrebex.sanguo.purchase_management.product.view.TeaCalendarActivity
import com.pelrebex.sanguo.utils.MyStringCallback
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.request.GetRequest
import com.lzy.okgo.request.PostRequest
import com.briraria.android.baseuicomponent.DividerItemDecoration
import com.briraria.android.baseuicomponent.activity.BaseActivity
import com.briraria.android.framework.httprequest.UrlParams
import com.briraria.android.frameworkbase.utils.JsonUtil

import kotlinx.android.synthetic.main.activity_study_center.*
import kotlinx.android.synthetic.main.list_item_study_center_head.view.*

import okhttp3.Call
import okhttp3.Response

import org.json.JSONObject

class StudyCenterActivity : BaseActivity() {

    override fun createDataView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false, so the inflated layout is only returned here and not added to
        // container.
        return inflater?.inflate(R.layout.activity_study_center, container, false)
    }

    /**
     * Inflated in initDataView and added as the content adapter's header, so the banner,
     * categories, hot and video sections scroll with the list; every network callback writes into
     * it, which needs initDataView to have run first or the lateinit access throws.
     */
    private lateinit var headerView: View

    /**
     * True while a banner auto-advance cycle is scheduled; it stops requestLoopList from starting
     * a second cycle and is cleared when the handler loop stops.
     */
    private var isHandlerRun :Boolean = false
    /**
     * True only while a load-more page request is in flight; requestContentList uses it to append
     * instead of replace and to decide whether a failure affects paging.
     */
    private var isLoadMore :Boolean = false
    /**
     * Incremented by the category, banner and content responses, on success or failure, and
     * load-more responses also add to it; goneShowLoading resets it to 0 on reaching 3, and
     * pull-to-refresh sets it to 1 because banners are not requested again.
     */
    private var isShowLoading :Int = 0//3代表三个接口都加载完成
    private lateinit var mTypeAdapter: StudyCenterTypeAdapter
    private lateinit var mContentAdapter: StudyCenterContentAdapter
    private lateinit var mHotAdapter: StudyCenterHotAdapter
    private lateinit var mVideoAdapter: StudyCenterVideoAdapter
    /**
     * Sent as ps; a page returning fewer items than this is treated as the last page.
     */
    private val mPageSize = 20
    /**
     * Page index starting at 1, sent as pn; load-more advances it, a failed load-more rolls it
     * back, and refresh resets it to 1.
     */
    private var mPageNum = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        SystemUtil.initStatus(this)
        StatusBarHelper.setStatusBarDark(this, true)
        super.onCreate(savedInstanceState)
        // The loading view stays up until goneShowLoading sees all three counted responses.
        showLoading(true)

        //搜索框的距离
        if (clStudyCentreSearch.layoutParams != null) {
            val layoutParams: ViewGroup.MarginLayoutParams =
                clStudyCentreSearch.layoutParams as ViewGroup.MarginLayoutParams
            // Pushes the search bar below the status bar with 10 extra pixels; for example, a 72
            // px status bar gives a top margin of 82.
            layoutParams.topMargin = SystemUtil.getStatusBarHeight() + 10
            clStudyCentreSearch.layoutParams = layoutParams
        }

        // The three requests below start in parallel; the hot request chains on to videos and then
        // the first content page, so content is always the last of that chain to arrive.
        hideToolbar()
        //初始化类型
        requestTypeListData()
        //热点、视频及内容列表
        requestHotList()
        //获得banner
        requestLoopList()
    }

    /**
     * Holds one Boolean per real banner, true for the dot of the page on screen.
     */
    private lateinit var mImageIndexAdapter: ImagePageIndexAdapter
    /**
     * Pages the banner ImageViews; for exactly two banners it is fed a doubled list while its data
     * size stays 2.
     */
    private lateinit var mLoopImgAdapter: LoopImagePageAdapter<StudyLoopInfo>

    override fun initDataView() {
        // Inflated with no parent, so it can be handed to the content adapter as a header row.
        headerView =
            layoutInflater.inflate(R.layout.list_item_study_center_head, null, false)


        //初始化标签
        headerView.rlStudyCenterType.layoutManager =
            object : GridLayoutManager(applicationContext, 4) {
                // Scrolling is off in both directions, so the four-column category grid lays out
                // all its rows inside the header and the outer list does all the scrolling.
                override fun canScrollVertically(): Boolean {
                    return false
                }

                override fun canScrollHorizontally(): Boolean {
                    return false
                }
            }

        //初始化列表
        this.rlStudyCenterContent.layoutManager = LinearLayoutManager(applicationContext)
        this.rlStudyCenterContent.setHasFixedSize(true)

        //轮播图初始化
        mImageIndexAdapter = ImagePageIndexAdapter(null)
        mLoopImgAdapter = LoopImagePageAdapter()
        headerView.vpStudyCentreImage.adapter = mLoopImgAdapter

        //初始化下标相关
        val indexManager = LinearLayoutManager(applicationContext)
        // Horizontal row of index dots under the banner; with nested scrolling off it does not
        // take part in the outer list's scroll.
        indexManager.orientation = LinearLayoutManager.HORIZONTAL
        headerView.rlStudyCentreIndex.setHasFixedSize(true)
        headerView.rlStudyCentreIndex.isNestedScrollingEnabled = false
        headerView.rlStudyCentreIndex.layoutManager = indexManager
        headerView.rlStudyCentreIndex.adapter = mImageIndexAdapter


        //类型
        mTypeAdapter = StudyCenterTypeAdapter(null)
        //内容
        mContentAdapter = StudyCenterContentAdapter(null)

        //热点话题
        headerView.rlStudyCenterHot.setHasFixedSize(true)
        // Hot topics show as a vertical list inside the header; with nested scrolling off, the
        // outer content list handles the scroll.
        headerView.rlStudyCenterHot.isNestedScrollingEnabled = false
        headerView.rlStudyCenterHot.layoutManager = LinearLayoutManager(this)
        mHotAdapter = StudyCenterHotAdapter(null)
        // Opens the tapped hot topic as an article page; the query carries the item id, current
        // account id, cover image URL and sub-account flag, the same four keys used for videos,
        // content rows and study banners.
        mHotAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                view: View,
                position: Int
            ) {
                val itemBean = mHotAdapter.getItem(position) as PromotionHotItemBean
                val urlParams = UrlParams()
                urlParams.put("id", itemBean.id.toString())
                urlParams.put(
                    "userId",
                    AccountManager.getCurrentAccount().id
                )
                urlParams.put("covePicUrl", itemBean.covePicUrl)
                urlParams.put(
                    "isSubAccount",
                    AccountManager.getCurrentAccount().subAccount
                )

                CommonWebViewActivity.start(
                    this@StudyCenterActivity,
                    UrlParams.getUrlWithQueryString(UrlCenter.ARTICLE_URL, urlParams)
                )
            }
        })
        headerView.rlStudyCenterHot.adapter = mHotAdapter

        headerView.tvHotMore.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Opens the full hot list with the same type string that requestHotList posts, so
                // both screens query the same category.
                start(
                    "type",
                    "每周热点",
                    StudyCenterHotListActivity::class.java
                )
            }
        })

        //短视频
        headerView.rlStudyCenterVideo.isNestedScrollingEnabled = false
        // Two-column grid, so the four videos requested in requestVideoList fill two rows.
        headerView.rlStudyCenterVideo.layoutManager =
            GridLayoutManager(this, 2)
        mVideoAdapter = StudyCenterVideoAdapter(null)
        // Same article navigation as hot topics, driven by the video adapter's item.
        mVideoAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                view: View,
                position: Int
            ) {
                val itemBean = mVideoAdapter.getItem(position) as PromotionHotItemBean
                val urlParams = UrlParams()
                urlParams.put("id", itemBean.id.toString())
                urlParams.put(
                    "userId",
                    AccountManager.getCurrentAccount().id
                )
                urlParams.put("covePicUrl", itemBean.covePicUrl)
                urlParams.put(
                    "isSubAccount",
                    AccountManager.getCurrentAccount().subAccount
                )

                CommonWebViewActivity.start(
                    this@StudyCenterActivity,
                    UrlParams.getUrlWithQueryString(UrlCenter.ARTICLE_URL, urlParams)
                )
            }
        })
        headerView.rlStudyCenterVideo.adapter = mVideoAdapter

        headerView.tvVideoMore.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Same list screen as the hot more link, selected by the video type string.
                start(
                    "type",
                    "短视频专区",
                    StudyCenterHotListActivity::class.java
                )
            }
        })

        // The header becomes the first row of the content list, which is why the back-to-top
        // button scrolls to position 0 to reveal the banner.
        mContentAdapter.addHeaderView(headerView)

        headerView.rlStudyCenterType.adapter = mTypeAdapter
        this.rlStudyCenterContent.adapter = mContentAdapter
        this.rlStudyCenterContent.addItemDecoration(DividerItemDecoration(this, 1))


    }

    override fun loadListener() {
        mTypeAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(
                view: View,
                position: Int
            ) {
                // Category taps are routed by isSubmiss: "T" opens the contribution list, "chali"
                // opens the tea calendar, and any other value opens PromotionActivity for that
                // category's id and name.
                val typeInfo = mTypeAdapter.getItem(position) as StudyCenterTypeInfo
                if (typeInfo.isSubmiss == "T" || typeInfo.isSubmiss == "chali") {
                    if (typeInfo.isSubmiss == "T") {
                        start(ContributionListActivity::class.java)
                    } else {
                        start(TeaCalendarActivity::class.java)
                    }
                } else {
                    val typeInfo = mTypeAdapter.getItem(position) as StudyCenterTypeInfo
                    PromotionActivity.start(
                        this@StudyCenterActivity,
                        typeInfo.id,
                        typeInfo.name
                    )
                }
            }
        })

        mContentAdapter.setOnItemClickListener(object :BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(
                view: View,
                position: Int
            ) {
                // Content rows open the same article page as hot items, keyed by the row's
                // PromotionItemBean id.
                val itemBean = mContentAdapter.getItem(position) as PromotionItemBean
                val urlParams = UrlParams()
                urlParams.put("id", itemBean.id)
                urlParams.put(
                    "userId",
                    AccountManager.getCurrentAccount().id
                )
                urlParams.put("covePicUrl", itemBean.covePicUrl)
                urlParams.put(
                    "isSubAccount",
                    AccountManager.getCurrentAccount().subAccount
                )

                CommonWebViewActivity.start(
                    this@StudyCenterActivity,
                    UrlParams.getUrlWithQueryString(UrlCenter.ARTICLE_URL, urlParams)
                )
            }
        })

        //加载更多
        mContentAdapter.setOnLoadMoreListener(object :BaseQuickAdapter.RequestLoadMoreListener{
            override fun onLoadMoreRequested() {
                // isLoadMore blocks repeat requests while a page is pending; it is set inside the
                // delayed task and cleared when the content response arrives or fails.
                if (!isLoadMore) {
                    HandlerUtil.delayedTask(object : HandlerUtil.HandlerCallback {
                        override fun onRun() {
                            isLoadMore = true
                            // The page number is advanced before the request; on error isLoadMore
                            // is cleared and the page is rolled back.
                            mPageNum++
                            requestContentList()
                        }

                    }, 1000)
                }
            }
        })

        //轮播图
        mLoopImgAdapter.setOnImagePageItemClickListener(object : LoopImagePageAdapter.OnImagePageItemClickListener{
            override fun onImageClick(
                view: View,
                position: Int
            ) {
                // Banner taps dispatch on linkType; a type not listed below does nothing.
                val itemBean = mLoopImgAdapter.getBeanData().get(position) as StudyLoopInfo
                val linkType = itemBean.linkType
                when (linkType) {
                    "classify" -> {
                        // Category banner: opens the goods theme page for the classify name and
                        // id, with the account id as shopId and the search menu shown.
                        val nextUrl5 = UrlCenter.WEB_GOODS_THEME + "?shopId=" + AccountManager.getCurrentAccount()!!.id + "&title=" + itemBean.columnVo?.tradeGoodsClassify?.name + "&oneType=" + itemBean.columnVo?.tradeGoodsClassify?.id + "&showSearchMenu=true&sortType=91"
                        CommonWebViewActivity.start(this@StudyCenterActivity,nextUrl5)
                    }
                    "theme" -> {
                        // Theme banner: passes the theme id and name, with showPhoto as intro;
                        // each goods-theme case sends its own sortType value.
                        val nextUrl2 = UrlCenter.WEB_GOODS_THEME + "?themes=" + itemBean.columnVo?.goodTheme?.id + "&sortType=93&title=" + itemBean.columnVo?.goodTheme?.name + "&intro=" + itemBean.columnVo?.goodTheme?.showPhoto + "&isSubAccount=" + AccountManager.getCurrentAccount()!!.subAccount
                        CommonWebViewActivity.start(this@StudyCenterActivity,nextUrl2)
                    }
                    "column" -> {
                        // Column banner: passes the goods column id and column name.
                        val nextUrl3 = UrlCenter.WEB_GOODS_THEME + "?category=" + itemBean.columnVo?.goodsColumn?.id + "&sortType=92&" + "&title=" + itemBean.columnVo?.goodsColumn?.columnName + "&isSubAccount=" + AccountManager.getCurrentAccount()!!.subAccount
                        CommonWebViewActivity.start(this@StudyCenterActivity,nextUrl3)
                    }
                    "good" -> {
                        // Single goods banner: opens the goods detail page, using the account id
                        // as both userId and storeId.
                        val nextUrl4 = UrlCenter.WEB_GOODS_DETAIL + "?id=" + itemBean.columnVo?.tradeGood?.id + "&userId=" + AccountManager.getCurrentAccount()!!.id + "&storeId=" + AccountManager.getCurrentAccount()!!.id + "&isSubAccount=" + AccountManager.getCurrentAccount()!!.subAccount
                        CommonWebViewActivity.start(this@StudyCenterActivity,nextUrl4)
                    }
                    "web" -> {
                        // Web banner opens linkContent as the URL and is skipped when that is
                        // empty.
                        if (itemBean != null && itemBean.linkContent.isNotEmpty()) {
                            CommonWebViewActivity.start(this@StudyCenterActivity,itemBean.linkContent)
                        }
                    }
                    "study" -> {
                        // Study banner opens the article page with the online study item's id and
                        // cover image URL, like the list taps.
                        val urlParams = UrlParams()
                        urlParams.put("userId", AccountManager.getCurrentAccount().id)
                        urlParams.put("id", itemBean.columnVo?.onlineStudyVo?.id)
                        urlParams.put("covePicUrl", itemBean.columnVo?.onlineStudyVo?.coverImg?.url)
                        urlParams.put("isSubAccount", AccountManager.getCurrentAccount().subAccount)
                        CommonWebViewActivity.start(this@StudyCenterActivity, UrlParams.getUrlWithQueryString(UrlCenter.ARTICLE_URL, urlParams))
                    }
                }
            }
        })

        headerView.vpStudyCentreImage.addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Clears every dot and then lights the one for this page. Positions are reduced
                // modulo the loop adapter's data size, so with a data size of 2, position 3 lights
                // dot 1 and shows banner 1's label and title.
                for (i in 0.. mImageIndexAdapter.getDataSize() -1)
                    mImageIndexAdapter.setData(i, false)

                mImageIndexAdapter.setData(position % mLoopImgAdapter.getDataSize(),true)

                val bean = mLoopImgAdapter.getBeanData().get(position % mLoopImgAdapter.getDataSize()) as StudyLoopInfo
                headerView.tvStudyCentreTagTitle.text = bean.lable

                headerView.tvStudyCentreTagContent.text = bean.title
            }

        })


        this.ivStudyCentreBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        this.tvStudyCentreSearch.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                PromotionSearchActivity.start(this@StudyCenterActivity, -1, "")
            }
        })

        this.ivStudyCentreKf.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                UnicornUtil.openWXWorkService(applicationContext)
            }
        })


        this.ivStudyCenterScrollTop.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Jumps straight to position 0, the header row, without smooth scrolling.
                val manager = this@StudyCenterActivity.rlStudyCenterContent
                    .layoutManager as LinearLayoutManager
                manager.scrollToPositionWithOffset(0, 0)
            }
        })

        this.rlStudyCenterContent.addOnScrollListener(object :RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Each dy is added to a running offset from the top; past SCROLL_Y (300 px) the
                // back-to-top button shows, and at or below it the button is gone. Three scrolls
                // of 120 px give 360 and show it; scrolling back 100 gives 260 and hides it.
                mScrollY += dy
                if (mScrollY > SCROLL_Y) {
                    if (this@StudyCenterActivity.ivStudyCenterScrollTop.visibility != View.VISIBLE) {
                        this@StudyCenterActivity.ivStudyCenterScrollTop.visibility = View.VISIBLE
                    }
                } else {
                    if (ivStudyCenterScrollTop.visibility == View.VISIBLE)
                        ivStudyCenterScrollTop.visibility = View.GONE
                }
            }

        })

        swStudyCentreFresh.isRefreshing = false
        // Refresh reloads only categories and the first content page, so banners, hot topics and
        // videos keep what they showed. The counter starts at 1, so these two responses bring it
        // to 3 and stop the spinner.
        swStudyCentreFresh.setOnRefreshListener(object :SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                mPageNum = 1
                isShowLoading = 1
                requestTypeListData()
                requestContentList()
            }
        })
    }




    /**
     * Called after each counted response; it does nothing until the count is exactly 3, then hides
     * both the loading view and the refresh spinner and rewinds the count for the next round.
     */
    fun goneShowLoading() {
        if (isShowLoading == 3) {
            showLoading(false)
            swStudyCentreFresh.isRefreshing = false
            isShowLoading = 0
        }
    }

    /**
     * 获取类型列表
     */
    private fun requestTypeListData() {
        OkGo.get<String>(UrlCenter.PROMOTION_CATEGORY)
            .execute(object : StringCallback() {
                // Success and error both count toward the three responses, so a failed category
                // load does not leave the loading view up.
                override fun onSuccess(s: String?, call: Call?, response: Response?) {
                    isShowLoading += 1
                    goneShowLoading()
                    // The body is parsed directly as a list of categories, with no code or data
                    // wrapper, unlike the other endpoints here.
                    val list = JsonUtil.getBeanList(s, StudyCenterTypeInfo::class.java) as ArrayList<StudyCenterTypeInfo>
                    mTypeAdapter.setNewData(list)
                }

                override fun onError(call: Call?, response: Response?, e: Exception?) {
                    super.onError(call, response, e)
                    isShowLoading += 1
                    goneShowLoading()
                }

            })
    }

    /**
     * 获取热点列表
     */
    private fun requestHotList() {
        // Posts a JSON body asking for the first four items of the hot category.
        val param = JSONObject()
        param.put("type", "每周热点")
        param.put("pageNum", 1)
        param.put("pageSize", 4)
        OkGo.post<String>(UrlCenter.STUDY_HOT_LIST)
            .upJson(param)
            .execute(object : StringCallback() {
                override fun onSuccess(s: String?, call: Call?, response: Response?) {
                    // The callback can arrive after the activity is finished; returning here also
                    // ends the chain, so videos and content are not requested.
                    if (isDestroyed)
                        return
                    val code = JsonUtil.getInt(s, "code")
                    // A non-zero code leaves the hot section as it was but still goes on to the
                    // video request.
                    if (code != 0) {
                        requestVideoList()
                    } else {
                        // Records sit at data.results.records.
                        val results = JsonUtil.getString(s, "data")
                        val resList = JsonUtil.getString(results, "results")
                        val rsList = JsonUtil.getString(resList, "records")
                        val list =
                            JsonUtil.getBeanList(
                                rsList,
                                PromotionHotItemBean::class.java
                            ) as ArrayList<PromotionHotItemBean>
                        // An empty result hides the section title, list and more link together.
                        if (!list.isEmpty()) {
                            headerView.tvHotTitle.visibility = View.VISIBLE
                            headerView.rlStudyCenterHot.visibility = View.VISIBLE
                            headerView.tvHotMore.visibility = View.VISIBLE
                            mHotAdapter.setNewData(list)
                            mHotAdapter.notifyDataSetChanged()
                        } else {
                            headerView.tvHotTitle.visibility = View.GONE
                            headerView.rlStudyCenterHot.visibility = View.GONE
                            headerView.tvHotMore.visibility = View.GONE
                        }
                        requestVideoList()
                    }
                }

                override fun onError(call: Call?, response: Response?, e: Exception?) {
                    // A failure still moves the chain on, so the first content page and its
                    // loading count are not lost.
                    requestVideoList()
                }
            })
    }

    /**
     * 获取视频列表
     */
    private fun requestVideoList() {
        // Same endpoint and page shape as the hot request, selecting the video category.
        val param = JSONObject()
        param.put("type", "短视频专区")
        param.put("pageNum", 1)
        param.put("pageSize", 4)
        (OkGo.post<String>(UrlCenter.STUDY_HOT_LIST) as PostRequest<String>).upJson(
            param
        )
            .execute(object : StringCallback() {
                override fun onSuccess(s: String?, call: Call?, response: Response?) {
                    // As with hot topics, a destroyed activity ends the chain here, so
                    // requestContentList does not run.
                    if (isDestroyed)
                        return
                    val code = JsonUtil.getInt(s, "code")
                    // Any non-zero code skips rendering and goes on to the content list.
                    if (code != 0) {
                        requestContentList()
                    } else {
                        val results = JsonUtil.getString(s, "data")
                        val resList = JsonUtil.getString(results, "results")
                        val rsList = JsonUtil.getString(resList, "records")
                        val list =
                            JsonUtil.getBeanList(
                                rsList,
                                PromotionHotItemBean::class.java
                            ) as ArrayList<PromotionHotItemBean>
                        if (!list.isEmpty()) {
                            headerView.tvVideoTitle.visibility = View.VISIBLE
                            headerView.rlStudyCenterVideo.visibility = View.VISIBLE
                            headerView.tvVideoMore.visibility = View.VISIBLE
                            mVideoAdapter.setNewData(list)
                            mVideoAdapter.notifyDataSetChanged()
                        } else {
                            headerView.tvVideoTitle.visibility = View.GONE
                            headerView.rlStudyCenterVideo.visibility = View.GONE
                            headerView.tvVideoMore.visibility = View.GONE
                        }
                        requestContentList()
                    }
                }

                override fun onError(call: Call?, response: Response?, e: Exception?) {
                    requestContentList()
                }
            })
    }

    /**
     * 获取内容列表
     */
    fun requestContentList() {
        (OkGo.get<String>(UrlCenter.STUDY_CENTER_LIST)
            .params("ps", mPageSize) as GetRequest<String>)
            .params("pn", mPageNum).execute(object : MyStringCallback() {
                // Every response counts toward the loading total, and the list sits at
                // data.resultList. When isLoadMore is set the page is appended; otherwise it
                // replaces the list, which is how the first load and refresh start over.
                override fun onSuccess(s: String?) {
                    isShowLoading += 1
                    goneShowLoading()
                    val results = JsonUtil.getString(s, "data")
                    val resList = JsonUtil.getString(results, "resultList")
                    val list =
                        JsonUtil.getBeanList(resList, PromotionItemBean::class.java) as ArrayList<PromotionItemBean>
                    if (isLoadMore) {
                        mContentAdapter.addData(list)
                    } else {
                        mContentAdapter.setNewData(list)
                    }
                    // A short page ends paging: with 20 requested and 12 returned, 12 < 20, so the
                    // footer shows the end text, while a full 20 lets the adapter ask again. A
                    // total that is an exact multiple of 20 therefore needs one more page,
                    // returned empty, to end.
                    if (list.size < mPageSize) {
                        mContentAdapter.setLoadMoreEndText("没有更多了")
                        mContentAdapter.loadMoreEnd()
                    } else {
                        mContentAdapter.loadMoreComplete()
                    }
                    isLoadMore = false
                }

                override fun onError(call: Call?, response: Response?, e: Exception?) {
                    super.onError(call, response, e)
                    // Only a load-more failure touches paging and switches the footer to its
                    // failed state; a failed first load or refresh leaves the list unchanged.
                    if (isLoadMore) {
                        mPageNum--
                        isLoadMore = false
                        mContentAdapter.loadMoreFail()
                    }
                    isShowLoading += 1
                    goneShowLoading()
                }
            })
    }



    /**
     * 获取轮播图列表
     */
    private fun requestLoopList() {
        (OkGo.get<String>(UrlCenter.STUDY_LOOP_LIST)).execute(object : MyStringCallback() {
            // Banners come from data.resultList; the response is counted before parsing, so an
            // empty list still lets the loading view hide.
            override fun onSuccess(s: String?) {
                isShowLoading += 1
                goneShowLoading()
                val results = JsonUtil.getString(s, "data")
                val resList = JsonUtil.getString(results, "resultList")
                val list =
                    JsonUtil.getBeanList(resList, StudyLoopInfo::class.java) as ArrayList<StudyLoopInfo>
                // No banners means no title, dots, pages or auto-advance.
                if (list.isEmpty())
                    return

                headerView.tvStudyCentreTagTitle.text = list.get(0).lable
                headerView.tvStudyCentreTagContent.text = list.get(0).title

                // One flag per banner with only the first true, matching the first banner whose
                // label and title were just set.
                val items = ArrayList<Boolean>()
                for (i in list.indices) {
                    if (items.size == 0)
                        items.add(true)
                    else
                        items.add(false)

                }

                // A single banner gets no dots.
                if (items.size > 1)
                    mImageIndexAdapter.setNewData(items)

                // Two banners are duplicated into four pages while the adapter's data size stays
                // 2, so index math modulo the data size maps pages 0 to 3 back to banners 0 and 1;
                // the dot list was built before this and keeps two entries.
                if (list.size == 2) {
                    mLoopImgAdapter.setDataSize(list.size)
                    val data = ArrayList<StudyLoopInfo>(list)
                    list.addAll(data)
                }

                // One center-cropped, full-size ImageView per page, duplicates included; Glide
                // fills each asynchronously from picUrl using the application context.
                val views = ArrayList<ImageView>()
                for (data in list) {
                    val imageView = ImageView(this@StudyCenterActivity)
                    imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                    imageView.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    Glide.with(applicationContext).load(data.picUrl).into(imageView)
                    views.add(imageView)
                }
                mLoopImgAdapter.setData(views, list)
                mLoopImgAdapter.notifyDataSetChanged()
                // Only a load with no cycle running starts auto-advance; pending page messages are
                // removed first, and the first tick is sent after HANDLER_TIMING.
                if (!isHandlerRun) {
                    isHandlerRun = true
                    mHandler.removeMessages(HANDLER_WHAT_PAGE)
                    HandlerUtil.delayedTask(object : HandlerUtil.HandlerCallback {
                        override fun onRun() {
                            mHandler.sendEmptyMessage(HANDLER_WHAT_PAGE)
                        }
                    }, HANDLER_TIMING)
                }
            }

            override fun onError(call: Call?, response: Response?, e: Exception?) {
                super.onError(call, response, e)
                isShowLoading += 1
                goneShowLoading()
            }
        })
    }

    /**
     * Auto-advance loop on the looper of the thread that constructs the activity: each message
     * moves the pager one page and posts the next after HANDLER_TIMING.
     */
    var mHandler = object :Handler(){
        override fun handleMessage(msg: Message) {
            // Stops without reposting once onDestroy has set the flag, so a message already queued
            // ends the loop.
            if (isHandlerFlag) {
                isHandlerRun = false
                return
            }
            // With fewer than two pages there is nothing to advance to; clearing isHandlerRun lets
            // a later requestLoopList success start the loop again.
            if (mLoopImgAdapter.getImageData().size < 2) {
                isHandlerRun = false
                return
            }
            headerView.vpStudyCentreImage.setCurrentItem(headerView.vpStudyCentreImage.currentItem + 1)
            isHandlerRun = true
            sendEmptyMessageDelayed(HANDLER_WHAT_PAGE, HANDLER_TIMING)
        }
    }

    /**
     * Set only in onDestroy and read by the handler to end the loop.
     */
    private var isHandlerFlag :Boolean = false

    override fun onDestroy() {
        super.onDestroy()
        isHandlerFlag = true
        mHandler.removeCallbacksAndMessages(this)
    }

    /**
     * Running vertical offset of the content list in pixels, summed from onScrolled deltas.
     */
    private var mScrollY = 0

    companion object {
        /**
         * HANDLER_WHAT_PAGE is the what code of banner auto-advance messages, HANDLER_TIMING the
         * delay between pages in milliseconds, and SCROLL_Y the scroll offset in pixels beyond
         * which the back-to-top button appears.
         */
        val HANDLER_WHAT_PAGE = 1
        val HANDLER_TIMING = 3000L
        val SCROLL_Y = 300
    }
}
