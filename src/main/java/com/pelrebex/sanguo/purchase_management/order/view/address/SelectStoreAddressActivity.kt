/*
 * Lets the user pick a store address on a Baidu map. A location client finds the device position,
 * the map centres on it, and a nearby POI search fills a paged list that grows as the list reaches
 * its bottom. Typing in the search box runs a city-wide POI search in the selected city, and that
 * city can be changed from a letter-indexed city list fetched over HTTP. Both searches report to
 * one POI listener, which reads the shared flags mIsSearchCity and mIsLoadMore to pick the target
 * list and decide whether to replace or extend it. Tapping a POI starts a reverse geocode; a
 * successful geocode posts a SelectStoreAddressEvent on the EventBus and finishes the screen.
 */
package com.pelrebex.sanguo.purchase_management.order.view.address

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.mapapi.SDKInitializer
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MyLocationConfiguration
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.PoiInfo
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener
import com.baidu.mapapi.search.poi.PoiCitySearchOption
import com.baidu.mapapi.search.poi.PoiDetailResult
import com.baidu.mapapi.search.poi.PoiIndoorResult
import com.baidu.mapapi.search.poi.PoiNearbySearchOption
import com.baidu.mapapi.search.poi.PoiResult
import com.baidu.mapapi.search.poi.PoiSearch
import com.baidu.mapapi.search.poi.PoiSortType
import com.bigkoo.quicksidebar.QuickSideBarView
import com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.pelrebex.sanguo.R
import com.pelrebex.sanguo.app.MyApplication
import com.pelrebex.sanguo.app.UrlCenter
import com.pelrebex.sanguo.event.SelectStoreAddressEvent
import com.pelrebex.sanguo.map.LocationClientOptionUtil
import com.pelrebex.sanguo.map.MapUtil
import com.pelrebex.sanguo.personal.linstener.SoftKeyBoardListener
import com.pelrebex.sanguo.personal.utils.AppDialogUtils
import com.pelrebex.sanguo.personal.utils.EditTextUtil
import com.pelrebex.sanguo.personal.utils.HandlerUtil
import com.pelrebex.sanguo.personal.utils.KeyBoardUtil
import com.pelrebex.sanguo.personal.utils.SystemUtil
import com.pelrebex.sanguo.personal.utils.ViewUtils
import com.pelrebex.sanguo.purchase_management.bean.StoreCityInfo
import com.pelrebex.sanguo.purchase_management.order.view.adapter.StoreCityListAdapter
import com.pelrebex.sanguo.purchase_management.order.view.adapter.StoreCitySearchAdapter
import com.pelrebex.sanguo.purchase_management.order.view.adapter.StoreNearbySearchAdapter
import com.pelrebex.sanguo.purchase_management.widgets.dialog.SimpleDialog
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.briraria.android.baseuicomponent.CompState
import com.briraria.android.baseuicomponent.activity.BaseActivity
import com.briraria.android.frameworkbase.utils.JsonUtil

import kotlinx.android.synthetic.main.activity_select_store_address.*
import kotlinx.android.synthetic.main.select_nearby_header.view.*

import mabeijianxi.camera.util.StringUtils.isEmpty

import okhttp3.Call
import okhttp3.Response

import org.greenrobot.eventbus.EventBus

/**
 * Acts as the load-more listener of the nearby adapter and as one click handler for several views;
 * onClick tells them apart by view id.
 */
class SelectStoreAddressActivity : BaseActivity(), BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    /**
     * 当前城市
     * 当前有无定位权限
     * 定位终点
     * 百度地图
     */
    private var mLocationCityName = ""
    /**
     * isLocation sets this to true when SystemUtil reports the location service as off. While it
     * is true, every location fix takes the failure path and the reset-location button does
     * nothing.
     */
    private var permissions = false
    /**
     * Centre for nearby searches and reference point for sorting city results by distance. It
     * starts from the KEY_DATA_LOCATION extra, may be null, and is replaced each time the map
     * settles on a new target.
     */
    private var mCenterLatLng: LatLng? = null
    private lateinit var mBaiduMap: BaiduMap
    private val mZoom = 16.0f
    /**
     * Gates searchNearby. A failed fix clears it, and isLocation sets it again once location is on
     * and a location permission is granted.
     */
    private var isLocationFlag = true
    /**
     * poi 搜索
     * 每页数据
     * 页码
     */
    private val mPoiNearbyNumPage = 10
    private var mPoiSearch: PoiSearch? = null
    /**
     * Zero-based page for the next nearby request. A new centre or a first-page search resets it
     * to 0, and reaching the list bottom increments it before the request is sent.
     */
    private var mPoiNearbyPageNum = 0
    lateinit var mNearbySearchAdapter: StoreNearbySearchAdapter
    /**
     * 城市列表
     */
    private lateinit var mCityListAdapter: StoreCityListAdapter
    /**
     * Maps each group type to the adapter position of its header row. Insertion order matters
     * because the scroll listener takes the last header at or before the first visible row.
     */
    private var mLettersPositionMap: MutableMap<String, Int> = linkedMapOf<String, Int>()
    /**
     * First visible position from the last scroll callback, -1 before any scroll. Repeated
     * callbacks at the same position skip the letter lookup.
     */
    private var mThisCityPosition = -1
    /**
     * 城市搜索
     */
    private lateinit var mCitySearchAdapter: StoreCitySearchAdapter
    /**
     * Name of the tapped POI. It is kept until the reverse geocode returns, because the posted
     * event pairs it with the geocode result.
     */
    private var mSelectPoiName = ""
    /**
     * City passed to every keyword search. The intent extra sets it first; a location fix, a city
     * list tap or a tap on the located-city row can change it later.
     */
    private var mSelectCityName = ""
    /**
     * 定位配置
     */
    private lateinit var mLocationConfig: MyLocationConfiguration
    private var mLocationLatLng: LatLng? = null
    private var mLocationClient: LocationClient? = null
    /**
     * 地理编码
     */
    private var mGeoSearch: GeoCoder? = null
    /**
     * 没有附近地址
     */
    private var mTvNoNearby: TextView? = null
    /**
     * 加载更多
     */
    var mIsLoadMore = false
    /**
     * Set to true when a city keyword search is sent and to false when a nearby search is sent.
     * Because both searches share one listener, this flag must change together with each request,
     * or results land in the wrong list.
     */
    var mIsSearchCity = false
    /**
     * 手动移动地图
     */
    private var isShowLocation = false

    companion object {

        /**
         * Intent extra key for the starting city name. A missing or empty extra leaves
         * mSelectCityName empty.
         */
        val KEY_DATA_CITY = "cityName"

        /**
         * Intent extra key for a LatLng parcelable. When present, a location fix that is not a
         * user-requested relocation centres on this point instead of the device position.
         */
        val KEY_DATA_LOCATION = "location"

        val TAG = "SelectStore"

        /**
         * Request code sent with the location permission request in setPermissions.
         */
        val SDK_PERMISSION_REQUEST = 0x7f

    }

    /**
     * Inflates the screen after initialising the map SDK with the application context, because the
     * layout contains a MapView. The inflater must be non-null.
     */
    override fun createDataView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        //注意该方法要再setContentView方法之前实现
        SDKInitializer.initialize(applicationContext)
        return inflater!!.inflate(R.layout.activity_select_store_address, null, false)
    }


    /*
         * 定位监听
         */
    private var mLocationListener: BDAbstractLocationListener = object : BDAbstractLocationListener() {
        // A fix counts as good only if it has a city, non-empty coordinates and permissions is
        // false. Any other fix shows the failure text in both city labels, stops nearby searches
        // and may open a settings prompt through startSetting. A null location is ignored.
        override fun onReceiveLocation(location: BDLocation?) {
            if (location != null) {
                // Both city fields take the located city, so later keyword searches default to it.
                if (!isEmpty(location.city) && !MapUtil.isLatLngEmpty(LatLng(location.latitude, location.longitude)) && !permissions) {
                    mSelectCityName = location.city
                    mLocationCityName = location.city
                    storeLocationTvName.text = mLocationCityName
                    storeTvCityName.text = mLocationCityName
                    //设置地图中心点为之前位置
                    if (mCenterLatLng != null && !relocation) {
                        mLocationLatLng = mCenterLatLng
                        mBaiduMap.setMyLocationData(MapUtil.getLocData(mCenterLatLng!!))
                        mBaiduMap.setMyLocationConfiguration(mLocationConfig)
                        mBaiduMap.animateMapStatus(MapUtil.getMapStatusUpdate(mCenterLatLng!!, mZoom))
                        mPoiNearbyPageNum = 0
                        mIsLoadMore = false
                        searchNearby()
                    } else {
                        mBaiduMap.setMyLocationData(MapUtil.getLocData(location.latitude, location.longitude))
                        mBaiduMap.setMyLocationConfiguration(mLocationConfig)
                        mLocationLatLng = LatLng(location.latitude, location.longitude)
                        mBaiduMap.animateMapStatus(MapUtil.getMapStatusUpdate(location.latitude, location.longitude, mZoom))
                    }
                    // From now on the map-status listener turns settled moves into nearby
                    // searches. Before this point, map moves are ignored.
                    isShowLocation = true
                    storeLocationTvName.setTextColor(Color.parseColor("#333333"))
                    // Clears the relocation request, so later fixes go back to the first branch
                    // and centre on mCenterLatLng, which by then holds the map's last settled
                    // target.
                    relocation = false
                } else {
                    mSelectCityName = "定位失败"
                    mLocationCityName = "定位失败"
                    isLocationFlag = false
                    this@SelectStoreAddressActivity.storeLocationTvName.setTextColor(Color.RED)
                    storeLocationTvName.text = mLocationCityName
                    storeTvCityName.text = mLocationCityName
                    // The no-nearby message lives in the nearby list header and is shown here
                    // without clearing the list.
                    mTvNoNearby?.visibility = View.VISIBLE
                    startSetting()
                }
            }
        }
    }

    /**
     * 重新定位
     */
    private var relocation = false

    /**
     * Only the finish callback does anything. Once isShowLocation is set, a settled target that
     * differs from mCenterLatLng becomes the new centre, and a nearby search starts at page 0 in
     * replace mode.
     */
    private var mMapStatusListener: BaiduMap.OnMapStatusChangeListener = object : BaiduMap.OnMapStatusChangeListener {
        override fun onMapStatusChangeStart(p0: MapStatus?) {

        }

        override fun onMapStatusChangeStart(p0: MapStatus?, p1: Int) {
        }

        override fun onMapStatusChangeFinish(mapStatus: MapStatus?) {
            if (mapStatus != null && isShowLocation) {
                // Coordinates are compared exactly. A null mCenterLatLng makes the comparison
                // unequal, so the first settled move after a fix always searches.
                if (mapStatus.target.latitude != mCenterLatLng?.latitude || mapStatus.target.longitude != mCenterLatLng?.longitude) {
                    mPoiNearbyPageNum = 0
                    mCenterLatLng = mapStatus.target
                    mIsSearchCity = false
                    mIsLoadMore = false
                    searchNearby()
                }
            }
        }

        override fun onMapStatusChange(p0: MapStatus?) {

        }
    }

    /**
     * Routes both search kinds: city results go to mCitySearchAdapter, and nearby results either
     * replace or extend mNearbySearchAdapter, depending on mIsLoadMore.
     */
    private var mPoiListener: OnGetPoiSearchResultListener = object : OnGetPoiSearchResultListener {
        override fun onGetPoiResult(result: PoiResult?) {
            // A null or failed result does nothing for a city search. For a nearby first page it
            // clears the list and shows the no-nearby header. For any nearby page it turns off
            // further load-more.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                /**
                 * 没有搜索结果
                 */
                if (!mIsSearchCity) {
                    if (!mIsLoadMore) {
                        mTvNoNearby?.visibility = View.VISIBLE
                        mNearbySearchAdapter.setNewData(null)
                        mIsLoadMore = false
                    }
                    mNearbySearchAdapter.setEnableLoadMore(false)
                }
            } else {
                // A successful result with a null POI list is ignored.
                if (result.allPoi != null) {
                    /**
                     * 非城市搜索时展示附近地址数据,否则展示城市搜索结果数据
                     */
                    if (!mIsSearchCity) {
                        Log.d(TAG, " --- >> $mIsLoadMore")
                        if (mIsLoadMore) {
                            // An empty further page turns off load-more and returns early.
                            // mIsLoadMore stays true, so the scroll listener sends no more page
                            // requests, and the city list is not collapsed.
                            if (result.allPoi.size == 0) {
                                mNearbySearchAdapter.setEnableLoadMore(false)
                                return
                            } else {
                                mNearbySearchAdapter.addData(result.allPoi)
                                // Clearing mIsLoadMore lets the scroll listener request the next
                                // page.
                                mIsLoadMore = false
                                mNearbySearchAdapter.loadMoreGone()
                            }
                        } else {
                            mTvNoNearby?.visibility = View.GONE
                            // A first page replaces the list and scrolls back to the top, so a new
                            // centre never shows stale rows at the old scroll offset.
                            mNearbySearchAdapter.setNewData(result.allPoi)
                            storePoiNearbyRecycler.scrollToPosition(0)
                            /**
                             * 一开始加载更多不显示,滚动列表的时候显示,防止直接显示加载更多
                             */
                            mNearbySearchAdapter.loadMoreGone()
                        }
                    } else {
                        // A city result that arrives after the search box was emptied is dropped,
                        // so it cannot refill the cleared list.
                        if (isEmpty(storeEtSearch.text.toString())) {
                            return
                        }
                        storePoiCityRecycler.visibility = View.VISIBLE
                        val city = result.allPoi[0].city
                        storePoiCityRecycler.setBackgroundColor(Color.parseColor("#FFFFFF"))
                        // MapUtil.getSoftDistance with SOFT_MODE_UP orders the results by distance
                        // from mCenterLatLng before they are shown.
                        mCitySearchAdapter.setNewData(MapUtil.getSoftDistance(mCenterLatLng, result.allPoi, MapUtil.SOFT_MODE_UP))
                    }
                    // Any result that reaches this point collapses an open city list and resets
                    // its arrow icon.
                    if (storeClCityList.visibility == View.VISIBLE) {
                        storeClCityList.visibility = View.GONE
                        storeIvArrow.setBackgroundResource(R.drawable.icon_arrow_lower)
                    }
                }
            }
        }

        override fun onGetPoiDetailResult(p0: PoiDetailResult?) {
        }

        override fun onGetPoiIndoorResult(p0: PoiIndoorResult?) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The request is made only for permissions not yet granted. Its result is not handled in
        // this class; isLocation rechecks the state on every resume.
        setPermissions()
        ViewUtils.setListViewLine(applicationContext, storeSearchLine)
        ViewUtils.setListViewLine(applicationContext, storeMapLine)
    }

    override fun initTitleBar() {
        enableBackButton()
        title = "选择地址"
    }

    /**
     * loadListener uses the lateinit adapters and mBaiduMap assigned here, so this method must run
     * before it.
     */
    override fun initDataView() {
        mLocationConfig = MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, BitmapDescriptorFactory.fromResource(R.drawable.icon_map_center))
        mCenterLatLng = intent.getParcelableExtra(KEY_DATA_LOCATION)
        // A missing or empty city extra becomes an empty string, and later searches use that value
        // until a fix or a city pick replaces it.
        mSelectCityName = if (isEmpty(intent.getStringExtra(KEY_DATA_CITY))) "" else {
            intent.getStringExtra(KEY_DATA_CITY) ?: ""
        }
        //地图搜索初始化
        mPoiSearch = PoiSearch.newInstance()
        mBaiduMap = storeMapView.map
        //隐藏地图缩放图标
        storeMapView.showZoomControls(false)
        //隐藏比例尺
        storeMapView.showScaleControl(false)
        // Enables the my-location layer, which setMyLocationData in the location listener needs in
        // order to draw the marker.
        mBaiduMap.isMyLocationEnabled = true
        mLocationClient = LocationClient(applicationContext)
        mLocationClient?.locOption = LocationClientOptionUtil.option
        mNearbySearchAdapter = StoreNearbySearchAdapter(R.layout.poi_address_list_item, null)
        storePoiNearbyRecycler.layoutManager = LinearLayoutManager(applicationContext)
        storePoiNearbyRecycler.adapter = mNearbySearchAdapter
        mCitySearchAdapter = StoreCitySearchAdapter(R.layout.poi_address_search_list_item, null)
        storePoiCityRecycler.layoutManager = LinearLayoutManager(applicationContext)
        storePoiCityRecycler.adapter = mCitySearchAdapter
        storeCityListRecycler.layoutManager = LinearLayoutManager(applicationContext)
        mCityListAdapter = StoreCityListAdapter(R.layout.store_city_list_item, null)
        storeCityListRecycler.adapter = mCityListAdapter
        /**
         * No Nearby
         */
        val header = LayoutInflater.from(applicationContext).inflate(R.layout.select_nearby_header, null, false)
        mTvNoNearby = header.tvNoNearbyData
        mNearbySearchAdapter.addHeaderView(header)
    }

    override fun loadListener() {
        SoftKeyBoardListener.setListener(this, object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            // While the keyboard is up and no city results are loaded, the city result list
            // appears as a translucent overlay with the search button. When the keyboard hides in
            // that state, both go away and the search box loses focus.
            override fun keyBoardShow(height: Int) {
                if (mCitySearchAdapter.dataSize == 0) {
                    storePoiCityRecycler.visibility = View.VISIBLE
                    storeTvSearch.visibility = View.VISIBLE
                    storePoiCityRecycler.setBackgroundColor(MyApplication.getResColor(R.color.translucent))
                }
            }

            override fun keyBoardHide(height: Int) {
                if (mCitySearchAdapter.dataSize == 0) {
                    storePoiCityRecycler.visibility = View.GONE
                    storeTvSearch.visibility = View.GONE
                    EditTextUtil.setFocus(storeEtSearch, false)
                }
            }
        })
        mPoiSearch?.setOnGetPoiSearchResultListener(mPoiListener)
        mBaiduMap.setOnMapStatusChangeListener(mMapStatusListener)
        storeEtSearch.setOnEditorActionListener(TextView.OnEditorActionListener { textView, actionId, event ->
            when (actionId) {
                // Done and Search editor actions are consumed without sending a search; searches
                // come from text changes and the search button.
                EditorInfo.IME_ACTION_DONE, EditorInfo.IME_ACTION_SEARCH -> return@OnEditorActionListener true
            }
            false
        })
        storeEtSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // Every non-empty edit sends a city search for up to 15 results in mSelectCityName. An
            // empty box clears the city results and makes the overlay translucent again.
            override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
                if (!isEmpty(p0.toString())) {
                    mPoiSearch?.searchInCity(PoiCitySearchOption().city(mSelectCityName).keyword(p0.toString()).pageNum(0).pageCapacity(15))
                    mIsSearchCity = true
                } else {
                    storePoiCityRecycler.setBackgroundColor(MyApplication.getResColor(R.color.translucent))
                    mCitySearchAdapter.setNewData(null)
                }
            }

        })
        storeEtSearch.setOnTouchListener({ view, motionEvent ->
            EditTextUtil.setFocus(storeEtSearch, true)
            // Returning false lets the EditText still handle the touch, so the caret and keyboard
            // behave as usual.
            false
        })
        storePoiCityRecycler.setOnTouchListener { p0, _ ->
            if (mCitySearchAdapter.dataSize == 0 && storePoiCityRecycler.visibility == View.VISIBLE) {
                EditTextUtil.setFocus(storeEtSearch, false)
                KeyBoardUtil.hideKeyBoard(this)
            }
            false
        }
        storePoiNearbyRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // On any scroll-state change while the list cannot scroll further down, the
                // load-more indicator is completed and the next page is queued through HandlerUtil
                // with a 300 delay. The mIsLoadMore check inside the task stops a second request
                // while one is pending.
                if (!storePoiNearbyRecycler.canScrollVertically(1)) {
                    mNearbySearchAdapter.loadMoreComplete()
                    HandlerUtil.delayedTask(object : HandlerUtil.HandlerCallback {
                        override fun onRun() {
                            if (!mIsLoadMore) {
                                mPoiNearbyPageNum++
                                mIsLoadMore = true
                                mIsSearchCity = false
                                searchNearby()
                            }
                        }
                    }, 300)
                }
                super.onScrollStateChanged(recyclerView, newState)
            }
        })
        storeCityListRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val mCityManager = recyclerView.layoutManager as LinearLayoutManager
                if (mThisCityPosition == mCityManager.findFirstVisibleItemPosition()) return
                mThisCityPosition = mCityManager.findFirstVisibleItemPosition()
                var letters = ""
                for (key in mLettersPositionMap.keys) {
                    // Later headers overwrite earlier ones, so the letter ends up as the last
                    // header at or before the first visible row. Example: headers {A=0, B=5, C=12}
                    // with first visible row 7 give B.
                    if (mThisCityPosition >= mLettersPositionMap.getValue(key)) {
                        letters = key
                    }
                }
                storeTvCityDate.text = letters
                super.onScrolled(recyclerView, dx, dy)
            }
        })
        // Each tap records the POI name and reverse-geocodes its location with a new GeoCoder. The
        // screen closes only when that geocode succeeds.
        mNearbySearchAdapter.setOnItemClickListener { _, position ->
            mSelectPoiName = (mNearbySearchAdapter.getItem(position) as PoiInfo).name
            mGeoSearch = GeoCoder.newInstance()
            mGeoSearch?.setOnGetGeoCodeResultListener(mCoderListener)
            mGeoSearch?.reverseGeoCode(ReverseGeoCodeOption().location((mNearbySearchAdapter.getItem(position) as PoiInfo).location))
        }
        mCitySearchAdapter.setOnItemClickListener { _, position ->
            mSelectPoiName = mCitySearchAdapter.getItem(position)!!.name
            mGeoSearch = GeoCoder.newInstance()
            mGeoSearch?.setOnGetGeoCodeResultListener(mCoderListener)
            mGeoSearch?.reverseGeoCode(ReverseGeoCodeOption().location(mCitySearchAdapter.getItem(position)!!.location))
        }
        mCityListAdapter.setOnItemClickListener { _, position ->
            mSelectCityName = mCityListAdapter.getItem(position)!!.name
            storeTvCityName.text = mSelectCityName
            storeClCityList.visibility = View.GONE
            storeIvArrow.setBackgroundResource(R.drawable.icon_arrow_lower)
        }
        mNearbySearchAdapter.setOnLoadMoreListener(this)
        // The listener is registered before start so that the first fix is delivered to it.
        mLocationClient?.registerLocationListener(mLocationListener)
        mLocationClient?.start()
        storeSideBar.setOnQuickSideBarTouchListener(object : OnQuickSideBarTouchListener {
            override fun onLetterChanged(letter: String?, position: Int, y: Float) {
                val mCityManager: LinearLayoutManager = storeCityListRecycler.layoutManager as LinearLayoutManager
                // The letter must be a key of mLettersPositionMap, because getValue throws for a
                // missing key. The matching header row scrolls to the top.
                mCityManager.scrollToPositionWithOffset(mLettersPositionMap.getValue(letter!!), 0)
                mCityManager.stackFromEnd = true
            }

            override fun onLetterTouching(touching: Boolean) {
            }
        })
        storeClSelectCity.setOnClickListener(this)
        storeIvResetLocation.setOnClickListener(this)
        storeLocationTvTitle.setOnClickListener(this)
        storeLocationTvName.setOnClickListener(this)
        storeTvSearch.setOnClickListener(this)
    }

    /**
     * 获取定位权限
     * <p>
     * 6.0 以上
     */
    private fun setPermissions() {
        // Runtime permission checks exist only from API 23; on lower versions nothing is
        // requested. All missing location permissions are asked for in a single call.
        if (Build.VERSION.SDK_INT >= 23) {
            val mUncommittedPermissions = ArrayList<String>()
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                mUncommittedPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
            }
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                mUncommittedPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION)
            }
            if (mUncommittedPermissions.size > 0) {
                requestPermissions(mUncommittedPermissions.toTypedArray(), SDK_PERMISSION_REQUEST)
            }
        }
    }

    /**
     * 重新定位
     */
    private fun isLocation() {
        // When the device location is on and either location permission is granted, nearby search
        // is re-enabled and the settings prompt may show again. permissions is then recomputed
        // from the service state whatever the outcome.
        if (SystemUtil.isLocationEnabled(this@SelectStoreAddressActivity)) {
            if (SystemUtil.isLocationPermission(MyApplication.getAppContext(), Manifest.permission.ACCESS_COARSE_LOCATION) || SystemUtil.isLocationPermission(MyApplication.getAppContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                isLocationDialogFlag = false
                isLocationFlag = true
            }
        }
        permissions = !SystemUtil.isLocServiceEnable(this)
    }

    /**
     * 强制开启定位权限
     */
    private fun startSetting() {
        // Prompts at most once until isLocation clears isLocationDialogFlag, and not at all when
        // AppDialogUtils.initNet returns true.
        if (!AppDialogUtils.initNet(this) && !isLocationDialogFlag) {
            isLocationDialogFlag = true
            checkLocationPermission()
        }
    }

    /**
     * 判断是否开启定位权限
     */
    private fun checkLocationPermission() {
        // A disabled location service gets the service-settings dialog. Otherwise the app-settings
        // dialog is shown when either SystemUtil.checkOp query returns 1.
        if (!SystemUtil.isLocServiceEnable(this)) {
            //引导至 定位服务設置頁（»位置管理權與定位服務模式）
            SimpleDialog.showLocServiceDialog(this)
        } else {
            val checkResult = SystemUtil.checkOp(this, 2, "android:fine_location")
            val checkResult2 = SystemUtil.checkOp(this, 1, "android:fine_location")
            if (1 == checkResult || 1 == checkResult2) {
                //引导至 应用的設置頁（應用 -> 權限管理）界面
                SimpleDialog.showLocIgnoredDialog(this)
            }
        }
    }

    /**
     * Requests page mPoiNearbyPageNum of up to mPoiNearbyNumPage POIs for a fixed keyword within
     * radius 1000 of mCenterLatLng, nearest first, and does nothing while isLocationFlag is false.
     * Callers set mIsLoadMore and mIsSearchCity first, because the shared POI listener reads them
     * to place the result.
     */
    fun searchNearby() {
        if (!isLocationFlag) return
        mPoiSearch?.searchNearby(PoiNearbySearchOption()
                .keyword("房子")
                .sortType(PoiSortType.distance_from_near_to_far)
                .location(mCenterLatLng)
                .radius(1000).pageNum(mPoiNearbyPageNum).pageCapacity(mPoiNearbyNumPage))
    }

    /**
     * 获取城市列表
     */
    private fun getCityList() {
        // Shows the refreshing state until the request ends. Both success and error return to the
        // data state.
        setState(CompState.EMPTY_REFRESHING)
        OkGo.get(UrlCenter.CITY_LIST)
                .execute(object : StringCallback() {
                    override fun onSuccess(s: String?, call: Call?, response: Response?) {
                        // A response that arrives after destroy is dropped before it touches any
                        // view.
                        if (isDestroyed) return
                        setState(CompState.DATA)
                        if (isEmpty(s)) return
                        // Parses data.citys into groups. Each group adds a header row built from
                        // its type, followed by its regions, and the header position is recorded.
                        // Example: group A with 3 cities and group B with 2 give rows [A, a1, a2,
                        // a3, B, b1, b2] and map {A=0, B=4}.
                        val storeCityList = JsonUtil.getBeanList(JsonUtil.getString(JsonUtil.getString(s, "data"), "citys"), StoreCityInfo::class.java)
                        // An empty parse leaves the city list hidden and the adapter empty, so the
                        // next tap on the selector fetches again.
                        if (storeCityList.size == 0) return
                        val mListData = arrayListOf<StoreCityInfo.Companion.RegionVoListInfo>()
                        val mListTitle = arrayListOf<String>()
                        for (i in storeCityList) {
                            mLettersPositionMap.put(i.type, mListData.size)
                            mListData.add(StoreCityInfo.Companion.RegionVoListInfo(i.type))
                            mListTitle.add(i.type)
                            for (regionVoListInfo in i.regionVoList) {
                                mListData.add(regionVoListInfo)
                            }
                        }
                        // The side bar letters follow the group order of the response, matching
                        // the header positions in mLettersPositionMap.
                        storeSideBar.setLetters(mListTitle)
                        storeClCityList.visibility = View.VISIBLE
                        storeIvArrow.setBackgroundResource(R.drawable.icon_arrow_up)
                        mCityListAdapter.setNewData(mListData)
                    }

                    override fun onError(call: Call?, response: Response?, e: Exception?) {
                        if (isDestroyed) return
                        super.onError(call, response, e)
                        setState(CompState.DATA)
                    }
                })
    }

    override fun onLoadMoreRequested() {

    }

    override fun onClick(p0: View?) {
        when {
            p0?.id == storeClSelectCity.id -> {
                // A loaded list is toggled open or closed together with its arrow. An empty
                // adapter triggers a fetch instead, and getCityList opens the list on success.
                if (mCityListAdapter.dataSize > 0) {
                    if (storeClCityList.visibility == View.VISIBLE) {
                        storeClCityList.visibility = View.GONE
                        storeIvArrow.setBackgroundResource(R.drawable.icon_arrow_lower)
                    } else {
                        storeClCityList.visibility = View.VISIBLE
                        storeIvArrow.setBackgroundResource(R.drawable.icon_arrow_up)
                    }
                } else {
                    getCityList()
                }
            }
            p0?.id == storeIvResetLocation.id -> {
                // Works only while the location service is on. relocation makes the next good fix
                // centre on the device position instead of mCenterLatLng.
                if (!permissions) {
                    mLocationClient?.restart()
                    relocation = true
                }
            }
            p0?.id == storeLocationTvTitle.id || p0?.id == storeLocationTvName.id -> {
                // Tapping the located-city row copies mLocationCityName into the search city and
                // closes the city list.
                mSelectCityName = mLocationCityName
                storeTvCityName.text = mSelectCityName
                storeClCityList.visibility = View.GONE
                storeIvArrow.setBackgroundResource(R.drawable.icon_arrow_lower)
            }
            p0?.id == storeTvSearch.id -> {
                // Sends the same city search as typing, using the current text of the box.
                mPoiSearch?.searchInCity(PoiCitySearchOption().city(mSelectCityName).keyword(storeEtSearch.text.toString()).pageNum(0).pageCapacity(15))
                mIsSearchCity = true
            }
        }
    }

    /**
     * Releases adapter data, stops location updates and destroys the POI search and the map view
     * in step with the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        mNearbySearchAdapter.setData(null)
        mCitySearchAdapter.setData(null)
        mCityListAdapter.setData(null)
        mLocationClient?.stop()
        mPoiSearch?.destroy()
        storeMapView.onDestroy()
    }

    /**
     * isLocation runs before the restart, so fixes after the restart see an up-to-date permissions
     * value. The map view is resumed along with the activity.
     */
    override fun onResume() {
        super.onResume()
        isLocation()
        if (mLocationClient != null&&mLocationClient!=null) {
            mLocationClient?.restart()
        }
        storeMapView.onResume()
    }

    /**
     * Stopping the client here means fixes arrive only while the screen is resumed; onResume
     * restarts it.
     */
    override fun onPause() {
        super.onPause()
        storeMapView.onPause()
        mLocationClient?.stop()
    }

    /**
     * Only the reverse geocode callback acts. On success it posts a SelectStoreAddressEvent with
     * the geocoded location, the tapped POI name, the adcode and the address detail, then
     * finishes. A failed geocode leaves the screen open without a message.
     */
    private var mCoderListener = object : OnGetGeoCoderResultListener {
        override fun onGetGeoCodeResult(p0: GeoCodeResult?) {
            if (p0 != null && p0.error == SearchResult.ERRORNO.NO_ERROR) {

            }
        }

        override fun onGetReverseGeoCodeResult(p0: ReverseGeoCodeResult?) {
            if (p0 != null && p0.error == SearchResult.ERRORNO.NO_ERROR) {
                EventBus.getDefault().post(SelectStoreAddressEvent(p0.location,
                        mSelectPoiName, p0.adcode, p0.addressDetail))
                this@SelectStoreAddressActivity.finish()
            }
        }
    }

    /**
     * Set when startSetting reaches checkLocationPermission and cleared by isLocation once
     * location is usable, so each loss of location leads to at most one prompt.
     */
    private var isLocationDialogFlag = false

}
