/*
 * Shows the points history of the current account as a paged list that grows as the user scrolls.
 * onCreate builds the list and its adapter first, then requests page one, and the adapter's
 * load-more callback asks for each next page through the same request method. Shared fields carry
 * the paging state between calls: the next page number, the page size, and a flag that tells the
 * response handler whether to append rows or replace them.
 */
package com.pelrebex.sanguo.personal.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.personal.adapter.IntegralDetailsAdapter;
import com.pelrebex.sanguo.personal.bean.IntegralDetailsInfo;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;
import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.frameworkbase.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @Description: 積分明細
 */
public class IntegralDetailsActivity extends BaseActivity {
    /**
     * layout_no_data
     */
    @BindView(R.id.layout_no_data)
    LinearLayout layoutNoData;
    /**
     * Created in initViews and used by the response handler, so initViews must run before
     * requestData.
     */
    private IntegralDetailsAdapter mAdapter;
    @BindView(R.id.rv_integral_details)
    RecyclerView rvIntegralDetails;
    /**
     * Sent as pn. It starts at 1 and advances only after a successful response, so a failed
     * request is retried with the same page.
     */
    private int mPageNum = 1;
    /**
     * Sent as ps and also used as the end test, since a page shorter than this means no more rows
     * follow.
     */
    private int mPageSize = 10;
    private int mCoutPage = 1;
    /**
     * True only while a load-more request is pending. It selects append over replace in onSuccess
     * and is cleared on both success and error.
     */
    private boolean isLoadMore = false;
    private List<IntegralDetailsInfo> list = new ArrayList<>();


    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_integral_details, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableBackButton();
        initViews();
        requestData();
    }

    private void initViews() {
        setTitle("积分明细");
        rvIntegralDetails.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mAdapter = new IntegralDetailsAdapter(R.layout.activity_integral_details_item, list);
        rvIntegralDetails.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Set before requesting so the response is appended below the rows already shown.
                isLoadMore = true;
                requestData();
            }
        });

    }

    private void requestData() {
        GetRequest request = OkGo.get(UrlCenter.INTEGRAL_DETAIL)
                .params("staffId", AccountManager.getCurrentAccount().getId())
                .params("pn", mPageNum)
                .params("ps", mPageSize);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String data = JsonUtil.getString(s, "data");
                List<IntegralDetailsInfo> infoList = JsonUtil.getBeanList(data, IntegralDetailsInfo.class);
                Log.d("onSuccess", "onSuccess   s "+s);
                Log.d("onSuccess", "onSuccess   data "+data);
                mPageNum++;
                if (isLoadMore) {
                    isLoadMore = false;
                    mAdapter.addData(infoList);
                    mAdapter.notifyDataSetChanged();
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.setNewData(infoList);
                }
                // For example, with ps 10 a page of 7 rows ends paging and shows the end text. A
                // full page of 10 keeps load-more active, and if the next page is empty, paging
                // ends then.
                if (infoList.size() < mPageSize) {
                    mAdapter.loadMoreEnd();
                    mAdapter.setLoadMoreEndText("没有更多了");
                }
                // The no-data view shows only when nothing is listed, so an empty later page
                // keeps the earlier rows in view.
                if (mAdapter.getDataSize() == 0) {
                    layoutNoData.setVisibility(View.VISIBLE);
                } else {
                    layoutNoData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Only a load-more failure is reported to the adapter, which lets it offer a
                // retry. A failed first load leaves the list as it was.
                if (isLoadMore) {
                    isLoadMore = false;
                    mAdapter.loadMoreFail();
                }
            }
        });
    }
}
