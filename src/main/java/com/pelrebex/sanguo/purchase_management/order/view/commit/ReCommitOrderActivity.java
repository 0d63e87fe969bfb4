/*
 * Reloads an existing purchase order by the id passed in the intent, shows its receiver, freight,
 * invoice and totals, and lets the user pay it through WeChat or Alipay. onCreate reads the id and
 * calls requestOrderList. That call stores the parsed order in mOrder and hands it to
 * showOrderDetails, which fills the views and sets the amount fields that every payment request
 * later reads. A payment tap asks the server for prepay data and then hands it to the matching
 * SDK. Alipay results come back through mHandler to doAfterPay, and WeChat results arrive as a
 * PaySuccessEvent in onPayEvent. Both paths open PaymentStateActivity with the order and CARRIAGE.
 * isSaved is shared by every path and blocks a second payment attempt once a prepay request has
 * succeeded.
 */
package com.pelrebex.sanguo.purchase_management.order.view.commit;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.pelrebex.sanguo.purchase_management.order.model.Order;
import com.pelrebex.sanguo.purchase_management.order.model.OrderListVo;
import com.pelrebex.sanguo.purchase_management.order.view.adapter.CommitOrderAdapter;
import com.pelrebex.sanguo.purchase_management.order.view.payment.PaymentStateActivity;
import com.pelrebex.sanguo.purchase_management.payment.PayHelper;
import com.pelrebex.sanguo.purchase_management.payment.PayResult;
import com.pelrebex.sanguo.purchase_management.payment.PaySuccessEvent;
import com.pelrebex.sanguo.purchase_management.utils.OkHttpHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.briraria.android.baseuicomponent.CompState;
import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.frameworkbase.utils.EasyToast;
import com.briraria.android.frameworkbase.utils.GsonUtils;
import com.briraria.android.frameworkbase.utils.SLog;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for paying an order that already exists on the server. It is registered on the default
 * EventBus for its whole lifetime, from onCreate to onDestroy.
 */
public class ReCommitOrderActivity extends BaseActivity {

    @BindView(R.id.rlAddress)
    RelativeLayout rlAddress;
    @BindView(R.id.tvNoAddress)
    TextView tvNoAddress;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvEdit)
    TextView tvEdit;
    @BindView(R.id.order_recycler_view)
    RecyclerView orderRecyclerView;
    @BindView(R.id.tvSelectKd)
    TextView tvSelectKd;
    @BindView(R.id.tvExpressFreight)
    TextView tvExpressFreight;
    @BindView(R.id.etLeaveMsg)
    EditText etLeaveMsg;
    @BindView(R.id.tvOrderInfo)
    TextView tvOrderInfo;
    @BindView(R.id.tvPricePayment)
    TextView tvPricePayment;
    @BindView(R.id.scroll_container)
    NestedScrollView scrollContainer;
    @BindView(R.id.tvInvoiceInfo)
    TextView tvInvoiceInfo;

    @BindView(R.id.tvWechatPayment)
    TextView tvWechatPayment;
    @BindView(R.id.tvAlipayPayment)
    TextView tvAlipayment;

    /**
     * Forwarded to the payment-state screen as "purchase_key_two". showOrderDetails only ever
     * writes 0.00 here, in its empty-list branch, and the freight shown on screen comes from the
     * order's buyerCarriage instead.
     */
    private double CARRIAGE = 0.00;
    /**
     * Amount the user actually pays, copied from the order's paymentAmount. Both prepay requests
     * read it, and saveOrder treats 0.00 as an empty cart.
     */
    private double FINAL_PAYMENT = 0.00;
    /**
     * Goods total without freight, computed in showOrderDetails as FINAL_PAYMENT minus
     * buyerCarriage.
     */
    private double TOTAL_AMOUNT = 0.00;
    private static final int CODE_ADDRESS = 0X00;

    private CommitOrderAdapter orderListAdapter;//订单商品清单列表
    private List<OrderListVo> orderList;//订单商品清单列表
    /**
     * Order id read from the "orderId" intent extra and sent as the "id" parameter of the detail
     * request.
     */
    private String ORDER_ID;//订单id
    private Order mOrder;//对应《订单》

    /**
     * Set to true once a save or prepay request succeeds. From then on, both payment buttons only
     * show a toast instead of starting another payment.
     */
    private boolean isSaved = false;//订单是否已经生成


    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_order_commit, container, false);
    }

    /**
     * Reacts on the main thread to a PaySuccessEvent. Codes -2 and 1 mark failure and 0 marks
     * success. Any other code adds no "isSuccess" extra at all. This screen then finishes, so the
     * user lands on the state screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PaySuccessEvent event) {
        Intent intent = new Intent(this, PaymentStateActivity.class);
        if (event.getCode() == -2) {
            intent.putExtra("isSuccess", false);
        } else if (event.getCode() == 0) {
            intent.putExtra("isSuccess", true);
        } else if (event.getCode() == 1) {
            intent.putExtra("isSuccess", false);
        }

        intent.putExtra("purchase_key_one", mOrder);
        intent.putExtra("purchase_key_two", CARRIAGE);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        enableBackButton();
        setTitle("订单支付");

        // May be null if the extra is absent. It is sent as-is in the detail request.
        ORDER_ID = getIntent().getStringExtra("orderId");

        // initData must run before the request so that the RecyclerView has its layout manager by
        // the time the adapter is set in the callback.
        initData();
        requestOrderList();

        scrollContainer.smoothScrollTo(0, 0);
        // The detail request is asynchronous, so this reset happens before any payment callback
        // can set the flag.
        isSaved = false;

    }


    /**
     * Shows a zero freight placeholder until the detail arrives. The layout manager refuses
     * vertical scrolling and nested scrolling is off, so the list lays out all its rows and the
     * outer NestedScrollView does all the scrolling.
     */
    private void initData() {
        String productPrice = String.format(getString(R.string.order_product_price), 0.0);
        tvExpressFreight.setText(productPrice);
        orderList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        orderRecyclerView.setNestedScrollingEnabled(false);
        orderRecyclerView.setLayoutManager(layoutManager);
        // The address edit link is hidden on this screen, and the receiver fields are filled from
        // the loaded order.
        tvEdit.setVisibility(View.GONE);


    }

    /**
     * Loads the order detail. The screen shows the refreshing state until either callback switches
     * it back to DATA, whether the request succeeds, is rejected or fails.
     */
    public void requestOrderList() {
        setState(CompState.EMPTY_REFRESHING);

        // Request Network Data
        String userId = AccountManager.getCurrentAccount().getId();
        // Tagged with the activity so that onDestroy can cancel it through cancelTag.
        PostRequest request = OkGo.post(UrlCenter.PUR_ORDER_DETAIL).tag(this)
                .params("id", ORDER_ID);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                SLog.e("订单详情" + s);
                setState(CompState.DATA);
                try {

                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    // Only code 1 is treated as success. Any other code shows the server's msg
                    // text. A malformed body, or one missing "code" or "msg", raises
                    // JSONException, which is only printed.
                    if (code == 1) {
                        String orderVo = jsonObject.getString("orderVo");
                        mOrder = GsonUtils.string2Object(orderVo, Order.class);
                        // The adapter is built on the order's own line-item list, which replaces
                        // the empty list from initData.
                        if (mOrder != null) {
                            //订单中的商品列表
                            orderList = mOrder.getOrderListVos();
                            orderListAdapter = new CommitOrderAdapter(orderList);
                            showOrderDetails(mOrder);
                            orderRecyclerView.setAdapter(orderListAdapter);


                        } else {
                            orderRecyclerView.setAdapter(orderListAdapter);
                        }


                    } else {
                        EasyToast.showToast(getApplicationContext(), msg);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }


            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                setState(CompState.DATA);
                EasyToast.showToast(getApplicationContext(), getString(R.string.network_error));
            }
        });


    }

    /**
     * Fills the address block and freight from the order, then computes the item count and money
     * lines. With a non-empty item list, for example paymentAmount 58.00 and buyerCarriage 8.00,
     * the goods total is 50.00 and the amount line shows 58.00. With a null or empty list,
     * everything shows zero and all three amount fields are reset.
     */
    private void showOrderDetails(Order mOrder) {
        tvNoAddress.setVisibility(View.GONE);
        tvName.setVisibility(View.VISIBLE);
        tvPhone.setVisibility(View.VISIBLE);
        tvAddress.setVisibility(View.VISIBLE);
        tvName.setText(mOrder.getReceiver());
        tvPhone.setText(mOrder.getReceiverPhone());
        tvAddress.setText(mOrder.getAddress());
        tvSelectKd.setText(mOrder.getExpressCompany());
        double buyerCarriage = mOrder.getBuyerCarriage();
        String productPrice = String.format(getString(R.string.order_product_price), buyerCarriage);
        tvExpressFreight.setText(productPrice);

        List<OrderListVo> orderList = mOrder.getOrderListVos();


        if (orderList != null && orderList.size() > 0) {
            String invoiceContent = mOrder.getInvoiceContent();//发票内容
            boolean needInvoice = mOrder.isNeedInvoice();//是否需要发票
            // A named invoice whose name is exactly "单位" also shows the invoice content after the
            // name. Other names show only the name, and no invoice shows the fixed text.
            if (needInvoice) {
                if (mOrder.getInvoiceName().equals("单位")) {
                    tvInvoiceInfo.setText(mOrder.getInvoiceName() + invoiceContent);
                } else {
                    tvInvoiceInfo.setText(mOrder.getInvoiceName());
                }

            } else {
                tvInvoiceInfo.setText("不要发票");
            }
            //商品数量
            int count = 0;
            // Only the quantities feed the result. For example, items with numbers 2 and 3 give a
            // count of 5 for the order info line.
            for (OrderListVo orderListVo : orderList) {
                //商品数量
                int number = orderListVo.getNumber();
                count += number;
                //商品单价
                double supplyPrice = orderListVo.getSupplyPrice();
                double productTotal = orderListVo.getPurGoodsAmount();
            }


            //实际支付的金额
            FINAL_PAYMENT = mOrder.getPaymentAmount();

            TOTAL_AMOUNT = FINAL_PAYMENT - buyerCarriage;
            String orderInfo = String.format(getString(R.string.order_info), count, TOTAL_AMOUNT);
            tvOrderInfo.setText(orderInfo);

            String payMount = String.format(getString(R.string.order_payment_money), FINAL_PAYMENT);
            tvPricePayment.setText(payMount);


        } else {
            String orderInfo = String.format(getString(R.string.order_info), 0, 0f);
            tvOrderInfo.setText(orderInfo);
            CARRIAGE = 0.00;//运费
            TOTAL_AMOUNT = 0.00;
            FINAL_PAYMENT = 0.00;
            String payMount = String.format(getString(R.string.order_payment_money), 0f);
            tvPricePayment.setText(payMount);
        }

        //设置颜色
        try {
            String money = tvPricePayment.getText().toString();

            SpannableStringBuilder builder = new SpannableStringBuilder(money);
            //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
            ForegroundColorSpan redSpan = new ForegroundColorSpan(0xFFCC9B4B);
            // Colors the text from character index 5 to the end, so the first five characters keep
            // the default color. If the formatted text is shorter than five characters, setSpan
            // throws and the catch leaves the plain text in place.
            builder.setSpan(redSpan, 5, money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvPricePayment.setText(builder);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Once isSaved is true, this only tells the user the order already exists. Otherwise it goes
     * straight to the WeChat prepay request.
     */
    @OnClick(R.id.tvWechatPayment)
    public void onTvWechatPayment() {
        if (isSaved) {
            ToastUtils.toastShort("此订单已经生成，去订单列表查询");
        } else {
            wechatPrepay();
        }


    }


    /**
     * Same guard as the WeChat button, but it leads to the Alipay order-info request.
     */
    @OnClick(R.id.tvAlipayPayment)
    public void onTvAliPaymentClicked() {
        if (isSaved) {
            ToastUtils.toastShort("此订单已经生成，去订单列表查询");
        } else {
            getAlipayOrderInfo();

        }


    }

    //支付 ：2-支付宝、1-微信
    private void saveOrder(final int type) {
        if (mOrder == null || FINAL_PAYMENT == 0.00) {
            EasyToast.showToast(getApplicationContext(), "购物车无商品");
            return;
        }
        if (mOrder.getBuyerRemark() != null) {
            etLeaveMsg.setText(mOrder.getBuyerRemark());
        }
        etLeaveMsg.setEnabled(false);//不允许修改留言

        //对原订单 加上 支付方式
        mOrder.setPayType(String.valueOf(type));
        // Serialized after setPayType, so the pay type is included in the orderJson sent to the
        // server.
        String s = GsonUtils.object2String(mOrder);

        String userId = AccountManager.getCurrentAccount().getId();
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("orderJson", s);

        String postContent = OkHttpHelper.getPostContent(params);
        PostRequest request = OkGo.post(UrlCenter.save_order).tag(this)
                .requestBody(RequestBody.create(OkHttpHelper.TYPE_CONTENT, postContent));

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                SLog.e("支付之前提交订单》" + s);

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String msg = jsonObject.getString("msg");
                    int code = jsonObject.getInt("code");
                    if (code == 1) {
                        isSaved = true;
                        if (type == 1) {
                            wechatPrepay();
                        } else if (type == 2) {
                            getAlipayOrderInfo();
                        }
                    } else {
                        EasyToast.showToast(getApplicationContext(), msg);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                EasyToast.showToast(getApplicationContext(), "网络不给力");
            }
        });
    }

    //微信预支付
    private void wechatPrepay() {
        if (mOrder == null) {
            EasyToast.showToast(getApplicationContext(), "无法生成订单");
            return;
        }
        SLog.e("orderId======>>>" + mOrder.getId());
        SLog.e("ORDER_ID======>>>" + ORDER_ID);
        String orderId = mOrder.getId();
        String orderNo = mOrder.getOrderNo();
        String goodsName = mOrder.getOrderListVos().get(0).getPurGoodsName();
        SLog.e("goodsName======>>>" + goodsName);
        Map<String, Object> params = new HashMap<>();
        // The cast to float applies before the division, so this is a float division. For example,
        // 12.345 becomes 1234.5, which rounds to 1235, which gives 12.35.
        float payment = (float) Math.round(FINAL_PAYMENT * 100) / 100;
        params.put("price", payment);//实际支付价格  两位小数
        params.put("subject", "示例商城订单-" + orderNo);
        params.put("body", "示例商城商品");
        params.put("outTradeNo", orderId);

        String postContent = OkHttpHelper.getPostContent(params);
        PostRequest request = OkGo.post(UrlCenter.wechatPrePay).tag(this)
                .requestBody(RequestBody.create(OkHttpHelper.TYPE_CONTENT, postContent));
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                SLog.e("微信 预支付》" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    boolean success = jsonObject.getBoolean("success");
                    // Success is read from the boolean "success" here, not from the "code" field
                    // used by the detail and save responses. The "result" string must itself be
                    // JSON for wechatStartPay.
                    if (success) {
                        isSaved = true;
                        String result = jsonObject.optString("result");
                        wechatStartPay(result);
                    } else {
                        String message = jsonObject.getString("msg");
                        EasyToast.showToast(getApplicationContext(), message);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                EasyToast.showToast(getApplicationContext(), "网络不给力");
            }
        });
    }


    /**
     * Builds a PayReq from the prepay JSON and sends it through the WeChat API. If any listed key
     * is missing, JSONException stops the send and is only printed.
     */
    private void wechatStartPay(String s) {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // 将该app注册到微信
        msgApi.registerApp("YOUR_WECHAT_APP_ID");

        SLog.d("data=" + s);
        try {
            JSONObject jsonObject = new JSONObject(s);

            PayReq request = new PayReq();

            request.appId = jsonObject.getString("appid");

            request.partnerId = jsonObject.getString("partnerid");

            request.prepayId = jsonObject.getString("prepayid");

            request.nonceStr = jsonObject.getString("noncestr");

            request.timeStamp = jsonObject.getString("timestamp");

            request.packageValue = jsonObject.getString("package");

            request.sign = jsonObject.getString("sign");

            request.extData = "app data"; // optional

            msgApi.sendReq(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }


//----------------------------------------------支付宝 支付
    //获取支付宝订单消息
    private void getAlipayOrderInfo() {

        if (mOrder == null) {
            EasyToast.showToast(getApplicationContext(), "无法生成订单");
            return;
        }
        String orderId = mOrder.getId();
        String orderNo = mOrder.getOrderNo();
        String goodsName = mOrder.getOrderListVos().get(0).getPurGoodsName();

        Map<String, Object> params = new HashMap<>();
        float payment = (float) Math.round(FINAL_PAYMENT * 100) / 100;
        params.put("price", payment);//实际支付价格  两位小数
        params.put("subject", "示例商城订单-" + orderNo);
        params.put("body", "示例商城商品");
        params.put("outTradeNo", orderId);

        String postContent = OkHttpHelper.getPostContent(params);
        PostRequest request = OkGo.post(UrlCenter.AlipayInfo).tag(this)
                .requestBody(RequestBody.create(OkHttpHelper.TYPE_CONTENT, postContent));
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        isSaved = true;
                        String result = jsonObject.optString("orderInfo");
                        String sign = jsonObject.optString("sign");
                        startAlipay(result, sign);
                    } else {
                        String message = jsonObject.getString("msg");
                        EasyToast.showToast(getApplicationContext(), message);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                EasyToast.showToast(getApplicationContext(), "网络不给力");
            }
        });
    }

    //支付宝支付
    private void startAlipay(final String orderInfo, String sign) {

        try {
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String signType = PayHelper.getInstance().getSignType();

        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + signType;
        SLog.e("支付宝》" + payInfo);

        // payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result map is
        // posted to mHandler to get back to the main thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(ReCommitOrderActivity.this);
                Map<String, String> result = alipay.payV2(payInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    private static final int SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // A status of "9000" shows a success toast and reports success, and "4000"
                    // reports failure silently. Any other status shows the SDK memo and reports
                    // failure.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(ReCommitOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();

                        doAfterPay(true);
                    } else if (TextUtils.equals(resultStatus, "4000")) {
                        doAfterPay(false);
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(ReCommitOrderActivity.this, payResult.getMemo(), Toast.LENGTH_SHORT).show();

                        doAfterPay(false);
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

    /**
     * Opens the payment-state screen with the outcome, the order and CARRIAGE. Unlike onPayEvent,
     * this screen stays open.
     */
    private void doAfterPay(boolean result) {
        Intent intent = new Intent(this, PaymentStateActivity.class);
        intent.putExtra("isSuccess", result);
        intent.putExtra("purchase_key_one", mOrder);
        intent.putExtra("purchase_key_two", CARRIAGE);
        startActivity(intent);

    }




    /**
     * Unregistering matches the register call in onCreate. Cancelling by tag stops pending
     * requests whose callbacks would otherwise touch this activity's views after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        OkGo.getInstance().cancelTag(this);
    }

}
