/*
 * Shows a shop's customer list: a three-tab sort bar, a VIP/visitor source toggle and a paged
 * RecyclerView filled from a POST to the customer-list endpoint. Tab clicks, source toggles and
 * refresh events reset paging and call getFansData. Its callback runs getFormatData to flatten the
 * response into mData, then either builds a new list adapter for a first page or appends rows for
 * a load-more page. On the follow-date tab, getFormatData inserts one header row per new date and
 * records its adapter position in mDateList, which the scroll listener reads to show a floating
 * date label. EventBus events from other screens trigger a full refresh or patch one edited row.
 */
package com.pelrebex.sanguo.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.personal.adapter.FansListAdapter;
import com.pelrebex.sanguo.personal.adapter.FansTabAdapter;
import com.pelrebex.sanguo.personal.bean.FansInfo;
import com.pelrebex.sanguo.personal.event.CustomerEvent;
import com.pelrebex.sanguo.personal.event.EditFansInfoEvent;
import com.pelrebex.sanguo.personal.utils.ResourcesUtil;
import com.pelrebex.sanguo.personal.utils.SystemUtil;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.internal.LinkedTreeMap;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import com.briraria.android.baseuicomponent.CompState;
import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.frameworkbase.utils.JsonUtil;
import com.briraria.android.frameworkbase.utils.StringUtil;
import com.uuzuche.lib_zxing.DisplayUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 顾客管理
 */

public class FansManageActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.fans_manage_fans_recycler)
    RecyclerView fansRecyclerView;
    @BindView(R.id.fans_manage_tab_recyler)
    RecyclerView tabRecyclerView;
    @BindView(R.id.fans_manage_tv_date)
    TextView tvTitleDate;
    /**
     * Index 0 of these labels acts as the follow-date tab everywhere: comparing tagStr with
     * mTabData.get(0) decides whether date headers and the floating date label are built.
     */
    public static final String FOLLOW_DATE = "关注日期";
    public static final String ORDER_NUMBER = "订单数";
    public static final String ORDER_MONEY = "订单金额";
    public String[] tabData = {FOLLOW_DATE, ORDER_NUMBER, ORDER_MONEY};
    private PopupWindow addPopupWindow;
    private FansListAdapter mFansListAdapter;
    private FansTabAdapter mFansTabAdapter;
    /**
     * Sort of the last successful load, written only in onSuccess; the source toggle, load more
     * and refresh events reuse it.
     */
    private String sortMode = SORT_MODE_DESC;
    private String sortType = SORT_TYPE[0];
    public static final String MAP_DATE_CONTENT = "content";
    public static final String MAP_DATE_POSITION = "position";
    /**
     * One map per date header row, with the date text under "content" and the header's adapter
     * index, as a string, under "position"; read in order by the scroll listener.
     */
    public ArrayList<Map<String, String>> mDateList = new ArrayList<>();
    /**
     * Gets the same header positions as ints; it is emptied only when a tab other than the first
     * is clicked.
     */
    private ArrayList<Integer> mDatePositionList = new ArrayList<>();
    @BindView(R.id.layoutNormal)
    CoordinatorLayout layoutNormal;
    @BindView(R.id.layoutDefault)
    LinearLayout layoutDefault;
    @BindView(R.id.tvFansVip)
    TextView mTvVip;
    @BindView(R.id.tvFansVisitor)
    TextView mTvVisitor;
    @BindView(R.id.fansAppBarLayout)
    AppBarLayout mAppBarLayout;
    ImageButton mImageBtnAdd;
    private ArrayList<String> mTabData = new ArrayList<>();
    ArrayList<FansInfo> mData = new ArrayList<>();
    /**
     * True while a next-page request is pending; set in onLoadMoreRequested and cleared on success
     * or in cancelLoadMore. It decides whether a response replaces the list or is appended to it.
     */
    private boolean isLoadMore = false;
    private int pageSize = 20;
    /**
     * One-based page number; raised before a load-more request and lowered again by
     * cancelLoadMore, so a retry asks for the same page.
     */
    private int pageNum = 1;
    /**
     * 按日期排列的时候标记时间
     */
    private String timeStr = "";
    /**
     * 添加明细时的坐标
     */
    private int mDataIndex = 0;
    /**
     * Index of the selected tab; passed as position when the source toggle or a refresh event
     * reloads.
     */
    private int mTabPosition = 0;
    /**
     * dy of the most recent onScrolled call; a negative value means the last movement was toward
     * the top of the list.
     */
    private int mRecyclerY;
    /**
     * First visible position already handled by onScrolled, so the date label is not recomputed
     * while that row stays first.
     */
    private int thisPosition;
    /**
     * Label of the current tab; copied to the list adapter's strOrderType after each successful
     * load.
     */
    private String tagStr;
    private static final String TAG = "FansManageActivity";

    /**
     * orderBy values sent to the server; only SORT_TYPE[0] is tested, to switch getFormatData to
     * grouped-by-date parsing.
     */
    public static final String[] SORT_TYPE = {"dateCreated", "orderNum", "orderAmount",};
    public static final String SORT_MODE_ASC = "asc";
    public static final String SORT_MODE_DESC = "desc";

    //进入顾客列表页时当前选中position
    private int selectPosition = -1;

    //我的顾客:来源类型 顾客分为会员other(入会成为店铺会员的)和粉丝visit(关注一个店铺但是未成为VIP的)
    public static final String SOURCE_TYPE_OTHER = "other";
    public static final String SOURCE_TYPE_VISIT = "visit";
    /**
     * Sent as mbrSourceType; switched between the two source constants by the VIP and visitor
     * labels.
     */
    private String mSourceType = SOURCE_TYPE_OTHER;


    /**
     * EventBus registration comes first. initData creates both adapters and sends the first
     * request, and initSetListenter runs last because it attaches listeners to those adapters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setTitleBar();
        initData();
        initSetListenter();
    }


    /**
     * The popup content is inflated once. The add button creates the 100dp-wide PopupWindow on its
     * first tap and reuses it afterwards, setting the two menu click listeners again on each tap
     * before showing it under the button.
     */
    public void setTitleBar() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.popup_add_customer, null, false);
        getCustomToolbar().enableBackButton();
        getCustomToolbar().setTitle("顾客管理");
        mImageBtnAdd = getCustomToolbar().addRightImageButton(R.drawable.icon_customer_add, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (addPopupWindow == null) {
                    addPopupWindow = new PopupWindow(inflate,
                            DisplayUtil.dip2px(FansManageActivity.this, 100),
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            true);
                    addPopupWindow.setTouchable(true);
                }
                inflate.findViewById(R.id.addCustomer).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        start(CustomerVerifyMobileActivity.class);
                    }
                });
                inflate.findViewById(R.id.groupManage).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        start(CustomerGroupManageActivity.class);
                    }
                });
                addPopupWindow.showAsDropDown(view);
            }
        });
        // Opens ExplainActivity in web mode with the extras exactly as given here.
        getCustomToolbar().addRightImageButton(R.drawable.icon_invitation_customer_help, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FansManageActivity.this, ExplainActivity.class)
                        .putExtra("titleKey", "顾客说明")
                        .putExtra("isWebKey", true)
                        .putExtra("type", "14"));
            }
        });
    }

    /**
     * Three grid columns lay the three sort tabs out in one row. The list row layout depends on
     * the tablet check. The first request uses the defaults dateCreated, desc and tab position 0.
     */
    private void initData() {
        mTabData.addAll(Arrays.asList(tabData));
        tagStr = mTabData.get(0);
        mFansTabAdapter = new FansTabAdapter(R.layout.fans_tab_item, mTabData);
        tabRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        tabRecyclerView.setAdapter(mFansTabAdapter);
        if (SystemUtil.isTabletDevice(this)) {
            mFansListAdapter = new FansListAdapter(R.layout.fans_son_list_pad, mData);
        } else {
            mFansListAdapter = new FansListAdapter(R.layout.fans_son_list, mData);
        }
        fansRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        fansRecyclerView.setAdapter(mFansListAdapter);
        getFansData(sortType, sortMode, 0);
    }


    /**
     * Called from onCreate and again after every first-page response, since that response replaces
     * mFansListAdapter and the row click listener must be set on the new instance.
     */
    private void initSetListenter() {
        mFansTabAdapter.setOnItemClickListener(new FansTabAdapter.OnItemClickListener() {
            /**
             *
             * @param view     点击view
             * @param position 点击位置
             * @param type     排序类型
             * @param mode     排序方式
             */
            @Override
            public void onItemClickListener(View view, int position, String type, String mode) {
                // Picking a tab restarts from page one. Only the date tab uses the floating label
                // and header lists, so any other tab hides the label and empties both lists.
                pageNum = 1;
                isLoadMore = false;
                tagStr = mTabData.get(position);
                if (position > 0) {
                    tvTitleDate.setVisibility(View.GONE);
                    mDateList.clear();
                    mDatePositionList.clear();
                }
                getFansData(type, mode, position);
                mTabPosition = position;
                mFansTabAdapter.notifyDataSetChanged();
            }
        });
        mFansListAdapter.setOnItemClickListener(new FansListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Remembered so the EditFansInfoEvent handler can patch this row when the detail
                // screen reports an edit.
                selectPosition = position;
                Intent intent = new Intent(FansManageActivity.this, FansDetailsActivity.class);
                intent.putExtra("fansId", mData.get(position).getId());
                startActivity(intent);
            }
        });
        // 按日期分类. 监听recyclerView滑动切换日期.
        if (tagStr.equals(mTabData.get(0))) {
            if (fansRecyclerView != null) {
                fansRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        // 获取第一个完全显示的ItemPosition
                        int firstItemCompletelyVisible = layoutManager.findFirstCompletelyVisibleItemPosition();
                        //如果是向上滑动: 判断滑动速度，如果滑动速度时为0时，且recyclerview可见的第一个item的位置
                        if (mRecyclerY < 0 && newState == RecyclerView.SCROLL_STATE_IDLE && firstItemCompletelyVisible == 0) {
                            //recyclerview滑动到顶部时显示appbarlayout
                            mAppBarLayout.setExpanded(true, true);
                        }
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        mRecyclerY = dy;
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        // At the top of the list, row 0's own header shows the date, so the
                        // floating label is hidden.
                        if (layoutManager.findFirstVisibleItemPosition() == 0) {
                            tvTitleDate.setVisibility(View.GONE);
                            return;
                        }
                        if (thisPosition == layoutManager.findFirstVisibleItemPosition()) {
                            return;
                        }
                        thisPosition = layoutManager.findFirstVisibleItemPosition();
                        // Every header above the first visible row overwrites the label, so the
                        // last match wins. With headers at 0 and 12 and first visible row 15, both
                        // pass and header 12's date shows. At exactly 12 the test is strict, so
                        // header 0's date shows while header 12 is itself on screen.
                        for (Map<String, String> map : mDateList) {
                            if (thisPosition > Integer.parseInt(map.get(MAP_DATE_POSITION))) {
                                if (!StringUtil.isEmpty(map.get(MAP_DATE_CONTENT))) {
                                    tvTitleDate.setVisibility(View.VISIBLE);
                                    tvTitleDate.setText(map.get(MAP_DATE_CONTENT));
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * 获取粉丝数据
     *
     * @param orderByType 排序类型
     */
    private void getFansData(final String orderByType, final String orderSort, final int position) {

        // Sends the sort, page, page size and source for the current shop with the access token as
        // a header. Load more passes position -1, and tab-driven reloads pass the tab index.
        OkGo.post(UrlCenter.CUSTOMER_LIST)
                .headers("token", AccountManager.getTokenInfo().getAccessToken())
                .params("shopId", AccountManager.getCurrentAccount().getId())
                .params("orderBy", orderByType)
                .params("pageSize", pageSize)
                .params("mbrSourceType", mSourceType)
                .params("pageNo", pageNum)
                .params("orderSort", orderSort)
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        // Only non-load-more requests switch the screen to the refreshing state; a
                        // next page shows in the adapter's footer instead.
                        if (!isLoadMore) {
                            showLoading(true);
                        }
                    }

                    @Override
                    public void onSuccess(String json, Call call, Response response) {
                        // The response can arrive after the activity is destroyed, and the view
                        // work below must then be skipped.
                        if (isDestroyed()) {
                            return;
                        }
                        showLoading(false);
                        Log.d(TAG, "DATA ----- >>>>>  " + json);
                        if (StringUtil.isEmpty(json)) {
                            return;
                        }
                        if (JsonUtil.getBoolean(json, "success")) {
                            if (position > 1 && isLoadMore) {
                                return;
                            }
                            // "data" is parsed into a raw list of Gson maps. With date sorting
                            // each entry is a group with "sort" and "mbrInfoList"; with the other
                            // sorts each entry is one customer record.
                            ArrayList arrayList = JsonUtil.getBean(JsonUtil.getString(json, "data"), ArrayList.class);
                            // An empty page ends paging, with a count that leaves out date header
                            // rows: 45 rows including 5 headers shows 40 customers. On a first
                            // page it shows the empty layout instead.
                            if (arrayList.size() == 0) {
                                if (isLoadMore) {
                                    mFansListAdapter.setLoadMoreEndText("已有" + (mFansListAdapter.getDataSize() - mDateList.size()) + "位顾客");
                                    mFansListAdapter.loadMoreEnd();
                                } else {
                                    fansRecyclerView.setVisibility(View.GONE);
                                    layoutDefault.setVisibility(View.VISIBLE);
                                }
                                return;
                            }
                            fansRecyclerView.setVisibility(View.VISIBLE);
                            layoutDefault.setVisibility(View.GONE);
                            if (orderByType.equals(SORT_TYPE[0])) {
                                getFormatData(arrayList, true);
                            } else {
                                getFormatData(arrayList, false);
                            }

                            // A first page gets a new adapter. If it holds fewer customers than
                            // pageSize, for example 12 < 20, there is no next page, so the footer
                            // ends at once and the app bar is expanded.
                            if (!isLoadMore) {
                                mFansListAdapter = new FansListAdapter(R.layout.customer_list_item, mData);
                                mFansListAdapter.setOnLoadMoreListener(FansManageActivity.this);
                                if (mFansListAdapter.getDataSize() - mDateList.size() < pageSize) {
                                    mAppBarLayout.setExpanded(true, true);
                                    mFansListAdapter.setLoadMoreEndText("已有" + (mFansListAdapter.getDataSize() - mDateList.size()) + "位顾客");
                                    mFansListAdapter.loadMoreEnd();
                                }
                                initSetListenter();
                            } else {
                                mFansListAdapter.strOrderType = tagStr;
                                mFansListAdapter.setData(mData);
                                // Refreshes from one row before the first appended row, which
                                // getFormatData recorded in mDataIndex.
                                mFansListAdapter.notifyItemRangeChanged(mDataIndex - 1, mData.size());
                            }
                            mFansListAdapter.strOrderType = tagStr;
                            if (!isLoadMore) {
                                if (null == fansRecyclerView) {
                                    fansRecyclerView = findViewById(R.id.fans_manage_fans_recycler);
                                }
                                fansRecyclerView.setAdapter(mFansListAdapter);
                                mFansListAdapter.notifyDataSetChanged();
                            }
                            // The sort is stored only here, so a failed request leaves the
                            // previous sort in place for later reloads.
                            isLoadMore = false;
                            sortMode = orderSort;
                            sortType = orderByType;
                        } else {
                            // If the server reports failure, a pending load more is rolled back,
                            // and the server's msg is shown if present.
                            cancelLoadMore();
                            if (!StringUtil.isEmpty(JsonUtil.getString(json, "msg"))) {
                                ToastUtils.toastShort(JsonUtil.getString(json, "msg"));
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        cancelLoadMore();
                        showLoading(false);
                    }
                });

    }

    /**
     * 获取格式化后的数据
     *
     * @param mData 数据
     * @param isFollowTime 标题是否按关注时间
     */
    private void getFormatData(ArrayList mData, boolean isFollowTime) {
        // A first page clears rows, headers and timeStr. A later page keeps timeStr, so a group
        // that continues a date from the previous page gets no second header.
        if (!isLoadMore) {
            this.timeStr = "";
            this.mData.clear();
            mDateList.clear();
        }
        List<FansInfo> list = new ArrayList<>();
        if (isFollowTime) {
            for (int i = 0; i < mData.size(); i++) {
                FansInfo fansInfo1 = new FansInfo();
                LinkedTreeMap linkedTreeMap = (LinkedTreeMap) mData.get(i);
                String listStr = JsonUtil.toJson((ArrayList) linkedTreeMap.get("mbrInfoList"));
                Map<String, String> dateMap = new HashMap<>();
                List<FansInfo> beanList = JsonUtil.getBeanList(listStr, FansInfo.class);

                // A header is added only for a non-empty sort value that differs from the last
                // date seen. If page one ends with group B and page two starts with group B, page
                // two's rows are appended under the existing B header.
                if (null != linkedTreeMap.get("sort") && !StringUtil.isEmpty(linkedTreeMap.get("sort").toString()) && !timeStr.equals(linkedTreeMap.get("sort").toString())) {
                    timeStr = linkedTreeMap.get("sort").toString();
                    fansInfo1.setTime(timeStr);
                    if (mTabData.get(0).equals(tagStr)) {
                        //处理日期悬浮头
                        dateMap.put(MAP_DATE_CONTENT, timeStr);
                        // Rows already in this page plus rows already in mData gives the header's
                        // absolute adapter index.
                        dateMap.put(MAP_DATE_POSITION, String.valueOf(list.size() + this.mData.size()));
                        mDateList.add(dateMap);
                        mDatePositionList.add(list.size() + this.mData.size());
                    }
                    list.add(fansInfo1);
                    //隐藏该组最后一条的分隔线
                    beanList.get(beanList.size() - 1).setHideLine(true);
                }
                list.addAll(beanList);
            }
        } else {
            // Other sorts map the records straight to FansInfo with no header rows.
            list = JsonUtil.getBeanList(JsonUtil.toJson(mData), FansInfo.class);
        }
        // Start index of the rows being appended, used by the load-more refresh range.
        mDataIndex = this.mData.size();
        this.mData.addAll(list);
    }

    /**
     * Supplies the content view that BaseActivity hosts.
     */
    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_fans_manage, null);
    }

    /**
     * The VIP and visitor labels highlight the chosen one, switch mSourceType and reload page one
     * with the current sort and tab. The search area opens the search screen.
     */
    @OnClick({R.id.clHomeCustomerSearch, R.id.tvFansVip, R.id.tvFansVisitor})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvFansVip:
                mTvVip.setTextColor(ResourcesUtil.getColor(R.color.color_237_179_76));
                mTvVisitor.setTextColor(ResourcesUtil.getColor(R.color.color_153_153_153));
                mSourceType = SOURCE_TYPE_OTHER;
                pageNum = 1;
                isLoadMore = false;
                getFansData(sortType, sortMode, mTabPosition);
                break;
            case R.id.tvFansVisitor:
                mTvVisitor.setTextColor(ResourcesUtil.getColor(R.color.color_237_179_76));
                mTvVip.setTextColor(ResourcesUtil.getColor(R.color.color_153_153_153));
                mSourceType = SOURCE_TYPE_VISIT;
                pageNum = 1;
                isLoadMore = false;
                getFansData(sortType, sortMode, mTabPosition);
                break;
            case R.id.clHomeCustomerSearch:
                start(CustomerSearchActivity.class);
                break;
        }
    }


    @Override
    public void onLoadMoreRequested() {
        // Waits 500 ms; the isLoadMore guard drops a request made while another page is still
        // pending.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isLoadMore) {
                    isLoadMore = true;
                    pageNum += 1;
                    getFansData(sortType, sortMode, -1);
                }
            }
        }, 500);
    }

    /**
     * Acts only in load-more mode: it restores pageNum and switches the adapter footer to its
     * failed state.
     */
    private void cancelLoadMore() {
        if (isLoadMore) {
            isLoadMore = false;
            pageNum -= 1;
            mFansListAdapter.loadMoreFail();
        }
    }

    /**
     * Maps the loading flag onto BaseActivity's component states.
     */
    @Override
    public void showLoading(boolean show) {
        if (show) {
            setState(CompState.EMPTY_REFRESHING);
        } else {
            setState(CompState.DATA);
        }
    }

    /**
     * A refresh event scrolls to the top, expands the app bar and reloads page one with the
     * current sort, source and tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CustomerEvent event) {
        if (event.isRefresh()) {
            pageNum = 1;
            isLoadMore = false;
            fansRecyclerView.scrollToPosition(0);
            mAppBarLayout.setExpanded(true, true);
            getFansData(sortType, sortMode, mTabPosition);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EditFansInfoEvent event) {
        // Patches the row opened last if the event's id matches and at least one of name, mobile
        // or sex equals the row's current value. The sex string goes through Integer.parseInt, so
        // a non-numeric value throws NumberFormatException.
        if (event != null && selectPosition > -1) {
            FansInfo fansInfo = mFansListAdapter.getItem(selectPosition);
            if (event.getId().equals(fansInfo.getId()) && (event.getName().equals(fansInfo.getName()) || event.getMobile().equals(fansInfo.getTel()) || event.getSex().equals("" + fansInfo.getSex()))) {
                fansInfo.setUserName(event.getName());
                fansInfo.setTel(event.getMobile());
                fansInfo.setSex(Integer.parseInt(event.getSex()));
                mFansListAdapter.notifyItemChanged(selectPosition);
            }
        }
    }

    /**
     * Unregisters from EventBus so no more events reach this activity, then drops both adapters.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mFansListAdapter = null;
        mFansTabAdapter = null;
    }
}
