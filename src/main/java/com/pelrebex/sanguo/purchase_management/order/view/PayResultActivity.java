/*
 * Shows the result of a paid order. The caller puts an order id in the intent, and onCreate reads
 * it back and sends a GET for the payment info. The success callback parses the response into an
 * Order, and bindData writes that order into three text views. The shopping button leaves for the
 * category screen and closes this one. A JSONException is only printed, so a bad response leaves
 * the views with their layout text.
 */
package com.pelrebex.sanguo.purchase_management.order.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.common.utils.TimeUtils;
import com.pelrebex.sanguo.purchase_management.category.view.CategoryActivity;
import com.pelrebex.sanguo.purchase_management.order.model.Order;
import com.pelrebex.sanguo.purchase_management.order.model.Payment;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.frameworkbase.utils.JsonUtil;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PayResultActivity extends BaseActivity {
    @BindView(R.id.tvPayAmount)
    TextView tvPayAmount;
    @BindView(R.id.tvOrderCode)
    TextView tvOrderCode;
    @BindView(R.id.tvOrderDate)
    TextView tvOrderDate;

    /**
     * Opens this screen with the order id stored under the "orderId" extra, the key onCreate reads
     * back.
     */
    public static void starter(Context context, String id) {
        Intent starter = new Intent(context, PayResultActivity.class);
        starter.putExtra("orderId", id);
        context.startActivity(starter);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("支付结果");
        getCustomToolbar().enableBackButton();
        //请求数据
        Intent intent = getIntent();
        String orderId = intent.getStringExtra("orderId");
        requestData(orderId);
    }

    private void requestData(String orderId) {
        // Only onSuccess is overridden on this callback, so no handler here reacts to a failed
        // request.
        OkGo.get(UrlCenter.GET_PAY_INFO)
                .params("id", orderId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject object = new JSONObject(s);
                            // The order is nested as text at data.purchaseOrderVo. The org.json
                            // getters throw JSONException when a key is missing, and that is
                            // handled by the catch below.
                            JSONObject data = object.getJSONObject("data");
                            String purchaseOrderVo = data.getString("purchaseOrderVo");
                            if (purchaseOrderVo != null) {
                                Order orderList = JsonUtil.getBean(purchaseOrderVo, Order.class);
                                bindData(orderList);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Fills the views from one order; TimeUtils turns the numeric pay time into display text.
     */
    private void bindData(Order orderList) {
        tvOrderCode.setText("订单号：" + orderList.getOrderNo());
        tvOrderDate.setText("下单时间：" + TimeUtils.Long2StringDate(orderList.getPayTime()));
        List<Payment> paymentList = orderList.getPaymentList();
        // Starts at 0.0, which is what gets shown when no payment matches below.
        double payAmount = 0.00;
        for (int i = 0; i < paymentList.size(); i++) {
            // TextUtils.equals compares without failing on a null status. Each match overwrites
            // payAmount, so payments [T 30.0, F 10.0, T 20.0] end at 20.0.
            if (TextUtils.equals(paymentList.get(i).getPayStatus(), "T")) {
                payAmount = paymentList.get(i).getPayAmount();
            }

        }

        // The amount is formatted through the product_price string resource, with payAmount as its
        // format argument.
        tvPayAmount.setText("您已成功支付：" + getString(R.string.product_price, payAmount));

    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_pay_result, null);
    }

    /**
     * Bound to btnShopping; finishing after the start means Back does not return to this result
     * screen.
     */
    @OnClick(R.id.btnShopping)
    public void onViewClicked() {
        CategoryActivity.starter(this);
        finish();
    }
}
