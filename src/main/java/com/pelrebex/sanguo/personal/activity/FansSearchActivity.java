/*
 * Lets the user search their fans by keyword and shows either the saved search history, a paged
 * result list, or an empty-state layout. Search history is read from local storage as a
 * pipe-separated string into historyData, which the history adapter displays. Tapping a history
 * entry, pressing Enter or scrolling to the end of the results all go through getResultData. That
 * method sends a paged GET request with the account token and shop id, and its callback switches
 * the visible layout, replaces or appends result pages depending on isLoadMore, and saves the
 * current input to history. pageNum, isLoadMore and flag are shared state that callers reset
 * before starting a fresh search.
 */
package com.pelrebex.sanguo.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.app.storagemanager.SpDao;
import com.pelrebex.sanguo.personal.adapter.FansSearchHistoryAdapter;
import com.pelrebex.sanguo.personal.adapter.FansSearchResultAdapter;
import com.pelrebex.sanguo.personal.bean.CustomerDao.CustomerSearchInfo;
import com.pelrebex.sanguo.purchase_management.utils.TextUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.frameworkbase.utils.JsonUtil;
import com.briraria.android.frameworkbase.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * desc   : 搜索粉丝页面
 */
public class FansSearchActivity extends BaseActivity {

    @BindView(R.id.edit_content)
    EditText editContent;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.history_layout)
    RelativeLayout historyLayout;
    @BindView(R.id.result_layout)
    RelativeLayout resultLayout;

    @BindView(R.id.default_layout)
    LinearLayout defaultLayout;

    @BindView(R.id.history_recycler)
    RecyclerView historyRecycler;
    @BindView(R.id.result_recycler)
    RecyclerView resultRecycler;
    private Button btnClear;
    private ArrayList<String> historyData = new ArrayList<>();
    private List<CustomerSearchInfo> resultData = new ArrayList<>();
    private FansSearchHistoryAdapter historyAdapter;
    private FansSearchResultAdapter resultAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideToolbar();
        // Runs before initViewData, so historyAdapter is still null here and only historyData is
        // filled; initViewData then hands that list to the adapter and hides the clear button if
        // the list is empty.
        getHistoryData();
        initViewData();
        initListener();
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_fans_search,null);
    }

    /**
     * desc   : 初始化相关数据
     */
    protected void initViewData() {
        // The footer holding the clear button is attached to the history list, so it sits below
        // the last history entry.
        View view = LayoutInflater.from(this).inflate(R.layout.fans_search_footer, null, false);
        btnClear = (Button) view.findViewById(R.id.btn_clear);
        if (historyData.size() == 0) {
            btnClear.setVisibility(View.GONE);
        }

        historyAdapter = new FansSearchHistoryAdapter(R.layout.fans_search_history_item, historyData);
        historyAdapter.addFooterView(view);
        historyRecycler.setLayoutManager(new LinearLayoutManager(this));
        historyRecycler.setAdapter(historyAdapter);

        resultAdapter = new FansSearchResultAdapter(R.layout.fans_search_result_item, resultData);
        resultRecycler.setLayoutManager(new LinearLayoutManager(this));
        resultRecycler.setAdapter(resultAdapter);
    }

    /**
     * desc   : 监听事件
     */
    protected void initListener() {

        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the stored string and the in-memory list, then reloads from storage so
                // the adapter is refreshed with whatever remains.
                SpDao.clearFansSearchHistory(FansSearchActivity.this);
                historyData.clear();
                getHistoryData();
                btnClear.setVisibility(View.GONE);
            }
        });

        // 点击取消
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 搜索历史列表
        historyAdapter.setOnItemClickListener(new FansSearchHistoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, String data) {
                editContent.setText(data);
                editContent.setSelection(data.length());
                resultData.clear();
                // Restarting at page 1 with an emptied list makes the response replace the results
                // instead of continuing an earlier keyword's pages.
                pageNum = 1;
                getResultData(data);
            }
        });

        //搜索结果列表
        resultAdapter.setOnItemClickListener(new FansSearchResultAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // 点击跳转到相应粉丝界面
                Intent intent = new Intent(FansSearchActivity.this, FansDetailsActivity.class);
                // The tapped result's id is passed to the details screen under the key fansId.
                intent.putExtra("fansId", resultAdapter.getItem(position).getId());
                startActivity(intent);
            }
        });

        // 输入框搜索事件
        editContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 输入框清空时显示搜索历史
                if (s.length() == 0) {
                    // Re-reading storage picks up keywords saved by searches since the last load;
                    // entries already in historyData are skipped.
                    getHistoryData();
                    pageNum = 1;
                    btnClear.setVisibility(View.VISIBLE);
                    historyLayout.setVisibility(View.VISIBLE);
                    resultLayout.setVisibility(View.GONE);
                    defaultLayout.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * 从本地缓存中获取搜索历史记录
     */
    public void getHistoryData() {
        String data = SpDao.getKeyFansSearchHistoryStr(this);
        if (!TextUtils.isEmpty(data)) {
            // split takes a regex, so the pipe must be escaped; for example "a|b|a" yields a, b,
            // a, and the contains check below keeps only a and b.
            String[] searchArray = data.split("\\|");
            if (searchArray.length > 0) {
                for (String searchStr : searchArray) {
                    // historyData is never cleared in this method, so this check is what keeps
                    // repeated loads from duplicating entries.
                    if (!historyData.contains(searchStr)) {
                        historyData.add(searchStr);
                    }
                }
            }
        }
        // Null on the first call from onCreate, which happens before the adapter is built.
        if (historyAdapter != null) {
            historyAdapter.setNewData(historyData);
            historyAdapter.notifyDataSetChanged();
        }
    }

    // 通过关键字搜索粉丝列表
    private boolean isLoadMore;
    /**
     * A page with fewer than pageSize items is treated as the last one.
     */
    private final int pageSize = 20;
    /**
     * 1-based page index; load-more increments it, and each new search resets it to 1.
     */
    private int pageNum = 1;
    /**
     * Set by each successful response: true when the page came back short, which turns load-more
     * off.
     */
    private boolean flag;
    private void getResultData(String keyword) {
        // An empty keyword means the input box is used, so load-more and Enter, which pass "",
        // always search the current input text.
        String searchKeword = StringUtil.isEmpty(keyword)? TextUtil.getEditTextString(editContent) : keyword;
        // Returns without any request when both the argument and the box are empty, so pressing
        // Enter on an empty box does nothing.
        if (StringUtil.isEmpty(keyword) && StringUtil.isEmpty(TextUtil.getEditTextString(editContent))) {
            return;
        }
        // 请求网络
        OkGo.get(UrlCenter.FANS_LIST)
            .headers("token", AccountManager.getTokenInfo().getAccessToken())
            .params("shopId", AccountManager.getCurrentAccount().getId())
            .params("searchKeyword", searchKeword)
            .params("pageNum", pageNum)
            .params("pageSize", pageSize)
            .execute(new StringCallback() {
                @Override
                public void onSuccess(String responseData, Call call, Response response) {
                    // Reads data.resultList from the JSON body and reassigns resultData to the
                    // parsed list.
                    String list = JsonUtil.getString(JsonUtil.getString(responseData,"data"),"resultList");
                    resultData = JsonUtil.getBeanList(list,CustomerSearchInfo.class);
                    // The empty layout is shown only when this page is empty and the adapter also
                    // holds nothing, so an empty load-more page keeps the earlier results visible.
                    if (resultData.size() == 0 && resultAdapter.getDataSize() == 0) {
                        defaultLayout.setVisibility(View.VISIBLE);
                        historyLayout.setVisibility(View.GONE);
                        resultLayout.setVisibility(View.GONE);
                    } else {
                        defaultLayout.setVisibility(View.GONE);
                        historyLayout.setVisibility(View.GONE);
                        resultLayout.setVisibility(View.VISIBLE);
                    }

                    // With pageSize 20, a page of 7 items sets flag and disables load-more below,
                    // while a full page of 20 keeps load-more enabled and registers the listener.
                    if (resultData.size() < pageSize) {
                        flag = true;
                    } else {
                        flag = false;
                        resultAdapter.setEnableLoadMore(true);
                        resultAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                            @Override
                            public void onLoadMoreRequested() {
                                // The 500 ms delay and the isLoadMore guard let only one next-page
                                // request start until its response resets the flag.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isLoadMore) {
                                            isLoadMore = true;
                                            pageNum++;
                                            getResultData("");
                                        }
                                    }
                                }, 500);
                            }
                        });
                    }
                    // isLoadMore is true only for responses to load-more requests, whose items are
                    // appended; any other response replaces the list.
                    if (isLoadMore) {
                        resultAdapter.addData(resultData);
                    } else {
                        resultAdapter.setNewData(resultData);
                    }
                    // 判断如果最后一页查询到数据加载不请求数据
                    if(flag){
                        resultAdapter.setEnableLoadMore(false);
                    }
                    // 保存输入的关键字
                    if (!StringUtil.isEmpty(editContent.getText().toString().trim())) {
                        SpDao.appendKeyFnasSearchHistoryStr(FansSearchActivity.this, editContent.getText().toString().trim());
                    }
                    // Cleared after the page is applied, so the next load-more can run and a later
                    // fresh search replaces the list rather than appending to it.
                    isLoadMore = false;
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    // Resetting the flag lets a later search run, while load-more stays off until
                    // a full page arrives again.
                    isLoadMore = false;
                    resultAdapter.setEnableLoadMore(false);
                }
            });
    }

    // 搜索键的键盘事件监听
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Handles Enter for the whole activity on key down only; returning true consumes that
        // event, and the key-up event goes to the default handling.
        if ((KeyEvent.KEYCODE_ENTER == event.getKeyCode()) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            pageNum = 1;
            getResultData("");
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }
}
