/*
 * Paged list fragment that fetches comment items for the id passed in its arguments. onCreateView
 * reads that id and starts loading, and each onStartLoading call asks the listener's parser
 * whether more pages exist. If so, it increments page and sends a GET with id and page, and the
 * listener takes the InterrectBean results. reload clears the list, resets page and swaps in a
 * fresh listener so paging starts over. The remaining overrides supply the empty, error,
 * no-network and refreshing views.
 */
package com.pelrebex.sanguo.app.promotion;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.common.http.MyHttpRequest;
import com.briraria.android.baseuicomponent.adapter.RecyclerViewBaseAdapter;
import com.briraria.android.baseuicomponent.fragment.SwipeListFragment;
import com.briraria.android.framework.httprequest.UrlParams;
import com.briraria.android.framework.httprequest.responsecallbacks.ListDataRequestListener;

public class InterrectListFrament extends SwipeListFragment {

     /**
      * Starts at 0 and is incremented before each request, so the first request sends page 1.
      */
     int page = 0;
     TextView tvPrompt;
     String idStr;


    /**
     * Its parser's hasMore decides whether onStartLoading requests another page; reload replaces
     * the listener to reset that state.
     */
    private ListDataRequestListener<InterrectBean> mResponceListener = new ListDataRequestListener<>(this, InterrectBean.class);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // With pull-to-refresh off, loading happens only through startLoading: the first load, the
        // retry button, or reload.
        setPullToRefreshEnable(false);
        Bundle args = getArguments();
        // Requires arguments to have been set: getArguments() returns null otherwise, and this
        // line throws.
        idStr = args.getString("id");
        startLoading();
        return view;
    }

    @Override
    public RecyclerViewBaseAdapter createAdapter() {
        return new InterrectAdapter(getActivity());
    }

    @Override
    public void onStartLoading() {
        // When the parser reports no more data, nothing is requested and page stays unchanged.
        boolean hasMore = mResponceListener.getResponseDataParser().hasMore();
        if (hasMore) {
            page++;
            MyHttpRequest httpRequest = new MyHttpRequest(getContext());
            UrlParams params = new UrlParams();
            params.put("id", idStr);
            // Sent as a string, for example "3" on the third request since the last reset.
            params.put("page", "" + page);
            httpRequest.get(listUrl(), params, mResponceListener);
        }
    }

    /**
     * The list this tab pages through: the article's comments here.
     */
    String listUrl() {
        return UrlCenter.PROMOTION_ARTICAL_INTERRECT_LIST;
    }

    public void reload() {
        // page is reset and the old rows are cleared before the new load, so page 1 is not
        // appended after stale items.
        page = 0;
        getData().clear();
        getAdapter().notifyDataSetChanged();

        // Must come before startLoading so onStartLoading reads hasMore from the new listener, not
        // from one that has reached the last page.
        mResponceListener = new ListDataRequestListener<>(this, InterrectBean.class);
        startLoading();
    }


    @Override
    public View createEmptyErrorView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.empty_error, null, false);
        TextView tvPrompt = (TextView) view.findViewById(R.id.tvPrompt);
        tvPrompt.setText("数据出错了~");
        return view;
    }

    @Override
    public View createEmptyInvalidNetView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.common_empty_invalid_net, null, false);
        View viewById = view.findViewById(R.id.btnReload112);
        viewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries without resetting: the next request continues from the current page and
                // listener state, unlike reload.
                startLoading();
            }
        });
        return view;
    }

    @Override
    public View createEmptyView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.common_empty, null, false);
        // The tvPrompt field is assigned only here, from the plain empty view, not from the error
        // view.
        tvPrompt = (TextView) view.findViewById(R.id.tvPrompt);
        return view;
    }

    @Override
    public View createEmptyRefreshingView(LayoutInflater inflater) {
        // A blank view, so nothing is shown while the list is empty and refreshing.
        return new View(this.getActivity());
    }


}
