/*
 * Lets the user send a refund request for one order. start puts the order id in the intent and
 * opens the screen for a result. onCreate reads the access token and that id, and the apply button
 * calls onClick, which hands the id to updateOrder. updateOrder checks that a reason was typed,
 * then sends the reason with the id and user name as a GET request. On a successful reply it sets
 * RESULT_OK and closes, so the opener learns of the refund through its activity result.
 */
package com.pelrebex.sanguo.purchase_management.order.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;
import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.frameworkbase.utils.EasyToast;
import com.briraria.android.frameworkbase.utils.SLog;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请退款的页面
 */


public class OrderRefundActivity extends BaseActivity {


    @BindView(R.id.etReturnMoneyReason)
    EditText etReturnReason;
    @BindView(R.id.btnApplyReturnMoney)
    Button btnReturnMoney;

    private String token;

    /**
     * Null when the intent had no "orderId" extra; onClick then returns without sending anything.
     */
    private String ORDER_ID;

    /**
     * The opener receives this screen's result under request code 1.
     */
    public static void start(Activity activity, String orderId) {
        Intent intent = new Intent(activity, OrderRefundActivity.class);
        intent.putExtra("orderId", orderId);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_order_refund, parent, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.token = AccountManager.getTokenInfo().getAccessToken();
        getCustomToolbar().enableBackButton();
        getCustomToolbar().setBackgroundResource(R.color.bg_black);
        setTitle("申请退款");
        ORDER_ID = getIntent().getStringExtra("orderId");

    }


    /**
     * Returns before any request when the trimmed reason is empty, so a reason of only spaces is
     * refused as well.
     */
    private void updateOrder(String action, final String requiredId) {
        final String username = AccountManager.getCurrentAccount().getUserName();

        SLog.e("订单号》》》" + requiredId);

        String content = etReturnReason.getText().toString().trim();

        if (TextUtils.isEmpty(content)) {
            ToastUtils.toastShort("请输入退款理由！");
            return;
        }

        // The reason is wrapped as {"content": reason} and sent as the string value of the
        // "mapStr" parameter.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        GetRequest request = (GetRequest) OkGo.get(UrlCenter.APPLY_REFUND).tag(this).headers("token", token)
                .params("ids", requiredId)
                .params("mapStr", jsonObject.toString())
                .params("username", username);

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    // The reply must be JSON with a boolean "success". If that key is missing or
                    // not a boolean, getBoolean throws, and the catch only logs, so no toast
                    // appears. optString gives an empty string when "msg" is absent.
                    JSONObject jsonObject = new JSONObject(s);
                    String msg = jsonObject.optString("msg");
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        ToastUtils.toastShort("申请退款成功");
                        // The result is set before finish so the opener receives RESULT_OK.
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        ToastUtils.toastShort(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // On a network or HTTP failure a generic toast is shown and the screen stays open,
                // so the user can tap apply again.
                super.onError(call, response, e);
                EasyToast.showToast(getApplicationContext(), "网络不给力");
            }
        });
    }


    @OnClick(R.id.btnApplyReturnMoney)
    public void onClick() {
        if(ORDER_ID == null){
            return;
        }
        updateOrder("refund", ORDER_ID);
    }
}
