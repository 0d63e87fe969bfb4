/*
 * Shows which sub-accounts a fan belongs to, plus the date the fan followed the main store.
 * onCreate sets the toolbar, starts the request and then builds the list with a tablet or phone
 * item layout. The request sends the access token as a header, along with the fan id from the
 * intent and the current account's id. On success it hands the parsed subStore list to the
 * adapter, shows a default text when that list is empty and fills the follow date from mainStore.
 * When the reply reports failure, its msg, if present, is shown as a toast.
 */
package com.pelrebex.sanguo.personal.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.personal.adapter.BelongAccoutAdapter;
import com.pelrebex.sanguo.personal.bean.BelongAccoutInfo;
import com.pelrebex.sanguo.personal.utils.SystemUtil;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.frameworkbase.utils.JsonUtil;
import com.briraria.android.frameworkbase.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 所属子账号
 */
public class BelongAccoutActivity extends BaseActivity {
    @BindView(R.id.belong_accout_recycler) RecyclerView mRecyclerView;
    @BindView(R.id.belong_accout_tv_main_follow_date) TextView tvfollowDate;
    @BindView(R.id.belong_accout_tv_default) TextView tvDefault;

    /**
     * Replaced by the parsed list when the reply arrives; the adapter receives the new list
     * through setNewData.
     */
    private List<BelongAccoutInfo> mData = new ArrayList<>();
    private BelongAccoutAdapter mAdapter;

    @Override
    public View createDataView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_belong_accout, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBar();
        getBelongData();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Tablets get a separate item layout; both layouts start from the same data list.
        if (SystemUtil.isTabletDevice(this)) {
            mAdapter = new BelongAccoutAdapter(R.layout.belong_accout_item_pad, mData);
        } else {
            mAdapter = new BelongAccoutAdapter(R.layout.belong_accout_item, mData);
        }
        mRecyclerView.setAdapter(mAdapter);
    }

    private void setTitleBar() {
        getCustomToolbar().enableBackButton();
        getCustomToolbar().setTitle("所属子账号");
    }

    private void getBelongData() {
        // fansId comes from the launching intent, and the current account's id is sent as shopId.
        OkGo.get(UrlCenter.FANS_INFO_BELONG_TOSTORE).headers("token", AccountManager.getTokenInfo().getAccessToken())
                .params("fansId", getIntent().getStringExtra("fansId"))
                .params("shopId", AccountManager.getCurrentAccount().getId())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String result, Call call, Response response) {
                        // An empty reply is ignored, which leaves the list and the labels as they
                        // were.
                        if (StringUtil.isEmpty(result)) {
                            return;
                        }
                        if (JsonUtil.getBoolean(result, "success")) {
                            String data = JsonUtil.getString(result, "data");
                            mData = JsonUtil.getBeanList(JsonUtil.getString(data, "subStore"), BelongAccoutInfo.class);
                            // A null or empty subStore list shows the default text, and the
                            // adapter is still updated.
                            if (mData == null || mData.size() == 0) {
                                tvDefault.setVisibility(View.VISIBLE);
                            }
                            mAdapter.setNewData(mData);
                            mAdapter.notifyDataSetChanged();
                            BelongAccoutInfo bean = JsonUtil.getBean(JsonUtil.getString(data, "mainStore"), BelongAccoutInfo.class);
                            // The follow-date label keeps its layout text when mainStore or its
                            // subscribe time is missing.
                            if (bean != null && !StringUtil.isEmpty(bean.getSubscribeTime())) {
                                tvfollowDate.setText(bean.getSubscribeTime());
                            }
                        } else {
                            if (!StringUtil.isEmpty(JsonUtil.getString(result, "msg"))) {
                                ToastUtils.toastShort(JsonUtil.getString(result, "msg"));
                            }
                        }
                    }
                });
    }
}
