/*
 * Shows the amount due on one order and pays it through Alipay or WeChat. A tap on a payment item
 * calls toPay, which fetches payment data for the stored order id from the server and passes it to
 * weChatPay or AliPay, depending on the chosen way. The WeChat route ends in onPayEvent, which
 * handles PaySuccessEvent posts on the EventBus while the activity is registered between onCreate
 * and onDestroy. The Alipay route runs the SDK on a worker thread and posts its result map to
 * mHandler. On success, either route opens PayResultActivity for the order and finishes this
 * screen.
 */
package com.pelrebex.sanguo.purchase_management.order.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.pelrebex.sanguo.purchase_management.payment.PayResult;
import com.pelrebex.sanguo.purchase_management.payment.PaySuccessEvent;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.frameworkbase.utils.EasyToast;
import com.briraria.android.frameworkbase.utils.SLog;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity extends BaseActivity {

    /**
     * Order id read from the launch intent in onCreate; it is sent with the pay request and passed
     * to PayResultActivity on success.
     */
    private String id;

    @BindView(R.id.tvPayAmount)
    TextView tvPayAmount;

    /**
     * Launches the screen; the extra keys must match those read in onCreate and initView, where a
     * missing amount falls back to 0.
     */
    public static void starter(Context c, String id, double waitpayAmount, String createTime) {
        Intent intent = new Intent(c, PayActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("waitpayAmount", waitpayAmount);
        intent.putExtra("createTime", createTime);
        c.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here pairs with the unregister in onDestroy, so onPayEvent only receives
        // events while this activity exists.
        EventBus.getDefault().register(this);
        getCustomToolbar().enableBackButton();
        setTitle("支付订单");
        // Read before initView and before any click is possible, since toPay sends it as orderId.
        id = getIntent().getStringExtra("id");
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        double waitpayAmount = getIntent().getDoubleExtra("waitpayAmount", 0);
        // The amount is passed as the format argument of the product_price string resource.
        tvPayAmount.setText(getString(R.string.product_price, waitpayAmount));
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_pay, null);
    }

    @OnClick({R.id.itemAlPay, R.id.itemWXPay, R.id.itemYouChaPay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.itemAlPay:
                toPay("alipay");
                break;
            case R.id.itemWXPay:
                toPay("wxpay");
                break;
            // Only the first two items start a server request; this one shows a toast and nothing
            // else.
            case R.id.itemYouChaPay:
                EasyToast.showToast(this, "优茶联支付");
                break;
        }
    }

    /**
     * Sends the order id and payWay with the account's access token as a header. On a success
     * reply the data field is passed on as a string: "wxpay" goes to weChatPay, and any other
     * payWay goes to AliPay. A reply with success false shows its msg; a body that is not valid
     * JSON or lacks a field is only logged.
     */
    public void toPay(final String payWay) {
        String token = AccountManager.getTokenInfo().getAccessToken();
        OkGo.<String>get(UrlCenter.PAY_ORDER)
                .headers("token", token)
                .params("orderId", id)
                .params("payWay", payWay)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);

                            if (jsonObject.getBoolean("success")) {
                                String data = jsonObject.getString("data");
                                if (TextUtils.equals("wxpay", payWay)) {
                                    weChatPay(data);
                                } else {
                                    AliPay(data);
                                }
                            }else {
                                String msg=jsonObject.getString("msg");
                                ToastUtils.toastShort(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Builds a WeChat PayReq from the server data, whose JSON must carry partnerId, prepayId,
     * nonceStr, timeStamp, package and sign; a missing key throws JSONException before sendReq, so
     * no request is sent. The app id is registered with the API before the request goes out.
     */
    private void weChatPay(String data) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        SLog.d("data=" + data);

        try {
            JSONObject jsonObject = new JSONObject(data);
            PayReq req = new PayReq();
            req.appId = "YOUR_WECHAT_APP_ID";
            req.partnerId = jsonObject.getString("partnerId");
            req.prepayId = jsonObject.getString("prepayId");
            req.nonceStr = jsonObject.getString("nonceStr");
            req.timeStamp = jsonObject.getString("timeStamp");
            req.packageValue = jsonObject.getString("package");
            req.sign = jsonObject.getString("sign");
            req.extData = "app data";
            api.sendReq(req);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread because it starts an activity and shows toasts. Code 0 opens the
     * result screen and closes this one, -2 shows a cancel message, -1 shows the event's msg, and
     * any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PaySuccessEvent event) {
        if (event.getCode() == -2) {
            ToastUtils.toastShort("您已取消支付");
        } else if (event.getCode() == 0) {
            PayResultActivity.starter(this, id);
            finish();
        } else if (event.getCode() == -1) {
            ToastUtils.toastShort(event.getMsg());
        }
    }

    /**
     * Takes the sign field of the server data as the complete order string for payV2. The call
     * runs on a new thread, and its result map is posted to mHandler as message 1, which
     * handleMessage picks up.
     */
    private void AliPay(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            final String payInfo = jsonObject.getString("sign");
            SLog.e("支付宝》" + payInfo);
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    PayTask alipay = new PayTask(PayActivity.this);
                    // The true argument asks the SDK to show its own loading view while the
                    // payment is in progress.
                    Map<String, String> result = alipay.payV2(payInfo, true);
                    Log.i("msp", result.toString());

                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };

            // payV2 blocks, so it runs off the main thread
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Built with the no-argument constructor during field setup, so it is bound to the looper of
     * the thread creating the activity, the main thread; results from the pay thread are therefore
     * handled where UI calls are allowed.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.toastShort("支付成功");
                        PayResultActivity.starter(PayActivity.this, id);
                        finish();
                    } else if (TextUtils.equals(resultStatus, "4000")){
                        ToastUtils.toastShort("支付失败");
                    }else {
                        ToastUtils.toastShort(payResult.getMemo());
                    }
                    break;
                }
            }
        }
    };
}
