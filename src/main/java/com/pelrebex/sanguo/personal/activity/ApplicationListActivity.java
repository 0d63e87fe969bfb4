/*
 * Shows the people who signed up for one activity, loaded page by page from the server into a
 * pull-to-refresh list. The activity id arrives as an intent extra. initList wires the refresh
 * listener and the adapter, then makes the first request. Each request sends the id and the page
 * number as a JSON string, appends the returned rows to the shared mData list and advances pageNo.
 * totalPages from the reply decides when paging stops. A header pull or reload resets paging so
 * that the first page replaces old rows, and a footer pull fetches the next page.
 */
package com.pelrebex.sanguo.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.common.http.MyHttpRequest;
import com.pelrebex.sanguo.personal.BasePersonalActivity;
import com.pelrebex.sanguo.personal.adapter.ApplicationListAdapter;
import com.pelrebex.sanguo.personal.bean.ActivityPeople;
import com.pelrebex.sanguo.personal.http.PersonalStringRequestListener;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.pelrebex.sanguo.personal.utils.ViewUtils;
import com.pelrebex.sanguo.personal.widget.refreshlayout.RefreshLayout;
import com.briraria.android.baseuicomponent.CompState;
import com.briraria.android.framework.httprequest.UrlParams;
import com.briraria.android.frameworkbase.utils.GsonUtils;
import com.briraria.android.frameworkbase.utils.SLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报名列表
 */
public class ApplicationListActivity extends BasePersonalActivity implements RefreshLayout.OnRefreshListener {
    public static void start(Context context, String activityId) {
        Intent intent = new Intent(context, ApplicationListActivity.class);
        intent.putExtra("com.pelrebex.sanguo.personal.one", activityId);
        context.startActivity(intent);
    }

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.rfl_list)
    RefreshLayout rflList;

    /**
     * pageNo is the next page to request and starts at 1; totalPages stays 0 until the first reply
     * arrives.
     */
    private ApplicationListAdapter adapter;
    private MyHttpRequest mRequest;
    private int pageNo = 1;
    private int totalPages = 0;
    /**
     * Lets the first request after start or after a header refresh skip the page-limit check,
     * which would otherwise stop the request while totalPages is still 0.
     */
    private boolean mRequestFirst = true;
    /**
     * Backing list shared with the adapter; it is changed in place so the adapter keeps seeing the
     * same list.
     */
    private ArrayList<ActivityPeople.Person> mData = new ArrayList<>();
    private String activityId;

    public ApplicationListActivity() {
        super(1);
    }

    @Override
    public View createDataView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.act_list_refresh, null);
    }

    @Override
    public View createEmptyView(LayoutInflater inflater) {
        // Placeholder for the empty state: a centered icon above a prompt to share the activity.
        TextView view = new TextView(this);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.ic_no_join), null, null);
        view.setCompoundDrawablePadding(ViewUtils.dip2px(20));
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        view.setLineSpacing(1.5f, 1.5f);
        view.setLayoutParams(lp);
        view.setBackgroundColor(0xFFFFFFFF);
        view.setPadding(0, ViewUtils.dip2px(130), 0, 0);
        view.setTextColor(0xFF000000);
        view.setTextSize(16);
        view.setText("暂无人报名,快去分享活动给朋友吧");
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getCustomToolbar().enableBackButton();
        getCustomToolbar().setBackgroundResource(R.color.bg_black);
        setTitle("报名名单");
        activityId = getIntent().getStringExtra("com.pelrebex.sanguo.personal.one");
        initList();
    }

    private void initList() {
        rflList.setOnRefreshListener(this);

        adapter = new ApplicationListAdapter();
        adapter.setData(mData);
        rvList.setAdapter(adapter);

        mRequest = new MyHttpRequest(getBaseContext());
        requestData();
    }

    private void requestData() {
        if (mRequestFirst) {
            mRequestFirst = false;
        } else {
            // Example: with totalPages 3, three successful calls move pageNo to 4, so the next
            // footer pull shows the toast, stops the footer spinner and sends nothing.
            if (pageNo > totalPages) {
                ToastUtils.toastShort("暂无更多");
                if (rflList.isFooterRefreshing()) {
                    rflList.setFooterRefreshing(false);
                }
                return;
            }
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("eventActivityId", activityId);
            jsonObject.put("start", pageNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UrlParams params = new UrlParams();
        params.put("conditionStr", jsonObject.toString());
        // The refreshing state is set before a request only while no rows are loaded.
        if (mData.isEmpty()) {
            setState(CompState.EMPTY_REFRESHING);
        }
        mRequest.get(UrlCenter.ACTIVITY_JOIN_PERSON, params, new PersonalStringRequestListener<String>() {
            @Override
            public void onSuccesss(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // Reads the page count and then the rows. A missing key or bad JSON goes to
                    // the catch, which sets the empty state even when rows are already shown.
                    totalPages = object.getInt("totalPages");
                    List<ActivityPeople.Person> datas = GsonUtils.string2ObjecetList(object.getJSONArray("resultList").toString(), ActivityPeople.Person[].class);
                    // 第一页时替换旧数据
                    if (pageNo == 1) {
                        mData.clear();
                    }
                    mData.addAll(datas);
                    adapter.notifyDataSetChanged();
                    // Moved forward only after a page has been stored, so a failed request retries
                    // the same page.
                    pageNo++;
                    setState(mData.isEmpty() ? CompState.EMPTY : CompState.DATA);
                } catch (JSONException e) {
                    setState(CompState.EMPTY);
                    e.printStackTrace();
                }
                SLog.e(result);
            }

            @Override
            public void showProgress(Context context) {

            }

            @Override
            public void hideProgress() {
                // Stops whichever spinner started the request, header or footer.
                if (rflList.isHeaderRefreshing()) {
                    rflList.setHeaderRefreshing(false);
                }
                if (rflList.isFooterRefreshing()) {
                    rflList.setFooterRefreshing(false);
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                SLog.e(strMsg);
                // A network error replaces the view only when nothing is loaded; otherwise the
                // rows already shown stay.
                if (mData.isEmpty()) {
                    setState(CompState.EMPTY_INVALID_NEWWORK);
                }
            }
        });
    }

    @Override
    public void onReload() {
        // Shows the header spinner so that hideProgress can stop it when the request ends.
        rflList.setHeaderRefreshing(true);
        onHeaderRefresh();
    }

    @Override
    public void onHeaderRefresh() {
        // Reset before the request so that the reply replaces the rows instead of appending to
        // them.
        pageNo = 1;
        mRequestFirst = true;
        requestData();
    }

    @Override
    public void onFooterRefresh() {
        requestData();
    }
}
