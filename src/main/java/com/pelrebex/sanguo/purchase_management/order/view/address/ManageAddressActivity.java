/*
 * Lists the user's saved delivery addresses and lets the user edit one, delete one, mark one as
 * default, or open the screen for adding a new one. Every request carries the token read in
 * onCreate. The list is reloaded from the server after a default change, a pull to refresh, or a
 * RESULT_OK from a child screen. Deleting the default address promotes the first remaining entry
 * through the same default-update call, if any entries remain. When opened through starter the
 * screen acts as a picker: choosing a default returns that item to the caller, and a successful
 * add or edit closes the screen.
 */
package com.pelrebex.sanguo.purchase_management.order.view.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.pelrebex.sanguo.purchase_management.order.model.AddressItem;
import com.pelrebex.sanguo.purchase_management.order.view.adapter.ManageAddressAdapter;
import com.pelrebex.sanguo.purchase_management.product.AddressChangedEvent;
import com.pelrebex.sanguo.purchase_management.widgets.dialog.SimpleDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;
import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.frameworkbase.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ManageAddressActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @Override
    public View createDataView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.activity_manage_address, viewGroup, false);
    }

    /**
     * Request code for the edit screen. onActivityResult does not check request codes, so results
     * from the edit and add screens are handled alike.
     */
    private static final int CODE_EDIT = 101;
    @BindView(R.id.recyclerAddressList)
    RecyclerView recyclerAddressList;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.tv_add_address)
    TextView tvAddAddress;
    @BindView(R.id.itemAddAddress)
    View itemAddAddress;

    private ManageAddressAdapter addressListAdapter;
    private String token;
    /**
     * Set only when the screen was opened with a from extra, as starter does; while it is
     * non-null, a RESULT_OK from a child screen closes this screen instead of reloading the list.
     */
    private String mFrom;

    /**
     * Opens the screen for a result with from set to "orderCommit", which puts it in picker mode.
     */
    public static void starter(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ManageAddressActivity.class);
        intent.putExtra("from", "orderCommit");
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        token = AccountManager.getTokenInfo().getAccessToken();
        mFrom = getIntent().getStringExtra("from");
        enableBackButton();
        initViews();
    }

    private void initViews() {
        setTitle("管理收货地址");
        initAdapter();
        requestAddressData(false);
        setListener();
    }

    private void initAdapter() {
        recyclerAddressList.setLayoutManager(new LinearLayoutManager(this));
        ArrayList<AddressItem> list = new ArrayList<>();
        addressListAdapter = new ManageAddressAdapter(this, list);
        recyclerAddressList.setAdapter(addressListAdapter);
    }

    /**
     * Fetches the whole address list. With isLoadmore false the adapter's data is replaced; with
     * true the items are appended after a one-second delay. A missing data object returns without
     * touching the list, and there is no error callback, so a failed request also leaves the list
     * as it is.
     */
    public void requestAddressData(final boolean isLoadmore) {

        GetRequest getRequest = (GetRequest) OkGo.get(UrlCenter.ADDRESS_LIST).headers("token", token);
        getRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data == null) {
                        return;
                    }
                    List<AddressItem> list = JsonUtil.getBeanList(data.optString("addrList"), AddressItem.class);
                    // An empty list leaves the current rows as they are and only tells the adapter
                    // there is nothing more to load.
                    if (list.size() == 0) {
                        addressListAdapter.loadMoreEnd();
                    } else {
                        if (isLoadmore) {
                            setMoreData(list);
                        } else {
                            addressListAdapter.setNewData(list);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void setMoreData(final List<AddressItem> newList) {
        // The delay runs on the RecyclerView's message queue, so the new rows appear only after
        // that one-second pause.
        recyclerAddressList.postDelayed(new Runnable() {
            @Override
            public void run() {
                addressListAdapter.addData(newList);
            }
        }, 1000);
    }

    private void setListener() {
        swipeLayout.setOnRefreshListener(this);
        recyclerAddressList.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, final int position) {
                int id = view.getId();
                Intent it = new Intent();
                final AddressItem data = (AddressItem) baseQuickAdapter.getData().get(position);
                if (id == R.id.tv_edit) {
                    it.putExtra("id", data.getId());
                    it.setClass(ManageAddressActivity.this, EditAddressActivity.class);
                    // Its id extra is what EditAddressActivity fetches, and its RESULT_OK comes
                    // back to onActivityResult.
                    startActivityForResult(it, CODE_EDIT);

                } else if (id == R.id.tv_del) {
                    SimpleDialog.show(ManageAddressActivity.this,
                            new SimpleDialog.SimpleContent(getString(R.string.order_dialog_title),
                                    "是否删除该收货地址",
                                    getString(R.string.cancel),
                                    getString(R.string.ok)),
                            new SimpleDialog.OnDialogListener() {
                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onConfirm() {
                                    final String addressId = data.getId();
                                    // Status 1 marks the default address; deleteAddress uses this
                                    // flag to decide whether another entry must be promoted.
                                    final boolean defaultAddress = data.getStatus() == 1;
                                    deleteAddress(position, addressId, defaultAddress);
                                }
                            }
                    );


                } else if (id == R.id.tv_setDefault) {
                    // The default update is only sent here. The screen returns the tapped item
                    // under purchase_key_one and finishes at once, without waiting for the
                    // response.
                    final String addressId = data.getId();
                    updateDefaultAddress(addressId);
                    it.putExtra("purchase_key_one", data);
                    setResult(RESULT_OK, it);
                    finish();

                }
            }
        });
    }

    /**
     * Asks the server to make addressId the default. On success it posts an AddressItem built from
     * that id and an AddressChangedEvent, then reloads the list so the new default shows. On
     * failure or a network error it only shows a toast.
     */
    private void updateDefaultAddress(final String addressId) {
        GetRequest getRequest = (GetRequest) OkGo.get(UrlCenter.UPDATE_DEFAULT_ADDRESS)
                .headers("token", token)
                .params("id", addressId);
        getRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    boolean success = jsonObject.optBoolean("success");
                    if (success) {
                        EventBus.getDefault().post(new AddressItem(addressId));
                        EventBus.getDefault().post(new AddressChangedEvent(true));
                        requestAddressData(false);
                    } else {
                        ToastUtils.toastShort("设置失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtils.toastShort(getString(R.string.network_error));
            }

        });
    }

    /**
     * Deletes addressId on the server and, on success, removes the row at position, the index
     * recorded when the row was tapped. If the removed row was the default and rows remain, the
     * first one is made default: with rows A (default), B, C and A deleted at position 0, B is
     * sent to updateDefaultAddress.
     */
    private void deleteAddress(final int position, final String addressId, final boolean defaultAddress) {
        GetRequest getRequest = (GetRequest) OkGo.get(UrlCenter.DELETE_ADDRESS)
                .headers("token", token)
                .params("id", addressId);
        getRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String msg = jsonObject.optString("msg");
                    boolean success = jsonObject.optBoolean("success");
                    if (success) {
                        addressListAdapter.remove(position);
                        EventBus.getDefault().post(new AddressItem(addressId));
                        if (defaultAddress && !addressListAdapter.getData().isEmpty()) {
                            AddressItem addressItem = (AddressItem) addressListAdapter.getData().get(0);
                            if (addressItem != null) {
                                updateDefaultAddress(addressItem.getId());
                            }
                        }
                    } else {
                        ToastUtils.toastShort(msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtils.toastShort("删除失败");
            }
        });
    }


    /**
     * The add screen is started with request code 0; its RESULT_OK also goes through
     * onActivityResult.
     */
    @OnClick(R.id.itemAddAddress)
    public void onClick() {
        Intent intent = new Intent(this, AddAddressActivity.class);
        startActivityForResult(intent, 0);
    }

    @Override
    public void onRefresh() {
        // The spinner is stopped right after the request is sent, not when it completes.
        requestAddressData(false);
        swipeLayout.setRefreshing(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is acted on; a child screen that was cancelled leaves the list untouched.
        if (resultCode == RESULT_OK) {
            if (mFrom != null) {
                finish();
            } else {
                requestAddressData(false);
            }
        }

    }


}
