/*
 * Shows a paged list of coupon types for the current account's shop and opens the detail screen
 * for a tapped item. Pulling down resets `pageNo` to 1 and reloads, while pulling up requests the
 * page `pageNo` already points at. `requestData` sends the shop id and page number, and
 * `mRequestCallback` fills `mDatas`, which is the same list the adapter draws. The callback
 * advances `pageNo` only after a non-empty page, and it switches the screen between data, empty
 * and network-error states.
 */
package com.pelrebex.sanguo.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.common.http.MyHttpRequest;
import com.pelrebex.sanguo.personal.BasePersonalActivity;
import com.pelrebex.sanguo.personal.adapter.CouponTypeAdapter;
import com.pelrebex.sanguo.personal.adapter.RecyclerViewAdapter;
import com.pelrebex.sanguo.personal.bean.CouponType;
import com.pelrebex.sanguo.personal.http.PersonalStringRequestListener;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.pelrebex.sanguo.personal.utils.ViewUtils;
import com.pelrebex.sanguo.personal.widget.refreshlayout.RefreshLayout;
import com.briraria.android.baseuicomponent.CompState;
import com.briraria.android.framework.httprequest.UrlParams;
import com.briraria.android.frameworkbase.utils.EasyToast;
import com.briraria.android.frameworkbase.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

public class CouponActivity extends BasePersonalActivity implements RefreshLayout.OnRefreshListener,
        RecyclerViewAdapter.OnItemClickListener {

    @BindView(R.id.rfl_list)
    RefreshLayout rflList;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    /**
     * The adapter is handed this exact list in `initView`, so the callback changes the screen only
     * by mutating it and calling `notifyDataSetChanged`; assigning a new list here would leave the
     * adapter showing the old one.
     */
    private ArrayList<CouponType> mDatas = new ArrayList<>();
    private MyHttpRequest mRequest;
    /**
     * Number of the next page to fetch. It starts at 1, is reset to 1 by a header refresh and
     * rises by one only after a non-empty page, so after pages 1 and 2 load it holds 3.
     */
    private int pageNo = 1;
    private boolean mRequestFirst = true;

    public CouponActivity() {
        super(1);
    }

    /**
     * Builds the view for the empty state: a full-size white text view with the no-coupon icon
     * above centered black text, pushed 130dp down from the top.
     */
    @Override
    public View createEmptyView(LayoutInflater inflater) {

        TextView textView = new TextView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        textView.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.ic_no_coupon), null, null);
        textView.setCompoundDrawablePadding(ViewUtils.dip2px(20));
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setLineSpacing(1.5f, 1.5f);
        textView.setLayoutParams(params);
        textView.setBackgroundColor(Color.WHITE);
        textView.setPadding(0, ViewUtils.dip2px(130), 0, 0);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(16);
        textView.setText("还没有可用卡券");
        return textView;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, CouponActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getCustomToolbar().enableBackButton();
        getCustomToolbar().setBackgroundResource(R.color.bg_black);
        setTitle("卡券兑换");
        initView();

    }


    private void initView() {
        rflList.setOnRefreshListener(this);
        CouponTypeAdapter adapter = new CouponTypeAdapter();
        adapter.setData(mDatas);
        adapter.setOnItemClickListener(this);
        rvList.setAdapter(adapter);

        // Must be created before `requestData`, which sends through it.
        mRequest = new MyHttpRequest(getApplicationContext());
        requestData();
    }

    private void requestData() {
        if (mRequestFirst) {
            mRequestFirst = false;
        }
        UrlParams params = new UrlParams();
        // Results are scoped to the current account's id as `shopId`, and the page number is sent
        // as a string.
        params.put("shopId", AccountManager.getCurrentAccount().getId());
        params.put("pageNum", "" + pageNo);
        // Shows the refreshing state until the callback replaces it with data, empty or
        // network-error.
        setState(CompState.EMPTY_REFRESHING);
        mRequest.get(UrlCenter.COUPON_LIST, params, mRequestCallback);
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.act_list_refresh, null);
    }

    /**
     * Resetting to page 1 makes the next successful response clear `mDatas`, so a refresh replaces
     * the list instead of appending duplicates.
     */
    @Override
    public void onHeaderRefresh() {
        pageNo = 1;
        mRequestFirst = true;
        requestData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mRequest = null;
    }

    /**
     * No increment here, because `pageNo` already points past the last page loaded.
     */
    @Override
    public void onFooterRefresh() {
        requestData();
    }

    /**
     * Shows the header spinner and returns to the data state before reloading from page 1;
     * `hideProgress` later stops the spinner.
     */
    @Override
    public void onReload() {
        rflList.setHeaderRefreshing(true);
        setState(CompState.DATA);
        onHeaderRefresh();
    }

    @Override
    public boolean onItemLongClick(View view, int position) {
        return false;
    }

    @Override
    public void onItemClick(View view, int position) {

        // The position can index `mDatas` directly because the adapter shows this same list.
        CouponTypeActivity.start(this, mDatas.get(position));

    }

    /**
     * Handles every list request, whether from the first load, a header refresh or a footer
     * refresh; `hideProgress` stops both refresh spinners whichever one started.
     */
    PersonalStringRequestListener mRequestCallback = new PersonalStringRequestListener<String>() {
        @Override
        public void showProgress(Context context) {
        }

        @Override
        public void onStart(Context context, String s) {
            // Turns off the base activity's progress indicator, leaving the refresh layout's
            // spinners as the only loading cue.
            enableProgress(false);
        }

        @Override
        public void onSuccesss(String s) {

            setState(CompState.DATA);
            // Any body shorter than 6 characters, such as "[]" (2) or "null" (4), counts as no
            // data. On page 1 this shows the empty view, on later pages the loaded rows stay, and
            // in both cases `pageNo` is not advanced.
            if (s == null || s.length() < 6) {

                if (pageNo == 1) {
                    setState(CompState.EMPTY);
                }
                ToastUtils.toastShort("暂无更多");

            } else {
                // The body is parsed as a JSON array of coupon types, and page 1 clears earlier
                // results before the new rows are appended.
                List<CouponType> coupons = GsonUtils.string2ObjecetList(s, CouponType[].class);
                if (pageNo == 1) {
                    mDatas.clear();
                }
                mDatas.addAll(coupons);
                rvList.getAdapter().notifyDataSetChanged();
                // Incremented only after rows were added, so an empty or failed page is asked for
                // again on the next footer refresh.
                pageNo++;
            }


        }

        @Override
        public void onFailure(int code, String msg) {
            EasyToast.showToast(getBaseContext(), msg);
            // Switches to the network-error view whatever page was requested, even if rows were
            // already shown.
            setState(CompState.EMPTY_INVALID_NEWWORK);

        }

        @Override
        public void hideProgress() {
            rflList.setHeaderRefreshing(false);
            rflList.setFooterRefreshing(false);
        }
    };
    private String testJson = "[{\"id\":\"268857449815453696\",\"name\":\"老回味·乡情\",\"beginTime\":\"2016-08-01 00:00:00\",\"beginDate\":\"2016-08-01\",\"endTime\":\"2016-09-10 00:00:00\",\"endDate\":\"2016-09-10\",\"nums\":395},{\"id\":\"268857304797392896\",\"name\":\"老回味.乡缘\",\"beginTime\":\"2016-08-01 00:00:00\",\"beginDate\":\"2016-08-01\",\"endTime\":\"2016-09-10 23:59:59\",\"endDate\":\"2016-09-10\",\"nums\":1497},{\"id\":\"268857069664710656\",\"name\":\"老回味.乡念\",\"beginTime\":\"2016-08-01 00:00:00\",\"beginDate\":\"2016-08-01\",\"endTime\":\"2016-09-12 23:59:59\",\"endDate\":\"2016-09-12\",\"nums\":799}]";
}
