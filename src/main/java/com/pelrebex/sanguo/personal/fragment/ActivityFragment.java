/*
 * Shows a paged list of activities for one status mode in a RecyclerView inside a pull-to-refresh
 * layout, and lets the user open an entry or start, end or delete it. The fragment and its adapter
 * share the mData list, so every change to it is followed by an adapter notify call. A header
 * refresh resets pageNo to 1 and runs on every resume and on onReload. A footer refresh asks for
 * the next page until pageNo passes the totalPages reported by the last response. requestActivity
 * sends one action for one row and removes that row when the server reports success.
 */
package com.pelrebex.sanguo.personal.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.common.http.MyHttpRequest;
import com.pelrebex.sanguo.personal.activity.ActivityDetailActivity;
import com.pelrebex.sanguo.personal.adapter.ActivityAdapter;
import com.pelrebex.sanguo.personal.adapter.RecyclerViewAdapter;
import com.pelrebex.sanguo.personal.bean.ActivityList;
import com.pelrebex.sanguo.personal.http.PersonalStringRequestListener;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.pelrebex.sanguo.personal.widget.refreshlayout.RefreshLayout;
import com.briraria.android.baseuicomponent.CompState;
import com.briraria.android.framework.httprequest.UrlParams;
import com.briraria.android.frameworkbase.utils.GsonUtils;
import com.briraria.android.frameworkbase.utils.SLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityFragment extends BasePersonalFragment implements RefreshLayout.OnRefreshListener, RecyclerViewAdapter.OnItemClickListener {

    public static final int PROCESSING = 1;
    public static final int END = 2;


    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.rfl_list)
    RefreshLayout rflList;
    /**
     * Created in initData, which runs in onCreateView; requests only start from onResume or the
     * refresh callbacks, so the object already exists when they run.
     */
    private MyHttpRequest mRequset;
    private ActivityAdapter mActivityAdapter;
    /**
     * The adapter gets this same instance in initView, so the list is changed in place and never
     * replaced.
     */
    ArrayList<ActivityList.Activity> mData = new ArrayList();

    /**
     * Read from the fragment arguments in onCreateView and sent as activityStatus on every list
     * request.
     */
    private int mode;
    /**
     * The 1-based page to ask for next. It goes up only after a page that has records has been
     * added to mData.
     */
    private int pageNo = 1;
    /**
     * Starts at 0, so mRequestFirst must skip the end-of-list check until a response has set it.
     */
    private int totalPages;
    /**
     * Example: with totalPages 3, after pages 1 to 3 have loaded pageNo is 4. The next footer
     * refresh shows a toast, stops the footer spinner and sends nothing.
     */
    private boolean mRequestFirst = true;

    public ActivityFragment() {
        // Always passes MODE_MY to the base class; the list mode is taken from the arguments
        // instead.
        super(MODE_MY);
    }

    public static ActivityFragment newInstance(int mode) {
        Bundle args = new Bundle();
        ActivityFragment baseFragment = new ActivityFragment();
        // Stored under the same key that onCreateView reads back, so the mode survives re-creation
        // of the fragment.
        args.putInt("com.pelrebex.sanguo.personal.one", mode);
        baseFragment.setArguments(args);
        return baseFragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mode = getArguments().getInt("com.pelrebex.sanguo.personal.one");
        // initView uses rvList and rflList, so it must run after super.onCreateView has built the
        // view.
        initView();
        initData();
        return view;
    }

    private void initData() {
        mRequset = new MyHttpRequest(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume and reloads the list from the first page, as a header refresh does.
        onHeaderRefresh();
    }

    private void initView() {
        rflList.setOnRefreshListener(this);

        // This fragment is passed both as the adapter's third argument and as its item click
        // listener.
        mActivityAdapter = new ActivityAdapter(mode, getActivity(), this);
        mActivityAdapter.setData(mData);
        mActivityAdapter.setOnItemClickListener(this);
        rvList.setAdapter(mActivityAdapter);
    }


    /**
     * 请求促销数据
     */
    private void requestActivityList() {

        // A refresh's first request always goes out. Later requests stop once every reported page
        // has been loaded.
        if (mRequestFirst) {
            mRequestFirst = false;
        } else {
            if (pageNo > totalPages) {
                ToastUtils.toastShort("暂无更多");
                if (rflList.isFooterRefreshing()) {
                    rflList.setFooterRefreshing(false);
                }
                return;
            }
        }


        JSONObject json = new JSONObject();
        try {
            // Failures while building the JSON are only printed, and the request is still sent
            // with whatever fields were added.
            json.put("userId", AccountManager.getCurrentAccount().getId());
            json.put("subbranchId", AccountManager.getCurrentAccount().getId());
            json.put("activityStatus", "" + mode);
            // The mode and page number are sent as strings inside the conditionStr JSON, not as
            // separate URL parameters.
            json.put("start", "" + pageNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        UrlParams urlParams = new UrlParams();
        urlParams.put("conditionStr", json.toString());

        // Taken before the request is sent, so the callback decides on clearing from the page that
        // was asked for, even if another request changes pageNo meanwhile.
        final boolean firstPage = pageNo == 1;
        setState(CompState.EMPTY_REFRESHING);
        mRequset.get(UrlCenter.ACTIVITY_LIST, urlParams, new PersonalStringRequestListener<String>() {
            @Override
            public void onSuccesss(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    totalPages = jsonObject.getInt("totalPages");
                    // Page 1 replaces the rows, which stay in mData until now so that a tap
                    // during a reload still finds its row.
                    if (firstPage) {
                        mData.clear();
                        mActivityAdapter.notifyDataSetChanged();
                    }
                    // If no records exist, the list stays cleared for page 1, pageNo is not
                    // advanced and the state becomes EMPTY; the return skips the DATA state below.
                    if (jsonObject.getInt("totalRecords") == 0) {
                        setState(CompState.EMPTY);
                        return;
                    }
                    List<ActivityList.Activity> resultList = GsonUtils.string2ObjecetList(jsonObject.getJSONArray("resultList").toString(), ActivityList.Activity[].class);
                    mData.addAll(resultList);
                    mActivityAdapter.notifyDataSetChanged();
                    // Advanced only here, so a failed or empty response asks for the same page
                    // again next time.
                    pageNo++;

                } catch (JSONException e) {
                    // A response that cannot be parsed keeps the rows already shown, and the state
                    // below still becomes DATA.
                    e.printStackTrace();
                }
                setState(CompState.DATA);
                SLog.e(result);
            }

            @Override
            public void showProgress(Context context) {
            }

            @Override
            public void hideProgress() {
                // Stops whichever spinner started this request, for both header and footer
                // refreshes.
                if (rflList.isHeaderRefreshing()) {
                    rflList.setHeaderRefreshing(false);
                }
                if (rflList.isFooterRefreshing()) {
                    rflList.setFooterRefreshing(false);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Shows the network error state. pageNo and mData are left unchanged, so a reload
                // asks again from page 1.
                setState(CompState.EMPTY_INVALID_NEWWORK);
                SLog.e(msg);
            }
        });
    }

    /**
     * 请求启用、禁用、删除活动
     */
    public void requestActivity(String id, int event, final int adapterPosition) {
        // event selects the endpoint and the action word used in the toasts: 1 starts, 2 ends and
        // 3 deletes. Example: event 3 calls ACTIVITY_DELETE and shows the word for delete followed
        // by success or failure.
        String msg = null, url = null;
        switch (event) {
            case 1:
                url = UrlCenter.ACTIVITY_START;
                msg = "启用";
                break;
            case 2:
                url = UrlCenter.ACTIVITY_END;
                msg = "禁用";
                break;
            case 3:
                url = UrlCenter.ACTIVITY_DELETE;
                msg = "删除";
                break;
        }

        UrlParams urlParams = new UrlParams();
        urlParams.put("Ids", id);
        // Copied into a final local so that the anonymous listener can use it.
        final String finalMsg = msg;
        mRequset.get(url, urlParams, new PersonalStringRequestListener<String>() {
            @Override
            public void onSuccesss(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getBoolean("success")) {
                        ToastUtils.toastShort(finalMsg + "成功");
                        // Removes the row at the position passed in when the call was made. The
                        // list must not have been reordered or reloaded between the call and this
                        // callback.
                        mData.remove(adapterPosition);
                        mActivityAdapter.notifyItemRemoved(adapterPosition);

                    } else {
                        ToastUtils.toastShort(finalMsg + "失败");
                    }
                } catch (JSONException e) {
                    // A response that is not valid JSON, or has no success field, is reported as a
                    // failure and leaves the row in place.
                    ToastUtils.toastShort(finalMsg + "失败");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // On a transport failure the toast shows the listener's message text instead of
                // the action word.
                ToastUtils.toastShort(msg);
            }
        });

    }

    @Override
    public View createDataView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Supplies the content layout, which must contain rv_list and rfl_list for the view
        // bindings to succeed.
        return inflater.inflate(R.layout.frag_processing_activity, null);
    }

    /**
     * 刷新加载
     */
    @Override
    public void onHeaderRefresh() {
        pageNo = 1;
        // Reset with pageNo so the first request skips the end-of-list check.
        mRequestFirst = true;
        requestActivityList();
    }

    /**
     * 加载更多
     */
    @Override
    public void onFooterRefresh() {
        // No reset happens here, so the end-of-list check in requestActivityList applies.
        requestActivityList();
    }

    @Override
    public void onReload() {
        // Called through BasePersonalFragment.startLoading. It shows the header spinner and the
        // list area before refreshing from page 1.
        rflList.setHeaderRefreshing(true);
        setState(CompState.DATA);
        onHeaderRefresh();
    }

    @Override
    public void onItemClick(View v, int position) {
        // position indexes mData directly, because the adapter displays that same list.
        ActivityDetailActivity.start(getActivity(),mData.get(position).getId());
    }

    @Override
    public boolean onItemLongClick(View v, int position) {
        // Returns false so long clicks are not consumed.
        return false;
    }
}
