/*
 * Shows a fan's receipt addresses in a list. onCreate sets the toolbar, starts a GET for the
 * member whose id arrives in the "fansId" intent extra, then builds the adapter over mData with a
 * tablet or phone row layout. The request callback swaps the parsed list into the adapter, or
 * reveals layoutDefault when the list is empty or the request fails. The matching view binding
 * class fills in the RecyclerView and layoutDefault fields.
 */
package com.pelrebex.sanguo.personal.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.personal.adapter.ReceiptAddressAdapter;
import com.pelrebex.sanguo.personal.bean.FansReceiptAddressInfo;
import com.pelrebex.sanguo.personal.utils.SystemUtil;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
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

/**
 * 收货地址
 */
public class FansReceiptAddressActivity extends BaseActivity {

    @BindView(R.id.fans_receipt_address_recycler)
    RecyclerView mRecyclerView;
    private ReceiptAddressAdapter mAdapter;

    /**
     * Starts empty so the adapter has a list before any response; a successful response replaces
     * this reference with the parsed list rather than filling it.
     */
    List<FansReceiptAddressInfo> mData = new ArrayList<>();
    /**
     * Placeholder that is made visible for an empty result or a failed request; nothing in this
     * class hides it again.
     */
    @BindView(R.id.layout_default)
    LinearLayout layoutDefault;

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.activity_fans_receipt_address, null);
        return mView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBar();
        // Only starts the request; the adapter that the callback updates is created on the lines
        // below.
        getAddressData();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Tablets get the pad row layout; both adapters are given the same mData list.
        if (SystemUtil.isTabletDevice(this)){
            mAdapter = new ReceiptAddressAdapter(R.layout.receipt_item_pad,mData);
        }else {
            mAdapter = new ReceiptAddressAdapter(R.layout.receipt_item,mData);
        }

        mRecyclerView.setAdapter(mAdapter);
    }

    private void setTitleBar() {
        getCustomToolbar().enableBackButton();
        getCustomToolbar().setTitle("收货地址");
    }

    private void getAddressData() {
        // The access token goes in the "token" header and the member id in the mbrId query
        // parameter.
        GetRequest request = OkGo.get(UrlCenter.FANS_INFO_ADDR)
                .headers("token", AccountManager.getTokenInfo().getAccessToken())
                .params("mbrId",getIntent().getStringExtra("fansId"));

        request.execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                // An empty or absent "msg" field counts as success; any message is
                                // shown as a toast and the list is left unchanged.
                                if (StringUtil.isEmpty(JsonUtil.getString(s, "msg"))){
                                    mData = JsonUtil.getBeanList(JsonUtil.getString(s, "resultList"), FansReceiptAddressInfo.class);
                                    // A null or empty "resultList" shows the placeholder and
                                    // returns before the adapter is touched.
                                    if (mData == null || mData.size() == 0){
                                        layoutDefault.setVisibility(View.VISIBLE);
                                        return;
                                    }
                                    mAdapter.setNewData(mData);
                                    mAdapter.notifyDataSetChanged();
                                }else {
                                    ToastUtils.toastShort(JsonUtil.getString(s, "msg"));
                                }
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);
                                // Network or server errors also show the placeholder, after the
                                // base callback's own handling.
                                layoutDefault.setVisibility(View.VISIBLE);
                            }
                        }

        );
    }
}
