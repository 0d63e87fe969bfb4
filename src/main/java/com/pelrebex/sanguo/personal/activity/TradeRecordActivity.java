/*
 * Shows a paged list of trade or withdrawal records, grouped under date header rows. onCreate
 * takes the list type from the intent, picks a tablet or phone layout, wires the click and scroll
 * listeners, then fetches page 1. getData posts the paging parameters, and formatData flattens
 * each server group into a header record followed by its records. It appends these to mData and
 * records header positions in datePositionList, and the adapter is then told which rows were
 * inserted. Load-more is armed only after a full page; it raises pageNum and calls getData again,
 * and cancelLoadMore steps pageNum back if that request fails.
 */
package com.pelrebex.sanguo.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.personal.adapter.TradeRecordAdapter;
import com.pelrebex.sanguo.personal.bean.TradeRecordInfo;
import com.pelrebex.sanguo.personal.utils.SystemUtil;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.google.gson.internal.LinkedTreeMap;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.frameworkbase.utils.JsonUtil;
import com.briraria.android.frameworkbase.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class TradeRecordActivity extends BaseActivity {

    /**
     * Its value becomes the title and is handed to the adapter and the detail page; in getData,
     * "交易记录" selects the transaction endpoint and any other value selects the withdrawal endpoint.
     */
    public static final String INTENT_KEY_TYPE = "type";

    public static final String MAP_DATE_CONTENT = "content";
    public static final String MAP_DATE_POSITION = "position";

    @BindView(R.id.trade_recycler)
    RecyclerView mRecycler;
    @BindView(R.id.layout_default)
    LinearLayout layoutDefault;

    private TradeRecordAdapter mAdapter;

    /**
     * Sent to the server, and also the threshold formatData uses to decide whether another page
     * may exist.
     */
    private final int pageSize = 20;
    /**
     * 1-based page number, raised before each load-more request and lowered again by
     * cancelLoadMore if that request fails.
     */
    private int pageNum = 1;

    /**
     * Flattened rows shared with the adapter: date header records mixed with trade records,
     * appended to page by page.
     */
    private List<TradeRecordInfo> mData = new ArrayList<>();
    /**
     * Absolute indexes of header rows in mData, in ascending order because they are only ever
     * appended.
     */
    private List<Integer> datePositionList = new ArrayList<>();

    /**
     * Last date that got a header, kept across pages so a date group continuing on the next page
     * gets no second header.
     */
    private String timeStr = "";
    /**
     * True while a load-more request is pending; it blocks duplicate requests and chooses between
     * an insert notification and a full refresh.
     */
    private boolean isLoadMore;
    /**
     * Size of mData before the latest page was appended, which is the index of the first inserted
     * row.
     */
    private int notyPosition = 0;
    private String type = "提现记录";
    TextView tvTitleDate;
    /**
     * Last first-visible position the scroll listener handled, so the date label is only
     * recomputed when that position changes.
     */
    private int thisPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getStringExtra(INTENT_KEY_TYPE);
        setTitleBar();
        initViewData();
        initListener();
        getData();
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_trade_record, null);
    }

    private void setTitleBar() {
        setTitle(type);
        enableBackButton();
    }

    protected void initViewData() {
        if (SystemUtil.isTabletDevice(this)) {
            tvTitleDate = (TextView) findViewById(R.id.trade_record_tv_date_pad);
            mAdapter = new TradeRecordAdapter(R.layout.trade_record_item_pad, mData);
        } else {
            tvTitleDate = (TextView) findViewById(R.id.trade_record_tv_date);
            mAdapter = new TradeRecordAdapter(R.layout.trade_record_item, mData);
        }

        mAdapter.setType(type);

        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(mAdapter);
    }

    protected void initListener() {

        mAdapter.setOnItemClickListener(new TradeRecordAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, TradeRecordInfo info) {
                // records of type "change" open no detail page
                if ("change".equals(info.getOperationType())) {
                    return;
                }

                startActivity(new Intent(TradeRecordActivity.this, IncomeInfoActivity.class)
                        .putExtra("tradeId", info.getId())
                        .putExtra("withdrawType", info.getWithdrawType())
                        .putExtra(TradeRecordActivity.INTENT_KEY_TYPE, type));
            }
        });

        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();

                if (manager.findFirstVisibleItemPosition() == 0) {
                    tvTitleDate.setVisibility(View.GONE);
                    return;
                } else {

                    // Scrolling within the same top row needs no update.
                    if (thisPosition == manager.findFirstVisibleItemPosition()) {
                        return;
                    }

                    thisPosition = manager.findFirstVisibleItemPosition();

                    // Every header above the first visible row overwrites the text, so the last
                    // one wins. For example, with headers at 0, 6 and 13 and row 9 on top, the
                    // label shows row 6's date. With row 6 on top, only 0 qualifies because the
                    // test is strict.
                    for (Integer position : datePositionList) {

                        if (thisPosition > position) {

                            tvTitleDate.setVisibility(View.VISIBLE);

                            tvTitleDate.setText(mAdapter.getData().get(position).getTime());

                        }
                    }

                }

            }
        });

    }

    private void getData() {

        String url = type.equals("交易记录") ?
                UrlCenter.TRADE_TRANSACTION_RECORD : UrlCenter.TRADE_WITHDRAW_RECORD;

        OkGo.<String>post(url)
                .headers("token", AccountManager.getTokenInfo().getAccessToken())
                .params("shopId", AccountManager.getCurrentAccount().getId())
                .params("pageSize", pageSize)
                .params("pageNum", pageNum)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        // An empty body fails a pending load-more like an error does.
                        if (StringUtil.isEmpty(s)) {
                            cancelLoadMore();
                            ToastUtils.toastShort("初始化数据失败");
                            return;
                        }

                        if (JsonUtil.getBoolean(s, "success")) {

                            String dataResult = JsonUtil.getString(s, "data");
                            String listResult = JsonUtil.getString(dataResult, "resultList");
                            // Parsed into a raw list; formatData casts each element to
                            // LinkedTreeMap.
                            ArrayList data = JsonUtil.getBean(listResult, ArrayList.class);

                            // On the first page this shows the empty-state layout; during
                            // load-more it only stops further loading.
                            if (data.size() == 0) {

                                if (!isLoadMore) {
                                    mRecycler.setVisibility(View.GONE);
                                    layoutDefault.setVisibility(View.VISIBLE);
                                } else {
                                    mAdapter.setEnableLoadMore(false);
                                }

                                return;
                            }

                            // Must run before the notifications below, because it sets
                            // notyPosition and appends the page to mData.
                            formatData(data);

                            mAdapter.setDatePositionList(datePositionList);

                            if (isLoadMore) {
                                mAdapter.setData(mData);
                                // Refreshes the last old row, then inserts the rest. For example,
                                // with 20 old rows and 22 new ones, row 19 is changed and 22 rows
                                // are inserted from index 20.
                                mAdapter.notifyItemChanged(notyPosition - 1);
                                mAdapter.notifyItemRangeInserted(notyPosition, mAdapter.getDataSize() - notyPosition);
                            } else {
                                mAdapter.setData(mData);
                                mAdapter.notifyItemRangeChanged(0, mAdapter.getDataSize());
                            }

                            // Cleared here on success; a failed load-more clears it in cancelLoadMore,
                            // which steps pageNum back so the same page is requested again.
                            isLoadMore = false;

                        } else {
                            // A response with success false only undoes a pending load-more and
                            // shows no message.
                            cancelLoadMore();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        cancelLoadMore();
                        ToastUtils.toastShort("初始化数据失败");
                    }
                });

    }

    /**
     * A load-more that failed steps pageNum back and lets the adapter ask for that page again.
     */
    private void cancelLoadMore() {
        // Only a pending load-more is undone: for example, a failed request for page 3 sets
        // pageNum back to 2, and the next load-more asks for 3 again. A failed first load only
        // shows the toast.
        if (isLoadMore) {
            isLoadMore = false;
            pageNum -= 1;
            mAdapter.loadMoreFail();
        }
    }

    /**
     * Each element is a map holding "time" and "transactionRecordList". Header indexes are
     * computed as newList size plus mData size because newList is appended to the end of mData at
     * the end of this method.
     */
    @SuppressWarnings("all")
    private void formatData(List data) {

        List<TradeRecordInfo> newList = new ArrayList<>();

        for (int i = 0; i < data.size(); i++) {

            TradeRecordInfo timeRecord = new TradeRecordInfo();

            LinkedTreeMap<String, Object> map = (LinkedTreeMap<String, Object>) data.get(i);
            String str = JsonUtil.toJson((ArrayList) map.get("transactionRecordList"));
            Map<String, String> dataMap = new HashMap<>();

            List<TradeRecordInfo> dataInfo = JsonUtil.getBeanList(str, TradeRecordInfo.class);

            // A group with an empty time gets no header, so its records follow the previous
            // header.
            if (StringUtil.isEmpty(map.get("time").toString())) {
            } else {

                if (timeStr.equals(map.get("time").toString())) {
                } else {

                    timeStr = map.get("time").toString();

                    timeRecord.setTime(timeStr);

                    dataMap.put(MAP_DATE_CONTENT, timeStr);

                    dataMap.put(MAP_DATE_POSITION, String.valueOf(newList.size() + mData.size()));

                    datePositionList.add(newList.size() + mData.size());

                    newList.add(timeRecord);
                }
            }

            newList.addAll(dataInfo);

        }

        // Captured before the append at the end of this method, so it marks where the new rows
        // start.
        notyPosition = mData.size();

        // Header rows count toward the size. For example, 3 headers plus 15 records give 18, which
        // is below 20, so the page is treated as the last one.
        if (newList.size() < pageSize) {

            if (mAdapter.isLoadMoreEnable()) {
                mAdapter.setEnableLoadMore(false);
            }

        } else {

            mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {

                    final Handler mHandler = new Handler();

                    // The 500 ms delay combines with the isLoadMore check to drop repeated
                    // triggers while a request is still pending.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            if (!isLoadMore) {

                                isLoadMore = true;

                                pageNum += 1;

                                getData();

                            }

                        }
                    }, 500);

                }
            });

        }

        mData.addAll(newList);

    }

}
