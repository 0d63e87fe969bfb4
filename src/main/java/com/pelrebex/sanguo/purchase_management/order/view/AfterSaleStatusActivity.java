/*
 * Shows the negotiation history of one after-sale request and the actions allowed in its current
 * state. onCreate reads the order data passed by starter, parses jsonData into an order object and
 * takes its first flow entry. That entry drives the bottom buttons and the cancel request. The
 * reply history comes from a server call keyed by order and SKU and is placed in the list adapter.
 * Modify and reapply open the application screens with the same order data. Cancel asks for
 * confirmation, calls the server and, on success, broadcasts an order status change and closes.
 */
package com.pelrebex.sanguo.purchase_management.order.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.pelrebex.sanguo.purchase_management.order.OrderStatusChangedEvent;
import com.pelrebex.sanguo.purchase_management.order.model.Flow;
import com.pelrebex.sanguo.purchase_management.order.model.MulRePly;
import com.pelrebex.sanguo.purchase_management.order.model.OrderListVo;
import com.pelrebex.sanguo.purchase_management.order.view.adapter.AfterSaleStatusAdapter;
import com.pelrebex.sanguo.purchase_management.widgets.dialog.SimpleDialog;
import com.pelrebex.sanguo.purchase_management.widgets.dialog.SingleButtonDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;
import com.briraria.android.baseuicomponent.CompState;
import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.frameworkbase.utils.JsonUtil;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AfterSaleStatusActivity extends BaseActivity {

    @BindView(R.id.rvList)
    RecyclerView rvList;
    @BindView(R.id.itemBottom)
    View itemBottom;
    @BindView(R.id.btnModify)
    Button btnModify;
    @BindView(R.id.btnCancel)
    Button btnCancel;
    @BindView(R.id.btnRepeat)
    Button btnRepeat;

    private AfterSaleStatusAdapter adapter;
    /**
     * All four come from the launching intent. jsonData is the serialized order, passed on
     * unchanged to the screens opened from here.
     */
    private String orderId, jsonData, orderType, orderStatusName;

    private String TAG = "AfterSaleStatusActivity";
    private OrderListVo bean;
    /**
     * First entry of the order's flow list. It is read in onCreate and used for the button state,
     * the modify routing and the cancel request.
     */
    private Flow flow;

    /**
     * Packs the five arguments as intent extras under matching keys. skuId is not kept in a field;
     * requestData reads it again from the intent.
     */
    public static void starter(Context activity, String orderId, String orderType, String orderStatusName, String skuId, String jsonData) {
        Intent intent = new Intent(activity, AfterSaleStatusActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderType", orderType);
        intent.putExtra("orderStatusName", orderStatusName);
        intent.putExtra("skuId", skuId);
        intent.putExtra("jsonData", jsonData);

        activity.startActivity(intent);
    }

    @Override
    public View createDataView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_after_sale_status, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        jsonData = getIntent().getStringExtra("jsonData");
        orderId = getIntent().getStringExtra("orderId");
        orderType = getIntent().getStringExtra("orderType");
        orderStatusName = getIntent().getStringExtra("orderStatusName");
        bean = JsonUtil.getBean(jsonData, OrderListVo.class);
        flow = bean.getFlowList().get(0);
        enableBackButton();
        setTitle("协商售后");
        // The token must be read before requestData, which sends it as a header. The view setup
        // runs before the request so the adapter exists when the reply arrives.
        token = AccountManager.getTokenInfo().getAccessToken();

        initBottomBtn();
        initAdapter();
        requestData();
    }

    private void initBottomBtn() {
        if(flow==null){
            ToastUtils.toastShort("售后信息不存在，请重试");
            return;
        }
        String statue = flow.getFlowStatus();
        // The status string is matched by substring. A status containing "please_" offers modify
        // and cancel. One containing "refuse_" offers reapply only when the flow list does not
        // have exactly two entries. Any other status shows no buttons.
        if (statue.contains("please_")) {
            itemBottom.setVisibility(View.VISIBLE);
            btnModify.setVisibility(View.VISIBLE);
            btnCancel.setVisibility(View.VISIBLE);
        } else if (statue.contains("refuse_")) {

            // With exactly two flow entries the bottom bar is hidden, so reapply is not offered.
            if (bean.getFlowList().size() == 2) {
                itemBottom.setVisibility(View.GONE);
            } else {/*显示重新申请*/
                itemBottom.setVisibility(View.VISIBLE);
                btnRepeat.setVisibility(View.VISIBLE);
            }
        } else {/*只显示信息*/
            itemBottom.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.btnCancel, R.id.btnModify, R.id.btnRepeat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnModify:/*点击修改：跳到到相应售后界面（数据回填）*/
                if(flow==null){
                    ToastUtils.toastShort("售后信息不存在，请重试");
                    return;
                }
                // The after-sale type picks the mode passed to AfterMarketActivity: "refund" gives
                // 2, "exchange" gives 3, and any other value, null included, gives 1.
                // TextUtils.equals compares null without throwing.
                String asType = flow.getAsType();
                if (TextUtils.equals("refund", asType)) {/*退款*/
                    AfterMarketActivity.starter(this, orderId, orderType, jsonData, 2, false, true, orderStatusName);
                } else if (TextUtils.equals("exchange", asType)) {
                    AfterMarketActivity.starter(this, orderId, orderType, jsonData, 3, false, true, orderStatusName);
                } else {
                    AfterMarketActivity.starter(this, orderId, orderType, jsonData, 1, false, true, orderStatusName);
                }
                break;

            case R.id.btnCancel:/*撤销*/
                // Cancelling only happens after the user confirms. Choosing not to cancel does
                // nothing.
                SimpleDialog.show(this, new SimpleDialog.SimpleContent("提示", "撤销申请后，不能再发起申请，\n是否确认撤销？", "不撤销", "确定"), new SimpleDialog.OnDialogListener() {
                    @Override
                    public void onConfirm() {
                        doCancel();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;

            case R.id.btnRepeat:/*重新申请*/
                SingleButtonDialog.show(this, new SingleButtonDialog.DialogContent("提示", "您仅剩最后一次申请机会,\n请谨慎使用!", "知道了"), new SingleButtonDialog.OnDialogListener() {
                    @Override
                    public void onConfirm() {
                        // A shipped order goes straight to the application screen in mode 2, while
                        // other statuses go to service selection first. Unlike modify, both pass
                        // false as the last boolean before the status name.
                        if (TextUtils.equals("ship", bean.getStatus())) {/*已发货，只能够提交售后申请，不能进入售后列表页面*/
                            AfterMarketActivity.starter(AfterSaleStatusActivity.this, orderId, orderType, jsonData, 2, false, false, orderStatusName);
                        } else {
                            ServiceSelectActivity.starter(AfterSaleStatusActivity.this, orderId, orderType, jsonData, false, false, orderStatusName);
                        }
                    }
                });
                break;
        }
    }

    private void initAdapter() {
        // Starts empty. requestData fills it through setNewData once the reply list arrives.
        adapter = new AfterSaleStatusAdapter(null);
        LinearLayoutManager ll = new LinearLayoutManager(this);
        rvList.setLayoutManager(ll);
        rvList.setAdapter(adapter);
    }

    private List<MulRePly> beanList;
    private String token;

    /*售后详情*/
    private void requestData() {
        String skuId = getIntent().getStringExtra("skuId");
        // The request carries the token header plus orderId and skuId. The response's "success"
        // flag decides between showing the replies and showing the server message.
        OkGo.<String>get(UrlCenter.CONSULT_WITH_INFO).headers("token", token)
                .params("orderId", orderId)
                .params("skuId", skuId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e(TAG, s);
                        try {
                            JSONObject json = new JSONObject(s);
                            boolean success = json.optBoolean("success");
                            if (success) {/*请求成功*/
                                JSONObject data = json.optJSONObject("data");
                                // replyList is read as a string and parsed into MulRePly objects.
                                // If the key is absent, optString yields an empty string.
                                String replyList = data.optString("replyList");
                                beanList = JsonUtil.getBeanList(replyList, MulRePly.class);
                                adapter.setNewData(beanList);
                            } else {
                                ToastUtils.toastShort(json.optString("msg"));
                                // Switches the base activity to its empty-error state, so an empty
                                // list is not shown as a valid result.
                                setState(CompState.EMPTY_ERROR);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void doCancel() {/*撤销*/
        if (flow == null) {
            return;
        }
        // The cancel request identifies the application by the flow id alone.
        OkGo.<String>get(UrlCenter.CANCEL_APPLY).headers("token", token)
                .params("flowId", flow.getId())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject json = new JSONObject(s);
                            if (json.optBoolean("success")) {/*撤销成功*/
                                ToastUtils.toastShort("撤销成功!");
                                // Screens subscribed to the default EventBus learn that an order's
                                // status changed, and then this screen closes.
                                EventBus.getDefault().post(new OrderStatusChangedEvent(true));/*状态改变*/
                                finish();
                            } else {
                                ToastUtils.toastShort(json.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
