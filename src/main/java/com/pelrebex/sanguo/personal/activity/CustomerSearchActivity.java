/*
 * A customer search screen that shows saved search history while the input box is empty and, when
 * Enter is pressed, fetches paged results from UrlCenter.CUSTOMER_LIST for the box text. Tapping a
 * history row opens FansDetailsActivity with that row's id; tapping a result row first stores it
 * in the history database through CustomerSearchDaoUtil, keeping the list under MAX_HISTORY_SIZE,
 * then opens the same screen. Paging state (pageNum, flag, isLoadMore) is shared by the Enter
 * handler, the load-more listener and the network callback. The callback switches between the
 * history, result and empty layouts so that one of them is visible.
 */
package com.pelrebex.sanguo.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.app.storagemanager.SpDao;
import com.pelrebex.sanguo.personal.adapter.FansSearchResultAdapter;
import com.pelrebex.sanguo.personal.adapter.FansSearchResultAdapter2;
import com.pelrebex.sanguo.personal.bean.CustomerDao.CustomerSearchDaoUtil;
import com.pelrebex.sanguo.personal.bean.CustomerDao.CustomerSearchInfo;
import com.pelrebex.sanguo.personal.bean.CustomerDao.CustomerSearchInfo2;
import com.pelrebex.sanguo.purchase_management.utils.TextUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;
import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.frameworkbase.utils.JsonUtil;
import com.briraria.android.frameworkbase.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 搜索
 */
public class CustomerSearchActivity extends BaseActivity {

    /**
     * 历史搜索最多条数
     */
    public static final int MAX_HISTORY_SIZE = 50;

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


    private CustomerSearchDaoUtil mSearchDaoUtil;
    private FansSearchResultAdapter mHistoryAdapter;
    private FansSearchResultAdapter2 mResultAdapter;
    private Button btnClear;//清除搜索历史按钮

    /**
     * Sent as the page size of each request and compared with the length of the returned page to
     * decide whether another page exists.
     */
    private final int pageSize = 20;
    /**
     * One-based page index sent with every request.
     */
    private int pageNum = 1;
    /**
     * Becomes true once a page shorter than pageSize arrives, and then turns load-more off after
     * each later successful page.
     */
    private boolean flag;
    /**
     * True while a load-more request is pending. It decides whether a page is appended or replaces
     * the list, and it stops a second pageNum increment before the pending request returns.
     */
    private boolean isLoadMore;
    /**
     * Given to the result adapter at creation; each successful response reassigns it to the newly
     * parsed page.
     */
    private List<CustomerSearchInfo2> mResultData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideToolbar();
        // initViewData must run before initListener, because the listeners are attached to
        // btnClear and to the two adapters that it creates.
        initViewData();
        initListener();
    }


    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_fans_search, null);
    }

    protected void initViewData() {
        mSearchDaoUtil = new CustomerSearchDaoUtil(this);
        // The footer holding the clear button is inflated on its own and added to the history
        // adapter, so the button scrolls at the end of the history list.
        View footView = LayoutInflater.from(this).inflate(R.layout.fans_search_footer, null, false);
        btnClear = footView.findViewById(R.id.btn_clear);

        // The history list is loaded from the database once here and afterwards changed only by
        // the click handlers.
        mHistoryAdapter = new FansSearchResultAdapter(R.layout.fans_search_result_item, mSearchDaoUtil.queryAll());
        if (mHistoryAdapter.getDataSize() == 0) {//如果数据库中没有搜索历史数据，则隐藏按钮
            btnClear.setVisibility(View.GONE);
        }
        mHistoryAdapter.addFooterView(footView);

        historyRecycler.setLayoutManager(new LinearLayoutManager(this));
        historyRecycler.setAdapter(mHistoryAdapter);
        mResultAdapter = new FansSearchResultAdapter2(R.layout.fans_search_result_item, mResultData);
        resultRecycler.setLayoutManager(new LinearLayoutManager(this));
        resultRecycler.setAdapter(mResultAdapter);
    }

    protected void initListener() {
        //清空搜索历史
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the rows are deleted, the list is reloaded from the database so that the
                // adapter shows what is actually stored.
                mSearchDaoUtil.deleteAll();
                mHistoryAdapter.setNewData(mSearchDaoUtil.queryAll());
                btnClear.setVisibility(View.GONE);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //历史查询列表跳转到详情
        mHistoryAdapter.setOnItemClickListener(new FansSearchResultAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                Intent intent = new Intent(CustomerSearchActivity.this, FansDetailsActivity.class);
                // The detail screen receives the record id under the "fansId" extra, the same key
                // the result list uses.
                intent.putExtra("fansId", mHistoryAdapter.getItem(pos).getId());
                startActivity(intent);
            }
        });
        //查询结果跳转到详情，保存到搜索历史
        mResultAdapter.setOnItemClickListener(new FansSearchResultAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                //插入数据库
                boolean insert = mSearchDaoUtil.insert(mResultAdapter.getItem(pos).asSearchInfo());
                if (insert) {
                    mHistoryAdapter.addData(mResultAdapter.getItem(pos).asSearchInfo());//插入数据库成功后，向本地历史数据集中添加数据
                    // Once the list holds MAX_HISTORY_SIZE (50) entries, the oldest row (last of
                    // queryAll, which is newest first) is deleted from the database and the list
                    // shows the rest of queryAll.
                    if (mHistoryAdapter.getDataSize() >= MAX_HISTORY_SIZE) {//如果条目达到上限，则从数据库删除最早一条记录
                        List<CustomerSearchInfo> history = mSearchDaoUtil.queryAll();
                        mSearchDaoUtil.deleteInfo(history.remove(history.size() - 1));
                        mHistoryAdapter.setNewData(history);
                    }
                    btnClear.setVisibility(View.VISIBLE);
                }

                // The detail screen opens whether or not the history insert succeeded.
                Intent intent = new Intent(CustomerSearchActivity.this, FansDetailsActivity.class);
                intent.putExtra("fansId", mResultAdapter.getItem(pos).getId());
                startActivity(intent);
            }
        });
        //输入框清空时显示搜索历史，隐藏其他布局
        editContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an emptied box is handled here, where the page is reset and the history
                // view returns. Typing never starts a search, which happens only on Enter.
                if (s.length() == 0) {
                    pageNum = 1;
                    // The clear button is shown again only if some history exists, matching the
                    // check made in initViewData.
                    if (mHistoryAdapter.getDataSize() > 0) {
                        btnClear.setVisibility(View.VISIBLE);
                    }
                    historyLayout.setVisibility(View.VISIBLE);
                    resultLayout.setVisibility(View.GONE);
                    defaultLayout.setVisibility(View.GONE);

                }
            }
        });
    }

    private void getResultData(String keyword) {
        // Both callers in this class pass "", so the keyword always falls back to the edit box
        // text. For example, with "" and a box holding "abc", the request is sent with "abc". If
        // both are empty, no request is made.
        if (StringUtil.isEmpty(keyword) && StringUtil.isEmpty(TextUtil.getEditTextString(editContent))) {
            return;
        }
        if (StringUtil.isEmpty(keyword) && !StringUtil.isEmpty(TextUtil.getEditTextString(editContent))) {
            keyword = TextUtil.getEditTextString(editContent);
        }
        GetRequest request = OkGo.get(UrlCenter.CUSTOMER_LIST);
        // The current access token goes in a "token" header and the query goes as searchKeyword,
        // pageNum and pageSize parameters.
        request.headers("token", AccountManager.getTokenInfo().getAccessToken());
        request.params("searchKeyword", keyword)
                .params("pageNum", pageNum)
                .params("pageSize", pageSize)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The response's "data" field is parsed as a list of CustomerSearchInfo2,
                        // which becomes the current page.
                        String data = JsonUtil.getString(s, "data");
                        mResultData = JsonUtil.getBeanList(data, CustomerSearchInfo2.class);
                        // The empty layout is shown only when this page is empty and the adapter
                        // holds nothing. An empty load-more page after existing results takes the
                        // else branch: 0 is less than 20, so flag is set and nothing is appended.
                        if (mResultData.size() == 0 && mResultAdapter.getDataSize() == 0) {
                            defaultLayout.setVisibility(View.VISIBLE);
                            historyLayout.setVisibility(View.GONE);
                            resultLayout.setVisibility(View.GONE);
                        } else {
                            defaultLayout.setVisibility(View.GONE);
                            historyLayout.setVisibility(View.GONE);
                            resultLayout.setVisibility(View.VISIBLE);
                            // A short page, for example 12 items with pageSize 20, is taken as the
                            // last page. flag is reset when Enter starts a new search, so load-more
                            // stays off only for the rest of this search.
                            if (mResultData.size() < pageSize) {
                                flag = true;
                            } else {
                                // A full page, for example 20 of 20, registers a load-more
                                // listener again, so scrolling to the end can ask for the next
                                // page.
                                mResultAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                    @Override
                                    public void onLoadMoreRequested() {
                                        // The next request runs after a 500 ms delay, and only if
                                        // no load-more request is already pending.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (!isLoadMore) {
                                                    isLoadMore = true;
                                                    // pageNum goes up here and is reset to 1 when the
                                                    // edit box is cleared or Enter starts a new search.
                                                    pageNum++;
                                                    getResultData("");
                                                }
                                            }
                                        }, 500);
                                    }
                                });
                            }
                            // A load-more page is appended to the list, while a new search
                            // replaces it.
                            if (isLoadMore) {
                                mResultAdapter.addData(mResultData);
                            } else {
                                mResultAdapter.setNewData(mResultData);
                            }
                            if (flag) {
                                mResultAdapter.setEnableLoadMore(false);
                            }
                            // The trimmed box text goes to SpDao.appendKeyFnasSearchHistoryStr on
                            // every successful non-empty response, including load-more pages.
                            if (!StringUtil.isEmpty(editContent.getText().toString().trim())) {
                                SpDao.appendKeyFnasSearchHistoryStr(CustomerSearchActivity.this, editContent.getText().toString().trim());
                            }
                            // Clearing this after handling the page lets the next load-more
                            // request through and makes the next Enter search replace the list.
                            isLoadMore = false;
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A failed request releases the load-more guard and turns load-more off.
                        // The visible layout is left as it was.
                        isLoadMore = false;
                        mResultAdapter.setEnableLoadMore(false);
                    }
                });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN is handled, so one Enter press starts one search, from page 1 with
        // load-more on. Returning true consumes the event so it never reaches the EditText.
        if (KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {//Enter键
            pageNum = 1;
            flag = false;
            getResultData("");
            return true;
        }
        // Keys other than Enter, and Enter release events, go through normal dispatch.
        return super.dispatchKeyEvent(event);
    }


}
