/*
 * Shows a grid of goods recommended for one promotion item, with the item's "id" taken from the
 * arguments. Loading starts as soon as the view is created. Each load asks the shared list
 * listener whether more pages remain before it requests the next page. Tapping a good that has a
 * URL opens it in a web view. Custom empty views give an error prompt and a reload button, and
 * show a blank view while refreshing.
 */
package com.pelrebex.sanguo.app.promotion;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.common.http.MyHttpRequest;
import com.pelrebex.sanguo.common.web.CommonWebViewActivity;
import com.briraria.android.baseuicomponent.adapter.RecyclerViewBaseAdapter;
import com.briraria.android.baseuicomponent.fragment.SwipeGridFragment;
import com.briraria.android.framework.httprequest.UrlParams;
import com.briraria.android.framework.httprequest.responsecallbacks.ListDataRequestListener;

/**
 * 推广素材商品推荐列表
 */
public class RecommendGridFrament extends SwipeGridFragment {

    /**
     * Last page requested. It is raised only when a request is actually sent, so the first request
     * sends page 1.
     */
    int page = 0;
    String idStr;
    TextView tvPrompt;

    private ListDataRequestListener<RecommendBean> mResponceListener =
            new ListDataRequestListener<RecommendBean>(this, RecommendBean.class);

    public RecommendGridFrament() {
        super(2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setPullToRefreshEnable(false);
        // The "id" argument is read before startLoading, so the fragment must be created with
        // arguments holding it.
        idStr = getArguments().getString("id");
        startLoading();
        return view;
    }

    @Override
    public RecyclerViewBaseAdapter createAdapter() {
        return new RecommandAdapter(getActivity());
    }

    @Override
    public void onStartLoading() {
        // The listener's parser decides whether another page exists, so once it reports no more,
        // calls here send nothing.
        if (mResponceListener.getResponseDataParser().hasMore()) {//如果还有更多
            page++;
            MyHttpRequest req = new MyHttpRequest(getContext());
            UrlParams params = new UrlParams();
            params.put("id", idStr);
            params.put("page", page + "");
            // The listener is built with this fragment, so the parsed RecommendBean rows and
            // states go back to it.
            req.get(UrlCenter.PROMOTION_ARTICAL_RECOMMEND_LIST, params, mResponceListener);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RecommendBean SupplyGoodsInfoVo = (RecommendBean) getData().get(position);

        // Goods with no URL do nothing when tapped.
        if (!TextUtils.isEmpty(SupplyGoodsInfoVo.getUrl())) {
            Activity a = getActivity();
            CommonWebViewActivity.start(a, SupplyGoodsInfoVo.getUrl());
        }
    }


    @Override
    public View createEmptyErrorView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.empty_error, null, false);
        ((TextView) view.findViewById(R.id.tvPrompt)).setText("数据出错了~");
        return view;
    }

    @Override
    public View createEmptyInvalidNetView(LayoutInflater inflater) {
        View convertView = inflater.inflate(R.layout.common_empty_invalid_net, null, false);
        // The reload button runs startLoading again through the same hasMore check.
        convertView.findViewById(R.id.btnReload112).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startLoading();
            }
        });
        return convertView;
    }

    @Override
    public View createEmptyView(LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.common_empty, null, false);
        // The prompt view is kept in a field so its text can be set after creation.
        tvPrompt = (TextView) v.findViewById(R.id.tvPrompt);
        return v;
    }

    @Override
    public View createEmptyRefreshingView(LayoutInflater inflater) {
        // A blank view means nothing is shown while the list is empty and loading.
        return new View(getActivity());
    }


}
