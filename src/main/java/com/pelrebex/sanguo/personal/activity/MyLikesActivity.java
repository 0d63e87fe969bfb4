/*
 * Shows the current user's liked articles in a pull-to-refresh list that pages through a remote
 * endpoint. requestData sends the userId and pageNo query through MyHttpRequest with
 * mRequestCallback, whose onSuccess fills mData and advances pageNo. Header refresh restarts at
 * page 1, and footer refresh asks for the next page. The total page count comes from the
 * callback's parser, so it is checked only once a first response exists, which mRequestFirst
 * guards. Tapping an item opens the article as a web page.
 */
package com.pelrebex.sanguo.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.Account;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.common.http.MyHttpRequest;
import com.pelrebex.sanguo.common.web.CommonWebViewActivity;
import com.pelrebex.sanguo.personal.BasePersonalActivity;
import com.pelrebex.sanguo.personal.adapter.MyLikesAdapter;
import com.pelrebex.sanguo.personal.adapter.RecyclerViewAdapter;
import com.pelrebex.sanguo.personal.bean.Likes;
import com.pelrebex.sanguo.personal.http.PersonalListRequestListener;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.pelrebex.sanguo.personal.widget.refreshlayout.RefreshLayout;
import com.briraria.android.baseuicomponent.CompState;
import com.briraria.android.framework.httprequest.UrlParams;
import com.briraria.android.frameworkbase.utils.EasyToast;

import java.util.ArrayList;
import java.util.List;

public class MyLikesActivity extends BasePersonalActivity implements RefreshLayout.OnRefreshListener, RecyclerViewAdapter.OnItemClickListener {

    @BindView(R.id.rv_list)
    RecyclerView rvList;

    @BindView(R.id.rfl_list)
    RefreshLayout rflList;


    private MyLikesAdapter myLikesAdapter;

    /**
     * Shared with the adapter through setData and changed in place, so notifyDataSetChanged is
     * enough to redraw.
     */
    private ArrayList<Likes> mData = new ArrayList<>();

    /**
     * Next page to request; it starts at 1 and advances only after a successful response with a
     * non-null list.
     */
    private int pageNo = 1;

    private String userId;

    private MyHttpRequest mRequest;

    /**
     * Skips the total-page check on the first request after start or a header refresh, before any
     * total has been parsed.
     */
    private boolean mRequestFirst = true;

    public MyLikesActivity() {
        super(1);
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, MyLikesActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getCustomToolbar().enableBackButton();
        getCustomToolbar().setBackgroundResource(R.color.bg_black);
        setTitle("我的喜欢");
        userId = AccountManager.getCurrentAccount().getId();

        initList();
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.act_list_refresh, null);
    }

    private void initList() {
        myLikesAdapter = new MyLikesAdapter(this);
        myLikesAdapter.setData(mData);
        myLikesAdapter.setOnItemClickListener(this);

        rvList.setAdapter(myLikesAdapter);
        rflList.setOnRefreshListener(this);

        mRequest = new MyHttpRequest(getBaseContext());

        requestData();
    }


    PersonalListRequestListener mRequestCallback = new PersonalListRequestListener<Likes>(Likes.class) {
        @Override
        public void onStart(Context context, String url) {
            enableProgress(false);
        }

        @Override
        public void showProgress(Context context) {

        }

        @Override
        public void hideProgress() {
            rflList.setHeaderRefreshing(false);
            rflList.setFooterRefreshing(false);
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            EasyToast.showToast(getBaseContext(), strMsg);
            setState(CompState.EMPTY_INVALID_NEWWORK);
        }


        @Override
        public void onSuccess(List<Likes> result) {
            // On page 1 the old list is dropped first; an empty first page switches to the empty
            // state and leaves pageNo at 1.
            setState(CompState.DATA);

            if (pageNo == 1) {
                mData.clear();

                if (result == null || result.size() == 0) {
                    setState(CompState.EMPTY);
                    return;
                }
            }

            // A later page that comes back null leaves pageNo unchanged, so the next footer
            // refresh asks for the same page again.
            if (result != null) {
                mData.addAll(result);
                myLikesAdapter.notifyDataSetChanged();

                pageNo++;
            }
        }
    };

    private void requestData() {


        if (mRequestFirst) {
            mRequestFirst = false;

        } else if (pageNo > mRequestCallback.getResponseDataParser().getTotalPages()) {
            ToastUtils.toastShort("暂无更多");
            if (rflList.isFooterRefreshing()) {
                rflList.setFooterRefreshing(false);
            }
            return;
        }

        UrlParams url = new UrlParams();
        url.put("userId", userId);
        url.put("pageNo", "" + pageNo);

        // The full-screen refreshing state is used only for the first page; later pages rely on
        // the footer spinner.
        if (pageNo == 1) {
            setState(CompState.EMPTY_REFRESHING);
        }
        mRequest.get("http://203.0.113.10:9005/shanguoyinyi/event/onlineStudy/mobile/findMyLikeList.do", url, mRequestCallback);
    }

    @Override
    public void onHeaderRefresh() {
        setState(CompState.EMPTY_REFRESHING);

        pageNo = 1;
        // Setting mRequestFirst again makes requestData skip the page check, since the old total
        // may no longer hold.
        mRequestFirst = true;
        requestData();
    }

    @Override
    public void onFooterRefresh() {
        requestData();
    }

    @Override
    public void onReload() {
        // Shows the header spinner and then takes the same path as a pull-down refresh.
        rflList.setHeaderRefreshing(true);
        onHeaderRefresh();
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes mData directly, the same list the adapter displays.
        Likes info = mData.get(position);

        //需要进入文章详情,跳转h5
        Account currentAccount = AccountManager.getCurrentAccount();
        UrlParams urlParams = new UrlParams();
        urlParams.put("userId", currentAccount.getId());
        urlParams.put("id", "" + info.getStudyId());
        urlParams.put("covePicUrl", info.getCovePicUrl());
        urlParams.put("isSubAccount", currentAccount.getSubAccount());
        // The article page gets the study id, cover picture and the account's sub-account value as
        // query parameters.
        String url = UrlParams.getUrlWithQueryString("https://shop.example/static/weixin/merchant/article.html", urlParams);
        CommonWebViewActivity.start(this, url);
    }


    @Override
    public boolean onItemLongClick(View v, int position) {
        return false;
    }


}
