/*
 * Shows a paged list of promotion articles for one main category, filtered by a sub-type, a
 * content type and a read-count sort. The category comes from the fragment arguments, and
 * onUserSelect changes the filters. Each load goes through onStartLoading to reqPromotionList,
 * which sends the next page number with the token header and appends the parsed rows. An empty
 * page ends paging, and a failed page puts back the counter and shows the error state. Tapping a
 * row opens the article in a web view with the current account's details in the query.
 */
package com.pelrebex.sanguo.app.promotion;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.pelrebex.sanguo.account.Account;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.common.web.CommonWebViewActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.briraria.android.baseuicomponent.CompState;
import com.briraria.android.baseuicomponent.LoadState;
import com.briraria.android.baseuicomponent.adapter.RecyclerViewBaseAdapter;
import com.briraria.android.baseuicomponent.fragment.SwipeListFragment;
import com.briraria.android.framework.httprequest.UrlParams;
import com.briraria.android.framework.httprequest.responsecallbacks.ListDataRequestListener;
import com.briraria.android.frameworkbase.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 分类下推广素材列表
 */
public class PromotionListFragment extends SwipeListFragment {
    private boolean isLoadMore = false;//是否加载更多完毕

    /**
     * This is the last page requested, not the next one. It starts at 0, so the first request
     * sends page 1.
     */
    private int page = 0;
    String mainType;
    private String studyChildType = "";
    /**
     * 1 and 2 are sent as the type, and any other value, including the initial -1, is sent as "0".
     */
    private int articalVedioType = -1;
    /**
     * 1 asks for ascending read count, 2 for descending, and any other value leaves read-count
     * ordering out.
     */
    private int sort = -1;

    private ListDataRequestListener<PromotionItemBean> mResponceListener =
            new ListDataRequestListener<PromotionItemBean>(this, PromotionItemBean.class);


    /**
     * The category is passed through the arguments Bundle rather than a field, so it is read back
     * in onViewCreated.
     */
    public static PromotionListFragment newInstance(String mainType) {
        Bundle args = new Bundle();
        args.putString("mainType", mainType);

        PromotionListFragment fragment = new PromotionListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setPullToRefreshEnable(false);
        // Loading needs this value, so it must be read here before any request runs.
        mainType = getArguments().getString("mainType");
    }

    @Override
    public RecyclerViewBaseAdapter createAdapter() {
        return new PromotionDetailAdapter(getActivity());

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Builds the article URL from the tapped row plus the current account's id and sub-account
        // flag. The account is assumed to be non-null.
        PromotionItemBean mData = (PromotionItemBean) getData().get(position);
        Account account = AccountManager.getCurrentAccount();
        UrlParams params = new UrlParams();
        params.put("id", mData.getId());
        params.put("userId", account.getId());
        params.put("covePicUrl", mData.getCovePicUrl());
        params.put("isSubAccount", account.getSubAccount());
        String url = UrlParams.getUrlWithQueryString(UrlCenter.ARTICLE_URL, params);
        CommonWebViewActivity.start(getActivity(), url);
    }

    /**
     * Resets paging so the new filters start from page 1. Clearing the data and notifying the
     * adapter before startLoading removes the old rows before new ones arrive.
     */
    void onUserSelect(String studyChildType, int articalVedioType, int sort) {
        this.studyChildType = studyChildType;
        this.articalVedioType = articalVedioType;
        changeLoadState(LoadState.IDLE);
        this.sort = sort;
        page = 0;
        getData().clear();
        getAdapter().notifyDataSetChanged();
        startLoading();
    }


    /**
     * 推广文章列表请求
     */
    public void reqPromotionList() {
        Log.d("reqPromotionList : ", "reqPromotionList");

        // Incremented before sending and rolled back on error, so a failed page is requested again
        // on the next load.
        page++;
        HttpParams params = new HttpParams();
        // With string concatenation, a null mainType is sent as the text "null".
        params.put("studyType", "" + mainType);
        params.put("studyChildType", studyChildType);
        params.put("page", "" + page);
        if (articalVedioType == 2) {
            params.put("type", "2");
        } else if (articalVedioType == 1) {
            params.put("type", "1");
        } else {
            params.put("type", "0");
        }
        params.put("createTimeOrder", "desc");//时间倒序
        if (sort == 1) {
            params.put("readNumOrder", "asc");//阅读数正序
        } else if (sort == 2) {
            params.put("readNumOrder", "desc");//阅读数倒序
        }


        // The empty-refreshing state is set before every request, including later pages.
        setState(CompState.EMPTY_REFRESHING);

        OkGo.<String>get(UrlCenter.PROMOTION_SUB_CATEGORY_ARTICAL_LIST)
                .headers("token", AccountManager.getTokenInfo().getAccessToken())
                .params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(String response, Call call, Response response2) {
                // The callback can arrive after the fragment is gone, and touching its state or
                // adapter then would act on a dead view.
                if (isDestroyed) {//如果页面已经销毁，直接返回
                    return;
                }

                setState(CompState.DATA);

                String childInfo = JsonUtil.getString(response, "data");
                String childlistStr = JsonUtil.getString(childInfo, "resultList");
                List<PromotionItemBean> childList = new ArrayList<>();
                childList = JsonUtil.getBeanList(childlistStr, PromotionItemBean.class);
                // An empty resultList is taken as the end of the data, so FINISH stops further
                // page loads.
                if (childList.size() == 0) {
                    isLoadMore = true;
                    changeLoadState(LoadState.FINISH);
                } else {
                    // The old count is the insert start. For example, with 10 rows and 10 new
                    // ones, rows 10 to 19 are inserted.
                    int s = getAdapter().getDataCount();
                    getData().addAll(childList);
                    getAdapter().notifyItemRangeInserted(s, childList.size());
                    changeLoadState(LoadState.IDLE);
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                page--;
                setState(CompState.EMPTY_ERROR);
            }
        });
    }


    @Override
    public void onStartLoading() {
        reqPromotionList();
    }
}
