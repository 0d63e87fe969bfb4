/*
 * Lists the shop's fan tags page by page. A header row opens SettingTagActivity to create a tag,
 * and a row click opens it to edit that tag. initViewData builds the header and adapter and loads
 * page one. getLabelList is the single loader for the first page, refresh and load-more, and the
 * isLoadMove flag set by onLoadMoreRequested decides whether a response replaces or appends the
 * rows. cancelLoadMore undoes the page step when a load-more does not succeed, a refresh
 * TagInfoEvent reloads from page one, and onDestroy drops the adapter so late responses are
 * ignored.
 */
package com.pelrebex.sanguo.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.personal.adapter.TagListAdapter;
import com.pelrebex.sanguo.personal.bean.TagManageInfo;
import com.pelrebex.sanguo.personal.utils.SystemUtil;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.pelrebex.sanguo.purchase_management.product.TagInfoEvent;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;
import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.frameworkbase.utils.JsonUtil;
import com.briraria.android.frameworkbase.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FansTagManageActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.tag_manage_recycler)
    RecyclerView mRecyclerView;
    /**
     * Header row above the tags; clicking it opens the create-tag screen.
     */
    private View headerInflate;

    private List<TagManageInfo> mData = new ArrayList<>();
    private TagListAdapter mAdapter;

    /**
     * A page that returns at least this many rows is taken to have more pages after it.
     */
    private int pageSize = 30;
    /**
     * One-based page number; onLoadMoreRequested raises it and cancelLoadMore lowers it again.
     */
    private int pageNum = 1;

    /**
     * True while a load-more request is pending; it blocks a second load-more and makes the
     * response append instead of replace.
     */
    private boolean isLoadMove = false;
    /**
     * Intent extra keys for the title, tag name and tag id sent to SettingTagActivity.
     */
    public final static String INTENT_KEY_TITLE = "title";
    public final static String INTENT_KEY_NAME = "tagName";
    public final static String INTENT_KEY_ID = "tagId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBar();
        initViewData();
        initListener();
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.activity_fans_tag_manage, null);
        return mView;
    }

    private void setTitleBar() {
        getCustomToolbar().enableBackButton();
        getCustomToolbar().setTitle("标签管理");
    }

    protected void initViewData() {
        // Registered before the first load so refresh events arrive; unregistered in onDestroy.
        EventBus.getDefault().register(this);

        if (SystemUtil.isTabletDevice(this)) {
            headerInflate = LayoutInflater.from(this).inflate(R.layout.tag_manage_list_header_pad, null, false);
        } else {
            headerInflate = LayoutInflater.from(this).inflate(R.layout.tag_manage_list_header, null, false);
        }

        if (SystemUtil.isTabletDevice(this)) {
            mAdapter = new TagListAdapter(R.layout.tag_manage_list_item_pad, mData);
        } else {
            mAdapter = new TagListAdapter(R.layout.tag_manage_list_item, mData);
        }
        // The header is part of the adapter, so it scrolls with the list.
        mAdapter.addHeaderView(headerInflate);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

        // Loads page one with pageNum at 1 and isLoadMove false, so the result replaces the empty
        // list.
        getLabelList();

    }

    protected void initListener() {
        mAdapter.setOnItemClickListener(new TagListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Editing passes the clicked tag's id and name; the header handler below sends
                // only a title.
                Intent intent = new Intent(FansTagManageActivity.this, SettingTagActivity.class);
                intent.putExtra(INTENT_KEY_TITLE, "设置标签");
                intent.putExtra(INTENT_KEY_ID, mAdapter.getItem(position).getId());//标签ID
                intent.putExtra(INTENT_KEY_NAME, mAdapter.getItem(position).getName());//标签NAME
                startActivity(intent);
            }
        });

        headerInflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FansTagManageActivity.this, SettingTagActivity.class);
                intent.putExtra(INTENT_KEY_TITLE, "新建标签");
                startActivity(intent);
            }
        });
    }

    private void getLabelList() {
        // Requests pageSize rows of page pageNum for the current account's shop, with the access
        // token in the "token" header.
        GetRequest request = OkGo.get(UrlCenter.FANS_LABEL_LIST)
                .headers("token", AccountManager.getTokenInfo().getAccessToken())
                .params("shopId", AccountManager.getCurrentAccount().getId())
                .params("pageSize", pageSize)
                .params("pageNum", pageNum);

        request.execute(new StringCallback() {
                            @Override
                            public void onSuccess(String resulta, Call call, Response response) {
                                // mAdapter is null after onDestroy, so a late response is dropped
                                // here.
                                if (mAdapter == null) {
                                    return;
                                }
                                // An empty body falls through to cancelLoadMore, which steps back
                                // any pending load-more.
                                if (!StringUtil.isEmpty(resulta)) {
                                    if (JsonUtil.getBoolean(resulta, "success")) {
                                        String data = JsonUtil.getString(resulta, "data");
                                        // JsonUtil.getBeanList may return null, for example when
                                        // "resultList" is missing; an empty list is used instead.
                                        mData = JsonUtil.getBeanList(JsonUtil.getString(data, "resultList"), TagManageInfo.class);
                                        if (mData == null) {
                                            mData = new ArrayList<>();
                                        }
                                        // A full page enables load-more and a shorter one turns it
                                        // off. For example, page 1 with 30 rows lets scrolling ask
                                        // for page 2, and page 2 with 12 rows is appended and ends
                                        // loading.
                                        if (mData.size() >= pageSize) {
                                            mAdapter.setOnLoadMoreListener(FansTagManageActivity.this);
                                        } else {
                                            mAdapter.setEnableLoadMore(false);
                                        }

                                        // A first load or refresh replaces the list; a load-more
                                        // appends the new page.
                                        if (!isLoadMove) {
                                            mAdapter.setNewData(mData);
                                            mAdapter.notifyDataSetChanged();
                                        } else {
                                            mAdapter.addNoData(mData);
                                            mAdapter.notifyChange();

                                        }
                                        // Reset here; failed or empty responses go through
                                        // cancelLoadMore so later load-more requests are not ignored.
                                        isLoadMove = false;
                                    } else {
                                        // A response with success false shows its msg, if there is
                                        // one, and keeps the current rows.
                                        if (!StringUtil.isEmpty(JsonUtil.getString(resulta, "msg"))) {
                                            ToastUtils.toastShort(JsonUtil.getString(resulta, "msg"));
                                        }
                                    }
                                }
                                // Runs after every response; after a successful page isLoadMove is
                                // already false, so it does nothing then.
                                cancelLoadMore();
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);
                                cancelLoadMore();
                            }
                        }

        );
    }

    /**
     * Only refresh events act: the page resets to 1 and the list is loaded again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TagInfoEvent event) {
        if (event.isRefresh()) {
            pageNum = 1;
            getLabelList();
            return;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Ignored while a previous load-more is pending, so the page advances once per request.
        if (!isLoadMove) {
            isLoadMove = true;
            pageNum++;
            // The page number advances at once, but the request is sent 300 ms later.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getLabelList();
                }
            }, 300);
        }
    }

    /**
     * A load-more that failed or came back empty steps the page back and lets the adapter ask
     * for it again.
     */
    private void cancelLoadMore() {
        // Only a pending load-more is undone. For example, a failed request for page 3 sets
        // pageNum back to 2, and loadMoreFail lets the adapter ask for page 3 again.
        if (isLoadMove) {
            isLoadMove = false;
            pageNum--;
            if (mAdapter != null) {
                mAdapter.loadMoreFail();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The response callbacks check for this null and stop touching the list once the activity
        // ends.
        mAdapter = null;
        mData = null;
        EventBus.getDefault().unregister(this);
    }
}
