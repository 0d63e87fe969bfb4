/*
 * Shows the shop's tags in a paged list and opens SettingTagActivity, either to create a tag from
 * the header row or to edit a tapped tag, passing its id and name as extras. getLableList fetches
 * 30 tags per page and replaces or appends the adapter's rows depending on isLoadMove.
 * onLoadMoreRequested sets that flag, and a completed response or onLoadFailed clears it. The
 * activity listens on EventBus from initViewData until onDestroy, so a TagInfoEvent asking for a
 * refresh reloads page 1 after another screen changes tags.
 */
package com.pelrebex.sanguo.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public class TagManageActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.tag_manage_recycler)
    RecyclerView mRecyclerView;

    private View headerInflate;
    private TagListAdapter mAdapter;
    /**
     * Extra keys used when starting SettingTagActivity; the create path sets only the title.
     */
    public static final String INTENT_KEY_TITLE = "title";
    public static final String INTENT_KEY_ID = "tagId";
    public static final String INTENT_KEY_NAME = "tagName";
    private List<TagManageInfo> mData = new ArrayList<>();
    private int pageSize = 30;
    private int pageNum = 1;
    /**
     * True while a next-page request is pending. It decides between append and replace, and
     * whether a failure rolls pageNum back.
     */
    private boolean isLoadMove = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBar();
        initViewData();
        initListener();
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_tag_manage, null);
    }

    private void setTitleBar(){
        getCustomToolbar().enableBackButton();
        getCustomToolbar().setTitle("标签管理");
    }

    protected void initViewData(){
        // Registered here and unregistered in onDestroy, so onEvent receives events only while
        // this screen exists.
        EventBus.getDefault().register(this);

        // Tablets get their own header and row layouts; both lines check the device type the same
        // way.
        headerInflate = SystemUtil.isTabletDevice(this) ? LayoutInflater.from(this).inflate(R.layout.tag_manage_list_header_pad, null, false) : LayoutInflater.from(this).inflate(R.layout.tag_manage_list_header, null, false);
        mAdapter = SystemUtil.isTabletDevice(this) ? new TagListAdapter(R.layout.tag_manage_list_item_pad, mData) : new TagListAdapter(R.layout.tag_manage_list_item, mData);
        mAdapter.addHeaderView(headerInflate);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

        getLableList();
    }

    protected void initListener(){

        mAdapter.setOnItemClickListener(new TagListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                Intent intent = new Intent(TagManageActivity.this,SettingTagActivity.class);
                intent.putExtra(INTENT_KEY_TITLE,"设置标签");
                intent.putExtra(INTENT_KEY_ID,mAdapter.getItem(pos).getId());
                intent.putExtra(INTENT_KEY_NAME,mAdapter.getItem(pos).getName());
                startActivity(intent);
            }
        });

        headerInflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                Intent intent = new Intent(TagManageActivity.this,SettingTagActivity.class);
                intent.putExtra(INTENT_KEY_TITLE,"新建标签");
                startActivity(intent);
            }
        });
    }

    private void getLableList(){
        OkGo.get(UrlCenter.FANS_LABEL_LIST)
                .headers("token", AccountManager.getTokenInfo().getAccessToken())
                .params("shopId", AccountManager.getCurrentAccount().getId())
                .params("pageSize", pageSize)
                .params("pageNum", pageNum)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String response, Call call, Response response2) {
                        if (!StringUtil.isEmpty(response)) {
                            if (JsonUtil.getBoolean(response, "success")) {
                                String str = JsonUtil.getString(response, "data");
                                // mData now holds only this response's page, not the rows
                                // accumulated so far.
                                mData = JsonUtil.getBeanList(JsonUtil.getString(str,"resultList"),TagManageInfo.class);

                                // A full page of at least 30 enables load-more. Example: 12 tags
                                // on page 1 disable it.
                                if (mData.size() >= pageSize) {
                                    mAdapter.setOnLoadMoreListener(TagManageActivity.this);
                                } else{
                                    mAdapter.setEnableLoadMore(false);
                                }

                                // A page-1 load replaces the shown rows, and a load-more page is
                                // appended to them.
                                if (!isLoadMove) {
                                    mAdapter.setNewData(mData);
                                    mAdapter.notifyDataSetChanged();
                                } else{
                                    mAdapter.addNoData(mData);
                                    mAdapter.notifyChange();
                                }

                                // Clears the pending flag so the next end-of-list event can
                                // request another page.
                                isLoadMove = false;

                            } else {
                                // A failed response or an empty body goes through onLoadFailed,
                                // which acts only for load-more requests.
                                onLoadFailed();
                                if (!StringUtil.isEmpty(JsonUtil.getString(response, "msg")))
                                    ToastUtils.toastShort(JsonUtil.getString(response, "msg"));
                            }
                        } else {
                            onLoadFailed();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        onLoadFailed();
                    }
                });
    }

    private void onLoadFailed() {
        // Undoes the page increment from onLoadMoreRequested so a retry asks for the same page,
        // and tells the adapter the load failed. A failed first-page load changes nothing here.
        if (isLoadMove) {
            pageNum--;
            isLoadMove = false;
            mAdapter.loadMoreFail();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TagInfoEvent event) {
        // Restarts from page 1; with isLoadMove false the response replaces the list.
        if (event.isRefresh()) {
            pageNum = 1;
            getLableList();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        if (!isLoadMove) {
            // The flag and page are set at once, before the 300 ms delay, so triggers repeated
            // during the wait are ignored. Example: from page 1, the delayed call asks for page 2.
            isLoadMove = true;
            pageNum ++;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getLableList();
                }

            }, 300);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
