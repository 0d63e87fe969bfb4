/*
 * Shows paged search results for one category and appends each page to the list's data as it
 * arrives. onSearch resets the page counter, the paging flag and the list, then calls
 * startLoading(); onStartLoading raises page and sends a GET that carries the keyword and the
 * category id. A scroll listener calls onStartLoading again once the list can no longer scroll
 * down. Two flags guard that call: isLoadMore blocks it while a page request is in flight, and
 * isLoadMoreFlag blocks it after a short page. Tapping an item opens an article URL, built from
 * account and item fields, in a web view.
 */
package com.pelrebex.sanguo.app.promotion.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrebex.sanguo.account.Account;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.app.promotion.PromotionDetailAdapter;
import com.pelrebex.sanguo.app.promotion.PromotionItemBean;
import com.pelrebex.sanguo.common.web.CommonWebViewActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;
import com.briraria.android.baseuicomponent.CompState;
import com.briraria.android.baseuicomponent.adapter.RecyclerViewBaseAdapter;
import com.briraria.android.baseuicomponent.fragment.ListFragment;
import com.briraria.android.framework.httprequest.UrlParams;
import com.briraria.android.frameworkbase.utils.JsonUtil;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 搜索结果加载
 */
public class SearchResultFragment extends ListFragment {
    private String mKey; // 查询关键字
    public static final String KEY_ID = "keyId";
    /**
     * True while a page request is in flight. It is cleared by the error callback and by any
     * success that does not take the empty-list placeholder branch.
     */
    private boolean isLoadMore = false;
    /**
     * Becomes false once a page returns fewer than 20 items, which stops scroll-triggered loading.
     * Only onSearch sets it back to true.
     */
    private boolean isLoadMoreFlag = true;
    /**
     * Read from the KEY_ID argument and sent as the "studyType" request parameter, while the
     * "studyChildType" parameter is always sent as "0".
     */
    private String studyChildType;
    /**
     * Number of the last page requested. It starts at 0, so the first onStartLoading asks for page
     * 1.
     */
    int page;

    public SearchResultFragment() {
        page = 0;
    }
    /**
     * Stores the id as a String so both overloads leave the same argument type under KEY_ID, which
     * onCreate reads back with getString.
     */
    public static SearchResultFragment newInstance(int id) {
        Bundle args = new Bundle();
        args.putString(KEY_ID, String.valueOf(id));
        SearchResultFragment fragment = new SearchResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static SearchResultFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString(KEY_ID, id);
        SearchResultFragment fragment = new SearchResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment came from newInstance, since getArguments() is
        // null on a bare constructed fragment. Auto loading is switched off, so pages load through
        // onSearch and the scroll listener.
        studyChildType = getArguments().getString(KEY_ID);
        setAutoLoading(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            //该方法在滚动状态发生改变的时候会被调用
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
            //该方法正在滑动的时候被调用
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(1) returning false means the list is at its bottom. The
                // flags keep the many onScrolled events there to a single request.
                if (isLoadMoreFlag&&!isLoadMore&&!recyclerView.canScrollVertically(1)){
                    // Set before the request starts, so further scroll events fired during the
                    // request cannot start a duplicate page.
                    isLoadMore=true;
                    onStartLoading();
                }
            }
        });
    }
    @Override
    public RecyclerViewBaseAdapter createAdapter() {
        return new PromotionDetailAdapter(getActivity());
    }

    @Override
    public void onStartLoading() {
        // Incremented before the request is built. For example, after onSearch page is 0, so this
        // request sends "1" and the next bottom reach sends "2".
        page++;
        // The token comes from the current token info on each call. "conditions" carries mKey,
        // which stays null until onSearch sets it.
        GetRequest listGetRequest = OkGo.get(UrlCenter.PROMOTION_SUB_CATEGORY_ARTICAL_LIST)
                .headers("token",AccountManager.getTokenInfo().getAccessToken())
                .params("studyType",studyChildType,new boolean[0])
                .params("studyChildType","0",new boolean[0])
                .params("page",page+"",new boolean[0])
                .params("conditions", mKey,new boolean[0]);

        listGetRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                setState(CompState.DATA);
                String data = JsonUtil.getString(s, "data");
                String result = JsonUtil.getString(data, "resultList");
                List<PromotionItemBean> datas = JsonUtil.getBeanList(result, PromotionItemBean.class);
                // The placeholder appears only when the list is still empty and the page has no
                // items; an empty later page takes the else branch.
                if (getData().size()==0&&datas.size()==0){
                    showDefault("暂无内容");
                }else {
                    // A page of 20 counts as full and keeps paging on; for example, a page of 7
                    // items ends paging for this search.
                    if (datas.size()<20){
                        isLoadMoreFlag=false;
                    }
                    isLoadMore=false;
                    showData();
                    getData().addAll(datas);
                    // Inserted range starts at the old size. For example, 20 old items plus 7 new
                    // gives size 27 and start 27 − 7 = 20, covering positions 20 to 26.
                    getAdapter().notifyItemRangeInserted(getData().size() - datas.size(), datas.size());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                isLoadMore=false;
                // Rolls back the increment, so the next attempt asks for the same page number
                // again.
                page--;
                setState(CompState.EMPTY_ERROR);
            }
        });

    }
    @Override

    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // position indexes the fragment's data list directly, so it must match the adapter's
        // order.
        final PromotionItemBean item = (PromotionItemBean) getData().get(position);
        Account account = AccountManager.getCurrentAccount();
        UrlParams urlParams = new UrlParams();
        urlParams.put("userId",account.getId());//用户ID
        urlParams.put("id",item.getId() );//文章ID
        urlParams.put("covePicUrl", item.getCovePicUrl());//文章封面
        urlParams.put("isSubAccount", account.getSubAccount());//是否是子账号
        // The parameters are added to ARTICLE_URL as a query string, and the full URL is passed to
        // the web view.
        String urlWithQueryString = UrlParams.getUrlWithQueryString(UrlCenter.ARTICLE_URL, urlParams);

        CommonWebViewActivity.start(getActivity(),urlWithQueryString);
    }
    /**
     * Starts a new search by reloading from page 1 with the new keyword. Clearing the data and
     * notifying the adapter before loading keeps old results from mixing with the new pages.
     */
    public void onSearch(String searchKey) {
        mKey = searchKey;
        page =0;
        isLoadMoreFlag = true;
        getData().clear();
        getAdapter().notifyDataSetChanged();
        startLoading();

    }

}
