/*
 * Shows the customer groups in a swipeable list and lets the user open, create or delete them.
 * Tapping a row opens CustomerSetGroupActivity for that group, and the add button opens it with a
 * new-group title only. Swiping shows a red delete item; after the user confirms, the group is
 * removed on the server. The activity is registered on EventBus from onCreate until onDestroy, and
 * a TagInfoEvent carrying the refresh or add-member flag reloads the whole list through
 * requestData. Its own delete posts such an event, which is how the list refreshes after a
 * removal.
 */
package com.pelrebex.sanguo.personal.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.personal.adapter.CustomerGroupManageAdapter;
import com.pelrebex.sanguo.personal.bean.CustomerGroupManageInfo;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.pelrebex.sanguo.purchase_management.product.TagInfoEvent;
import com.pelrebex.sanguo.purchase_management.widgets.dialog.SimpleDialog;
import com.pelrebex.sanguo.utils.MyStringCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.frameworkbase.utils.JsonUtil;
import com.briraria.android.frameworkbase.utils.StringUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 分组管理
 */
public class CustomerGroupManageActivity extends BaseActivity {
    @BindView(R.id.rlGroupManage)
    SwipeMenuRecyclerView mRecycler;
    private CustomerGroupManageAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration must come before any event this screen should react to, including the one
        // its own delete posts. onDestroy removes it.
        EventBus.getDefault().register(this);
        setTitle(getString(R.string.group_manage_title));
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_customer_group_manage, null);
        return root;
    }

    @Override
    protected void initDataView() {
        setListener();
        enableBackButton();
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data and is filled only when the first requestData response
        // arrives.
        mAdapter = new CustomerGroupManageAdapter(null);
        mRecycler.setAdapter(mAdapter);
        requestData();
    }

    protected void setListener() {
        mRecycler.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, final SwipeMenu swipeMenu, int position) {
                SwipeMenuItem rightItem = new SwipeMenuItem(CustomerGroupManageActivity.this);
                rightItem.setBackgroundColor(Color.RED)
                        .setText("删除")
                        .setTextColor(Color.WHITE)
                        .setWidth(250)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                swipeMenu.addMenuItem(rightItem);
            }
        });
        mRecycler.setSwipeItemClickListener(new SwipeItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // The edit screen receives its title, the row's group id and the group name, all
                // read from the adapter at the tapped position.
                startActivity(new Intent(CustomerGroupManageActivity.this, CustomerSetGroupActivity.class)
                        .putExtra("keyTitle", "设置分组")
                        .putExtra("mGroupId", ((CustomerGroupManageInfo) mAdapter.getItem(position)).getId())
                        .putExtra("nameData", ((CustomerGroupManageInfo) mAdapter.getItem(position)).getName())
                );
            }
        });
        mRecycler.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(final SwipeMenuBridge menuBridge) {
                if (menuBridge != null) {
                    // The swipe menu closes before the confirmation dialog opens, so the row is
                    // back in place while the user decides.
                    menuBridge.closeMenu();
                    SimpleDialog.show(CustomerGroupManageActivity.this,
                            new SimpleDialog.SimpleContent("提示", "删除分组,所属成员将从当前分组中移除,确认删除该分组?", "取消", "确定"),
                            new SimpleDialog.OnDialogListener() {
                                @Override
                                public void onConfirm() {
                                    // The row is found again from the bridge's adapter position at
                                    // confirm time, and its id is sent to removeTag.
                                    removeTag(((CustomerGroupManageInfo) mAdapter.getItem(menuBridge.getAdapterPosition())).getId());
                                }

                                @Override
                                public void onCancel() {
                                }
                            }
                    );
                }
            }
        });
    }

    public void requestData() {
        OkGo.<String>get(UrlCenter.CUSTOMER_GROUP_LIST)
                .headers("token", AccountManager.getCurrentAccount().getToken())
                .execute(new MyStringCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // Each successful response replaces the whole adapter list with the
                        // server's data array.
                        ArrayList<CustomerGroupManageInfo> data = JsonUtil.getBeanList(JsonUtil.getString(response, "data"), CustomerGroupManageInfo.class);
                        mAdapter.setNewData(data);
                    }
                });
    }

    @OnClick({R.id.tvGroupManageAddGroup})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tvGroupManageAddGroup:
                // Only the title extra is passed, with no group id, so the set-group screen opens
                // in create mode.
                startActivity(new Intent(this, CustomerSetGroupActivity.class)
                        .putExtra("keyTitle", "新建分组"));
                break;
        }
    }

    private void removeTag(String id) {
        OkGo.<String>get(UrlCenter.CUSTOMER_GROUP_REMOVE)
                .headers("token", AccountManager.getTokenInfo().getAccessToken())
                .params("groupId", id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (StringUtil.isEmpty(s)) {
                            return;
                        }
                        // Success posts a refresh event that this activity receives itself, which
                        // reloads the list; a failed response only shows a fixed failure toast.
                        if (JsonUtil.getBoolean(s, "success")) {
                            ToastUtils.toastShort("删除成功");
                            EventBus.getDefault().post(TagInfoEvent.setInstanceRefresh(true));
                        } else {
                            ToastUtils.toastShort("删除失败");
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TagInfoEvent msgEvent) {
        // Other TagInfoEvents, and a null event, are ignored; only the refresh or add-member flag
        // triggers a reload.
        if (msgEvent != null && (msgEvent.isRefresh() || msgEvent.isAddMember()))
            requestData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops event delivery to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
