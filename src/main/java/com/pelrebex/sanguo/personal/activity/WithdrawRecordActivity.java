/*
 * Lists the current account's withdrawal records page by page and opens a detail screen for a
 * tapped record. onCreate sets the title passed to start, then initList wires the adapter to the
 * shared mData list and sends the first request. Header refresh resets paging and reloads page 1,
 * footer refresh asks for the next page, and one shared callback appends results, advances pageNo
 * and stops the spinners. pageNo holds the next page to fetch, and mRequestFirst marks a request
 * made before any total page count is known.
 */
package com.pelrebex.sanguo.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.common.http.MyHttpRequest;
import com.pelrebex.sanguo.personal.BasePersonalActivity;
import com.pelrebex.sanguo.personal.adapter.RecyclerViewAdapter;
import com.pelrebex.sanguo.personal.adapter.WithdrawRecordAdapter;
import com.pelrebex.sanguo.personal.bean.TransactionRecord;
import com.pelrebex.sanguo.personal.http.PersonalListRequestListener;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.pelrebex.sanguo.personal.widget.refreshlayout.RefreshLayout;
import com.briraria.android.baseuicomponent.CompState;
import com.briraria.android.framework.httprequest.UrlParams;
import com.briraria.android.frameworkbase.utils.EasyToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现记录
 */
public class WithdrawRecordActivity extends BasePersonalActivity implements
    RefreshLayout.OnRefreshListener, RecyclerViewAdapter.OnItemClickListener {

  private RecyclerView rvList;

  private RefreshLayout rflList;

  private WithdrawRecordAdapter withdrawRecordAdapter;

  /**
   * The adapter holds this same list, so changes made here show up after notifyDataSetChanged.
   */
  private ArrayList<TransactionRecord> mData = new ArrayList<>();

  private MyHttpRequest mRequest;

  private int pageNo = 1;

  /**
   * Stays true until a request for page 1 has been sent; while it is set, requestData skips the
   * total-pages check.
   */
  private boolean mRequestFirst = true;

  private String storeId;

  public WithdrawRecordActivity() {
    super(1);
  }

  public static void start(Context context, String title) {
    Intent intent = new Intent(context, WithdrawRecordActivity.class);
    // onCreate reads this same extra key back as the toolbar title.
    intent.putExtra("com.pelrebex.sanguo.personal.one", title);
    context.startActivity(intent);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getCustomToolbar().enableBackButton();
    getCustomToolbar().setBackgroundResource(R.color.bg_black);
    String title = getIntent().getStringExtra("com.pelrebex.sanguo.personal.one");
    setTitle(title);

    initList();
  }

  @Override public View createDataView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.act_withdraw_record, null);
    rvList = (RecyclerView) view.findViewById(R.id.rvList);
    rflList = (RefreshLayout) view.findViewById(R.id.r_fl_list);
    rflList.setOnRefreshListener(this);
    return view;
  }

  private void initList() {
    storeId = AccountManager.getCurrentAccount().getId();

    withdrawRecordAdapter = new WithdrawRecordAdapter();
    withdrawRecordAdapter.setData(mData);
    withdrawRecordAdapter.setOnItemClickListener(this);
    rvList.setAdapter(withdrawRecordAdapter);

    mRequest = new MyHttpRequest(getBaseContext());

    requestData();
  }

  private void requestData() {
    if (mRequestFirst) {
      mRequestFirst = false;
    } else {
      // The total page count comes from the last parsed response. With 3 pages, loading page 3
      // moves pageNo to 4. A further footer pull then shows a no-more toast and stops the footer
      // spinner without sending a request.
      if (pageNo > mRequestCallback.getResponseDataParser().getTotalPages()) {
        ToastUtils.toastShort("暂无更多");
        if (rflList.isFooterRefreshing()) rflList.setFooterRefreshing(false);
        return;
      }
    }

    UrlParams params = new UrlParams();
    params.put("storeId", storeId);
    params.put("page", "" + pageNo);

    // The refreshing state is set before each request; the callback later replaces it with the
    // data, empty or network-error state.
    setState(CompState.EMPTY_REFRESHING);
    mRequest.get(UrlCenter.WITHDRAW_LIST, params, mRequestCallback);
  }

  @Override public void onHeaderRefresh() {
    pageNo = 1;
    mRequestFirst = true;
    requestData();
  }

  /**
   * This callback is shared by every request, and its parser supplies the page count that
   * requestData checks.
   */
  PersonalListRequestListener mRequestCallback =
      new PersonalListRequestListener<TransactionRecord>(TransactionRecord.class) {

        @Override public void onSuccess(List<TransactionRecord> data) {
          if (data == null) {
            WithdrawRecordActivity.this.setState(CompState.EMPTY);
            // A null page sets the empty state and leaves pageNo unchanged, so the next request
            // asks for the same page again.
            return;
          }
          WithdrawRecordActivity.this.setState(CompState.DATA);
          // Page 1 replaces the list and later pages append to it; pageNo then moves on to the
          // next page.
          if (pageNo == 1) mData.clear();
          mData.addAll(data);
          withdrawRecordAdapter.notifyDataSetChanged();
          pageNo++;
        }

        @Override public void onStart(Context context, String url) {
          enableProgress(false);
        }

        @Override public void onFailure(int errorNo, String strMsg) {
          EasyToast.showToast(WithdrawRecordActivity.this.getBaseContext(), strMsg);
          WithdrawRecordActivity.this.setState(CompState.EMPTY_INVALID_NEWWORK);
        }

        @Override public void showProgress(Context object) {

        }

        @Override public void hideProgress() {
          // Stops whichever header or footer spinner is running.
          if (rflList.isHeaderRefreshing()) rflList.setHeaderRefreshing(false);
          if (rflList.isFooterRefreshing()) rflList.setFooterRefreshing(false);
        }
      };

  @Override public void onFooterRefresh() {
    requestData();
  }

  @Override public void onReload() {
    // The header spinner is shown here so hideProgress has one to stop when the reload completes.
    rflList.setHeaderRefreshing(true);
    onHeaderRefresh();
  }

  @Override public void onItemClick(View holder, int position) {
    // The position indexes mData directly, which is the list the adapter displays.
    WithdrawDetailActivity.start(this, mData.get(position));
  }

  @Override public boolean onItemLongClick(View holder, int position) {
    return false;
  }
}
