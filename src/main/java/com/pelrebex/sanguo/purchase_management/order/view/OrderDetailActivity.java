/*
 * Shows one purchase order's details and lets the buyer act on it. onCreate reads the order id
 * from the intent and the access token, then requestData fetches the order. Its success callback
 * passes the parsed Order to fillData, which stores it in the order field and fills the header,
 * price, presell and status views, and to initAdapter, which lists the goods and wires each line's
 * after-sale buttons. The bottom buttons, copy link and helper methods read that stored order and
 * orderType, so they act on the latest successful fetch. Order changes, results from started
 * activities and EventBus events trigger a fresh requestData, while a deletion or a payment event
 * with code 0 closes the screen.
 */
package com.pelrebex.sanguo.purchase_management.order.view;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.RequestParam;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.common.utils.TimeUtils;
import com.pelrebex.sanguo.message.UnicornUtil;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.pelrebex.sanguo.purchase_management.order.OrderStatusChangedEvent;
import com.pelrebex.sanguo.purchase_management.order.model.Flow;
import com.pelrebex.sanguo.purchase_management.order.model.Order;
import com.pelrebex.sanguo.purchase_management.order.model.OrderListVo;
import com.pelrebex.sanguo.purchase_management.order.model.Payment;
import com.pelrebex.sanguo.purchase_management.order.model.PresellExtra;
import com.pelrebex.sanguo.purchase_management.order.view.adapter.PurOrderDetailAdapter;
import com.pelrebex.sanguo.purchase_management.payment.PaySuccessEvent;
import com.pelrebex.sanguo.purchase_management.utils.ExpressUtil;
import com.pelrebex.sanguo.purchase_management.utils.ViewUtil;
import com.pelrebex.sanguo.purchase_management.widgets.dialog.SimpleDialog;
import com.pelrebex.sanguo.purchase_management.widgets.dialog.SingleButtonDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;
import com.briraria.android.baseuicomponent.CompState;
import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.frameworkbase.utils.GsonUtils;
import com.briraria.android.frameworkbase.utils.JsonUtil;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The BindView fields below refer to views in the layout inflated by createDataView, and every
 * method here reads or writes them directly.
 */
public class OrderDetailActivity extends BaseActivity {
    @BindView(R.id.tvReceiverName)
    TextView tvReceiverName;
    @BindView(R.id.tvReceiverPhone)
    TextView tvReceiverPhone;
    @BindView(R.id.tvReceiverAddress)
    TextView tvReceiverAddress;
    @BindView(R.id.tvOrderStatus)
    TextView tvOrderStatus;
    @BindView(R.id.rvGoodsList)
    RecyclerView rvGoodsList;
    @BindView(R.id.tvOrderCode)
    TextView tvOrderCode;
    @BindView(R.id.tvCopy)
    TextView tvCopy;
    @BindView(R.id.tvProductPrice)
    TextView tvProductPrice;
    @BindView(R.id.tvFreight)
    TextView tvFreight;
    @BindView(R.id.tvFavorable)
    TextView tvFavorable;
    @BindView(R.id.tvOrderPrice)
    TextView tvOrderPrice;
    @BindView(R.id.tvPayAmount)
    TextView tvPayAmount;
    @BindView(R.id.tvMark)
    TextView tvMark;
    @BindView(R.id.tvDelivery)
    TextView tvDelivery;
    @BindView(R.id.tvPayType)
    TextView tvPayType;
    @BindView(R.id.tvInvoiceInfo)
    TextView tvInvoiceInfo;
    @BindView(R.id.tvOrderCreateDate)
    TextView tvOrderCreateDate;
    @BindView(R.id.tvOrderPayDate)
    TextView tvOrderPayDate;
    @BindView(R.id.tvOrderFinishDate)
    TextView tvOrderFinishDate;
    /**
     * The three bottom buttons get their labels from ViewUtil.setBottomStatus, and onViewClicked
     * chooses each action by matching that label text, so the two must stay in step.
     */
    @BindView(R.id.btn_1)
    Button btn1;
    @BindView(R.id.btn_2)
    Button btn2;
    @BindView(R.id.btn_3)
    Button btn3;
    /**
     * Container of the bottom buttons; showDifferentOrderStatus hides it for some statuses and
     * when a line has an unfinished after-sale flow.
     */
    @BindView(R.id.item_bottom)
    View itemBottom;

    /**
     * From here down is the presell panel: a three-step row of round icons joined by two lines, a
     * clock image, deposit and balance prices with paid or unpaid labels, and a closed-order
     * notice, all set by bindPreSellView.
     */
    @BindView(R.id.itemPreSellStatus)
    View itemPreSellStatus;
    @BindView(R.id.itemPreSellClose)
    View itemPreSellClose;
    @BindView(R.id.itemPreSellClock)
    View itemPreSellClock;
    @BindView(R.id.ivRound1)
    ImageView ivRound1;
    @BindView(R.id.ivRound2)
    ImageView ivRound2;
    @BindView(R.id.ivRound3)
    ImageView ivRound3;
    @BindView(R.id.ivLine1)
    View ivLine1;
    @BindView(R.id.ivLine2)
    View ivLine2;
    @BindView(R.id.ivClock)
    ImageView ivClock;
    @BindView(R.id.tvPreSellCloseTitle)
    TextView tvPreSellCloseTitle;
    @BindView(R.id.tvPreSellCloseContent)
    TextView tvPreSellCloseContent;
    @BindView(R.id.tvEarNestPrice)
    TextView tvEarNestPrice;
    @BindView(R.id.tvTailNestPrice)
    TextView tvTailNestPrice;
    @BindView(R.id.tvFinalPaymentDate)
    TextView tvFinalPaymentDate;
    @BindView(R.id.tvPredictDeliverTime)
    TextView tvPredictDeliverTime;
    @BindView(R.id.tvEarNestText)
    TextView tvEarNestText;
    @BindView(R.id.tvTailNestText)
    TextView tvTailNestText;
    @BindView(R.id.tvEarNest)
    TextView tvEarNest;
    @BindView(R.id.tvTailNest)
    TextView tvTailNest;
    @BindView(R.id.tvWaitDelivery)
    TextView tvWaitDelivery;

    /**
     * Latest order parsed by a successful fetch, null before the first one. Only fillData assigns
     * it; the copy link, click handlers and helpers read it.
     */
    private Order order;
    /**
     * Read once in onCreate and sent as the token header on every request this screen makes.
     */
    private String token;
    /**
     * Taken from the intent extra; sent as id on the detail fetch, as orderId on updates, and
     * passed to every activity started from here.
     */
    private String orderId;
    /**
     * Copied from the order in fillData; sent with updates and compared with "normal" when
     * choosing the cancel warning.
     */
    private String orderType;
    /**
     * The listener currently attached to the goods list, kept so the next initAdapter can detach
     * it before adding a new one.
     */
    private OnItemChildClickListener goodsTouchListener;

    private String TAG = "SaleOrderDetailActivity";

    /**
     * Launch entry point; the id is stored under "purchase_key_one", the same key onCreate reads
     * back.
     */
    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("purchase_key_one", orderId);
        context.startActivity(intent);
    }

    /**
     * Supplies the content view to BaseActivity; attachToRoot is false, so the inflated view is
     * returned unattached for the base class to place.
     */
    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_order_detail_purchase, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy; both onPayEvent subscribers depend on
        // this registration.
        EventBus.getDefault().register(this);
        setTitle("订单详情");
        // Read once, so a token refreshed later is not seen by this screen's requests.
        token = AccountManager.getTokenInfo().getAccessToken();
        orderId = getIntent().getStringExtra("purchase_key_one");
        getCustomToolbar().enableBackButton();
        getCustomToolbar().setBackgroundResource(R.color.bg_black);
        // The fetch completes asynchronously, so the copy listener below is in place before any
        // response can fill the order.
        requestData();
        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap before the first successful fetch does nothing.
                if (order == null) {
                    return;
                }
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Only the order number text is copied; the clip has no label.
                ClipData clipData = ClipData.newPlainText(null, order.getOrderNo());
                cm.setPrimaryClip(clipData);
                ToastUtils.toastShort("复制成功");
            }
        });
    }

    /**
     * Fetches the order by id and rebuilds the screen from it; onCreate, updateOrder, the status
     * event and activity results all call it. The screen enters EMPTY_REFRESHING first and moves
     * to DATA only after a parsed success, so a false success flag (shown as a toast) or a
     * malformed body (stack trace only) leaves the loading state in place.
     */
    private void requestData() {
        setState(CompState.EMPTY_REFRESHING);
        OkGo.<String>get(UrlCenter.PURCHASE_ORDER_DETAIL)
                .headers("token", token)
                .params("id", orderId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        // Logs the whole raw body at error level under TAG.
                        Log.e(TAG, "PURCHASE_ORDER_DETAIL:" + body);
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            // optBoolean treats a missing or non-boolean "success" as false,
                            // sending it to the toast branch; the other callbacks here use
                            // getBoolean, which throws into their catch instead.
                            boolean success = jsonObject.optBoolean("success");
                            if (success) {
                                JSONObject obj = jsonObject.getJSONObject("data");
                                // getString yields the JSON text of data.purchaseOrderVo, which
                                // Gson then maps onto Order.
                                String orderJson = obj.getString("purchaseOrderVo");
                                // This local shadows the field; fillData copies it into the field,
                                // while initAdapter's click listener captures this local.
                                Order order = GsonUtils.string2Object(orderJson, Order.class);
                                // fillData runs first so that order and orderType are set before
                                // any goods-line button can be tapped.
                                fillData(order);
                                PresellExtra presellExtra = order.getPresellExtra();
                                initAdapter(order, presellExtra);
                                // DATA is set only after the views are filled, so the loading
                                // state covers partly filled views.
                                setState(CompState.DATA);
                            } else {
                                ToastUtils.toastShort(jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Lists the goods lines and handles their child buttons. The adapter gets the order type, the
     * presell amount (0 when the order has no presell extra) and the status name. A new adapter
     * and layout manager are set on every call, so each refresh replaces the whole list.
     */
    private void initAdapter(final Order order, PresellExtra presellExtra) {
        PurOrderDetailAdapter adapter;
        if (presellExtra != null) {
            adapter = new PurOrderDetailAdapter(this, order.getOrderType(), presellExtra.getPresellAmount(), order.getStatusName(), null);
        } else {
            adapter = new PurOrderDetailAdapter(this, order.getOrderType(), 0, order.getStatusName(), null);
        }
        rvGoodsList.setAdapter(adapter);
        rvGoodsList.setLayoutManager(new LinearLayoutManager(this));
        adapter.setNewData(order.getOrderListVos());
        // updateOrder, events and activity results all call requestData: each refresh replaces the
        // last one's touch listener, so that one tap fires once.
        if (goodsTouchListener != null) {
            rvGoodsList.removeOnItemTouchListener(goodsTouchListener);
        }
        goodsTouchListener = new OnItemChildClickListener() {
            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the same list passed to setNewData, so the tapped row and
                // orderListVo line up.
                final OrderListVo orderListVo = order.getOrderListVos().get(position);
                // The line is serialized to JSON so it can be passed to the started activities as
                // a string.
                final String json = JsonUtil.toJson(orderListVo);
                String skuId = orderListVo.getPurGoodsSkuId();
                switch (view.getId()) {
                    // Branches on the button's visible text: the refund label opens
                    // AfterMarketActivity with 2 and this single line, the after-sale label opens
                    // ServiceSelectActivity, and any other text opens AfterSaleStatusActivity for
                    // this line's sku.
                    case R.id.btnStatus:
                        String text = ((Button) view).getText().toString();
                        if (TextUtils.equals(text, "申请退款")) {
                            AfterMarketActivity.starter(OrderDetailActivity.this, orderId, orderType,
                                    json, 2, false, false, order.getStatusName());
                        } else if (TextUtils.equals(text, "申请售后")) {
                            ServiceSelectActivity.starter(OrderDetailActivity.this, orderId, orderType,
                                    json, false, false, order.getStatusName());
                        } else {
                            AfterSaleStatusActivity.starter(OrderDetailActivity.this, orderId, orderType,
                                    order.getStatusName(), skuId, json);
                        }
                        break;
                    case R.id.btnRepeat:
                        // Reads the first flow of this line, so the button is only expected on
                        // lines that have an after-sale flow; the status checks below also examine
                        // only the first flow.
                        String AfterSaleId = orderListVo.getFlowList().get(0).getId();
                        String btnText = ((Button) view).getText().toString();
                        if (TextUtils.equals(btnText, "填写退货物流")) {
                            InputLogisticsInfoActivity.starter(OrderDetailActivity.this, AfterSaleId);
                        } else if (TextUtils.equals(btnText, "再次申请")) {
                            // Re-applying first shows a one-button notice that this is the last
                            // chance; only its confirm opens a form, chosen by the line's own
                            // status: "ship" gives the refund form, anything else the service
                            // selection.
                            SingleButtonDialog.show(OrderDetailActivity.this, new SingleButtonDialog.DialogContent("提示",
                                    "您仅剩最后一次申请机会,\n请谨慎使用!", "知道了"), new SingleButtonDialog.OnDialogListener() {
                                @Override
                                public void onConfirm() {
                                    if (TextUtils.equals("ship", orderListVo.getStatus())) {
                                        AfterMarketActivity.starter(OrderDetailActivity.this, orderId, orderType,
                                                json, 2, false, false, order.getStatusName());
                                    } else {
                                        ServiceSelectActivity.starter(OrderDetailActivity.this, orderId, orderType,
                                                json, false, false, order.getStatusName());
                                    }
                                }
                            });
                        }
                        break;
                }
            }
        };
        // Attached as an item touch listener, which is how this listener type receives child-view
        // clicks inside the list.
        rvGoodsList.addOnItemTouchListener(goodsTouchListener);
    }


    /**
     * Stores the order and fills every static field, ending with the bottom bar. A null order
     * returns before anything changes, so the previous contents stay on screen.
     */
    private void fillData(Order order) {
        if (order == null) {
            return;
        }
        this.order = order;
        orderType = order.getOrderType();
        PresellExtra presellExtra = order.getPresellExtra();
        // The presell panel applies only to presell orders whose presell type is "second"; for
        // those, the order must carry a presell extra. All other orders hide the status panel and
        // the clock.
        if (TextUtils.equals("presell", order.getOrderType())
                && TextUtils.equals("second", presellExtra.getPresellType())) {
            bindPreSellView(order);
            itemPreSellClock.setVisibility(View.VISIBLE);
        } else {
            itemPreSellStatus.setVisibility(View.GONE);
            itemPreSellClock.setVisibility(View.GONE);
        }
        // A status name of "待评价" is shown as "交易成功"; every other name is shown as is.
        tvOrderStatus.setText("订单状态: " + (order.getStatusName().equals("待评价") ? "交易成功" : order.getStatusName()));
        tvReceiverName.setText(order.getReceiver());
        tvReceiverPhone.setText(order.getReceiverPhone());
        // Province, city and address are joined with no separator.
        tvReceiverAddress.setText(order.getProvince() + order.getCity() + order.getAddress());
        tvOrderCode.setText("订单号: " + order.getOrderNo());
        tvProductPrice.setText(getString(R.string.product_price, order.getTotalAmount()));
        tvFreight.setText(getString(R.string.product_price, order.getFreight()));
        tvFavorable.setText(getString(R.string.commit_discount, order.getDiscountAmount()));
        tvOrderPrice.setText(getString(R.string.product_price, order.getFinalAmount()));
        // For presell orders the paid amount is summed from the payment list by getPaymentAmount
        // instead of using the order's paymentAmount.
        if (TextUtils.equals("presell", order.getOrderType())) {
            tvPayAmount.setText(getString(R.string.product_price, getPaymentAmount(order)));
        } else {
            tvPayAmount.setText(getString(R.string.product_price, order.getPaymentAmount()));
        }

        // Only a null remark gets the placeholder; an empty string shows as an empty line.
        String mark = order.getBuyerRemark();
        if (mark != null) {
            tvMark.setText(mark);
        } else {
            tvMark.setText("暂无留言");
        }
        tvDelivery.setText(order.getExpressCompany());
        // Pay type codes "1" and "2" select two payment method labels; any other value, null
        // included, shows "暂无".
        if (TextUtils.equals(order.getPayType(), "1")) {
            tvPayType.setText("微信支付");
        } else if (TextUtils.equals(order.getPayType(), "2")) {
            tvPayType.setText("支付宝支付");
        } else {
            tvPayType.setText("暂无");
        }
        if (order.isNeedInvoice()) {
            // Only the exact invoice name "个人" gets the personal suffix; any other name, null
            // included, gets the company suffix.
            if (TextUtils.equals("个人", order.getInvoiceName())) {
                tvInvoiceInfo.setText(getResources().getString(R.string.invoice_paper) + "(个人)");
            } else {
                tvInvoiceInfo.setText(getResources().getString(R.string.invoice_paper) + "(单位)");
            }
        } else {
            tvInvoiceInfo.setText("不要发票");
        }
        tvOrderCreateDate.setText("创建时间:" + TimeUtils.Long2StringDate(order.getCreateTime()));
        // A time of 0 means absent, and the row keeps its layout visibility. Rows are only ever
        // made visible here, so one revealed by an earlier refresh stays visible.
        if (order.getPayTime() != 0) {
            tvOrderPayDate.setVisibility(View.VISIBLE);
            tvOrderPayDate.setText("支付时间:" + TimeUtils.Long2StringDate(order.getPayTime()));
        }
        if (order.getFinishTime() != 0) {
            tvOrderFinishDate.setVisibility(View.VISIBLE);
            // Statuses 8 to 11 label the finish time as a closing time, others as a receipt time;
            // for example status 11 shows "关闭时间" and status 12 shows "收货时间".
            if (order.getStatus() > 7 && order.getStatus() < 12) {
                tvOrderFinishDate.setText("关闭时间:" + TimeUtils.Long2StringDate(order.getFinishTime()));
            } else {
                tvOrderFinishDate.setText("收货时间:" + TimeUtils.Long2StringDate(order.getFinishTime()));
            }
        }

        showDifferentOrderStatus(order);

    }

    /**
     * Sums what has been paid on a presell order. The first payment counts only when its payStatus
     * is "T", and the second is added only when the first also counts. Examples: [T 30.0, T 70.0]
     * gives 100.0, [T 30.0, F 70.0] gives 30.0, and a first entry of F gives 0. Entries after the
     * second are ignored; the list needs at least one entry.
     */
    private double getPaymentAmount(Order order) {
        List<Payment> paymentList = order.getPaymentList();
        double paymentAmount = 0;
        if (paymentList.get(0).getPayStatus().equals("T")) {
            if (paymentList.size() > 1 && paymentList.get(1).getPayStatus().equals("T")) {
                paymentAmount = paymentList.get(0).getPayAmount() + paymentList.get(1).getPayAmount();
            } else {
                paymentAmount = paymentList.get(0).getPayAmount();
            }
        }
        return paymentAmount;
    }

    /**
     * Decides whether the bottom bar shows and hands its buttons to ViewUtil. isSample comes from
     * the first goods line only, so the order needs at least one line. Statuses 3, 6, 7, 8 and 14
     * hide the bar; all others show it before the flow check below.
     */
    private void showDifferentOrderStatus(Order order) {
        int status = order.getStatus();
        boolean isSample = TextUtils.equals("T", order.getOrderListVos().get(0).getIsSample());
        String orderType = order.getOrderType();
        //判断是否显示底部按钮
        if (status == 3 || status == 6 || status == 7 || status == 8 || status == 14) {
            itemBottom.setVisibility(View.GONE);
        } else {
            itemBottom.setVisibility(View.VISIBLE);
        }

        // A line counts as unfinished when its first flow's status contains none of "success_",
        // "cancel_" or "refuse"; for example "cancel_refund" counts as finished. Lines with a null
        // flow list are skipped.
        boolean hasUnfinishedFlow = false;
        for (OrderListVo orderListVo : order.getOrderListVos()) {
            List<Flow> flowList = orderListVo.getFlowList();
            if (flowList == null) {
                continue;
            }
            String flowStatus = flowList.get(0).getFlowStatus();
            int successIndex = flowStatus.indexOf("success_");
            int cancelIndex = flowStatus.indexOf("cancel_");
            int refuseIndex = flowStatus.indexOf("refuse");
            if (successIndex == -1 && cancelIndex == -1 && refuseIndex == -1) {
                //有一条售后流程未结束
                hasUnfinishedFlow = true;
            }
        }
        //待发货且有未结束的售后流程时隐藏底部按钮
        if (hasUnfinishedFlow && status == 2) {
            itemBottom.setVisibility(View.GONE);
        } else {
            ViewUtil.setBottomStatus(btn1, btn2, btn3, tvOrderStatus, order, orderType, status, isSample);
        }
    }


    /**
     * Fills the presell panel from the presell extra: deposit and balance prices, the balance
     * payment window and the expected ship date. It then styles the progress row, clock and paid
     * or unpaid labels by order status. Each case only sets images, colours and VISIBLE flags;
     * nothing here resets what an earlier status set, so layout defaults are the only baseline.
     */
    private void bindPreSellView(Order order) {
        int status = order.getStatus();
        PresellExtra presellExtra = order.getPresellExtra();
        tvEarNestPrice.setText(getString(R.string.first_pay, presellExtra.getPresellFirst()));
        tvTailNestPrice.setText(getString(R.string.second_pay, presellExtra.getPresellEnd()));
        // Each "-" from long2DataDay becomes ".", so the "-" joining the two dates below stays the
        // only dash in the window text.
        String paymentStartDate = TimeUtils.long2DataDay(presellExtra.getPaymentStart()).replace("-", ".");
        String paymentEndDate = TimeUtils.long2DataDay(presellExtra.getPaymentEnd()).replace("-", ".");
        tvFinalPaymentDate.setText("尾款支付时间: " + paymentStartDate + "-" + paymentEndDate);

        String predictDeliverTime = TimeUtils.long2DataDay(presellExtra.getShipTime()).replace("-", ".");
        tvPredictDeliverTime.setText("预计发货时间: " + predictDeliverTime);
        // Status 1 marks step one and shows the deposit as awaiting payment in red. Status 2 marks
        // all three steps and shows both parts paid. Status 11 shows the closed notice. Status 20
        // marks two steps with the balance awaiting payment in red. Any other status shows both
        // parts paid and leaves panel visibility as it was.
        switch (status) {
            case 1:
                itemPreSellStatus.setVisibility(View.VISIBLE);
                tvEarNest.setVisibility(View.VISIBLE);
                ivRound1.setImageResource(R.drawable.ic_round_yellow);
                ivClock.setImageResource(R.drawable.ic_clock_1);
                tvEarNestPrice.setTextColor(ContextCompat.getColor(this, R.color.mainRed));
                tvEarNestText.setTextColor(ContextCompat.getColor(this, R.color.mainRed));
                tvEarNestText.setText("待付款");
                tvTailNestText.setText("待付款");
                tvTailNestPrice.setTextColor(ContextCompat.getColor(this, R.color.text_black));
                tvTailNestText.setTextColor(ContextCompat.getColor(this, R.color.text_black));
                break;
            case 2:
                itemPreSellStatus.setVisibility(View.VISIBLE);
                tvWaitDelivery.setVisibility(View.VISIBLE);
                ivRound1.setImageResource(R.drawable.ic_round_yellow);
                ivRound2.setImageResource(R.drawable.ic_round_yellow);
                ivRound3.setImageResource(R.drawable.ic_round_yellow);
                ivLine1.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_brown));
                ivLine2.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_brown));
                ivClock.setImageResource(R.drawable.ic_clock_3);
                tvEarNestPrice.setTextColor(ContextCompat.getColor(this, R.color.text_black));
                tvEarNestText.setTextColor(ContextCompat.getColor(this, R.color.text_black));
                tvEarNestText.setText("已付款");
                tvTailNestText.setText("已付款");
                tvTailNestPrice.setTextColor(ContextCompat.getColor(this, R.color.text_black));
                tvTailNestText.setTextColor(ContextCompat.getColor(this, R.color.text_black));
                break;
            case 11:
                itemPreSellStatus.setVisibility(View.GONE);
                itemPreSellClose.setVisibility(View.VISIBLE);
                // The first payment is taken as the deposit: "F" gives the deposit-unpaid notice;
                // any other status gives one of two deposit-paid notices.
                Payment earNest = order.getPaymentList().get(0);
                if (earNest.getPayStatus().equals("F")) {
                    tvPreSellCloseTitle.setText("定金未支付，订单关闭：");
                    tvPreSellCloseContent.setText("预售商品，未按时支付定金，订单已关闭。");
                    ivClock.setImageResource(R.drawable.ic_clock_1);
                    tvEarNestText.setText("待付款");
                    tvTailNestText.setText("待付款");
                    tvEarNestPrice.setTextColor(ContextCompat.getColor(this, R.color.mainRed));
                    tvEarNestText.setTextColor(ContextCompat.getColor(this, R.color.mainRed));
                    tvTailNestPrice.setTextColor(ContextCompat.getColor(this, R.color.text_black));
                    tvTailNestText.setTextColor(ContextCompat.getColor(this, R.color.text_black));
                } else {
                    // A cancel type of "user" selects the buyer-cancelled wording; any other
                    // value, null included, selects the unpaid-balance wording.
                    if (order.getCancelType() != null && TextUtils.equals("user", order.getCancelType())) {
                        tvPreSellCloseTitle.setText("定金已支付，取消订单，订单关闭：");
                        tvPreSellCloseContent.setText("预售商品，支付定金后主动取消订单，订单已关闭。");
                    } else {
                        tvPreSellCloseTitle.setText("定金已支付，订单关闭：");
                        tvPreSellCloseContent.setText("预售商品，未按时支付尾款，订单已关闭。");
                    }
                    ivClock.setImageResource(R.drawable.ic_clock_2);
                    tvEarNestText.setText("已付款");
                    tvTailNestText.setText("待付款");
                    tvEarNestPrice.setTextColor(ContextCompat.getColor(this, R.color.text_black));
                    tvEarNestText.setTextColor(ContextCompat.getColor(this, R.color.text_black));
                    tvTailNestPrice.setTextColor(ContextCompat.getColor(this, R.color.mainRed));
                    tvTailNestText.setTextColor(ContextCompat.getColor(this, R.color.mainRed));
                }
                break;
            case 20:
                itemPreSellStatus.setVisibility(View.VISIBLE);
                tvTailNest.setVisibility(View.VISIBLE);
                ivRound1.setImageResource(R.drawable.ic_round_yellow);
                ivRound2.setImageResource(R.drawable.ic_round_yellow);
                ivLine1.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_brown));
                ivClock.setImageResource(R.drawable.ic_clock_2);
                tvEarNestPrice.setTextColor(ContextCompat.getColor(this, R.color.text_black));
                tvEarNestText.setTextColor(ContextCompat.getColor(this, R.color.text_black));
                tvEarNestText.setText("已付款");
                tvTailNestText.setText("待付款");
                tvTailNestPrice.setTextColor(ContextCompat.getColor(this, R.color.mainRed));
                tvTailNestText.setTextColor(ContextCompat.getColor(this, R.color.mainRed));
                break;
            default:
                ivClock.setImageResource(R.drawable.ic_clock_3);
                tvEarNestPrice.setTextColor(ContextCompat.getColor(this, R.color.text_black));
                tvEarNestText.setTextColor(ContextCompat.getColor(this, R.color.text_black));
                tvEarNestText.setText("已付款");
                tvTailNestText.setText("已付款");
                tvTailNestPrice.setTextColor(ContextCompat.getColor(this, R.color.text_black));
                tvTailNestText.setTextColor(ContextCompat.getColor(this, R.color.text_black));
                break;

        }
    }

    /**
     * One handler for the service button and the three bottom buttons. orderJson (all goods lines)
     * and url (the first line's image) are built before the switch on every click, including the
     * service button, so the order must already be loaded.
     */
    @OnClick({R.id.btnConnectService, R.id.btn_1, R.id.btn_2, R.id.btn_3})
    public void onViewClicked(View view) {
        String orderJson = JsonUtil.toJson(order.getOrderListVos());
        String url = order.getOrderListVos().get(0).getPurGoodsImgUrl();
        switch (view.getId()) {
            case R.id.btnConnectService:
                UnicornUtil.openWXWorkService(this);
                break;
            case R.id.btn_1:
                final String tv1 = btn1.getText().toString();
                if (TextUtils.equals("取消订单", tv1)) {
                    String msg;
                    // Only "normal" orders get the plain confirmation; any other type gets the
                    // warning that the deposit is not returned.
                    if (orderType.equals("normal")) {
                        msg = "确定取消该订单？";
                    } else {
                        msg = "取消预售订单,定金将不予退回\n是否确定取消该订单？";
                    }
                    SimpleDialog.show(OrderDetailActivity.this, new SimpleDialog.SimpleContent("提示",
                                    msg, getString(R.string.no), getString(R.string.yes)),
                            new SimpleDialog.OnDialogListener() {
                                @Override
                                public void onConfirm() {
                                    // The confirmed cancel goes through updateOrder, which
                                    // re-fetches the detail on success.
                                    updateOrder(UrlCenter.CANCEL_ORDER, orderId, orderType, "取消订单");
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                } else if (TextUtils.equals("提醒发货", tv1)) {
                    updateOrder(UrlCenter.INFORM_ORDER, orderId, orderType, "提醒发货");
                } else if (TextUtils.equals("申请退款", tv1)) {
                    // Presell refunds ask for confirmation first because the deposit is not
                    // returned. Both paths send all goods lines with true, unlike the single-line
                    // refund in initAdapter, which passes false.
                    if (TextUtils.equals("presell", order.getOrderType())) {
                        SimpleDialog.show(OrderDetailActivity.this, new SimpleDialog.SimpleContent("提示",
                                        "申请退款，定金将不予退回\n是否确认申请退款？", getString(R.string.no), getString(R.string.yes)),
                                new SimpleDialog.OnDialogListener() {
                                    @Override
                                    public void onConfirm() {
                                        AfterMarketActivity.starter(OrderDetailActivity.this, orderId, orderType,
                                                orderJson, 2, true, false, order.getStatusName());
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                });
                    } else {
                        AfterMarketActivity.starter(OrderDetailActivity.this, orderId, orderType,
                                orderJson, 2, true, false, order.getStatusName());
                    }
                } else if (TextUtils.equals("查看物流", tv1)) {
                    // The express screen receives the order, the first line's image and the URL
                    // for looking up the express number.
                    ExpressUtil.Companion.startSaleExpress(OrderDetailActivity.this, order,
                            url, UrlCenter.GET_STOCK_EXPRESS_NUM);
                } else if (TextUtils.equals("删除订单", tv1)) {
                    SimpleDialog.show(OrderDetailActivity.this, new SimpleDialog.SimpleContent("提示", "确定删除该订单？",
                                    getString(R.string.cancel), getString(R.string.ok)),
                            new SimpleDialog.OnDialogListener() {
                                @Override
                                public void onConfirm() {
                                    updateOrder(UrlCenter.REMOVE_ORDER, orderId, orderType, "删除订单");
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                }

                break;
            case R.id.btn_2:
                // The creation time is formatted once and passed to PayActivity along with the
                // amount.
                String createDate = TimeUtils.Long2StringDate(order.getCreateTime());
                final String tv = btn2.getText().toString();
                // The deposit label and "去付款" share one branch, and the balance label has its own
                // with the same call; getWaitPayamount picks the amount from the label.
                if (TextUtils.equals(tv, "支付定金")
                        || TextUtils.equals(tv, "去付款")) {
                    PayActivity.starter(OrderDetailActivity.this, orderId, getWaitPayamount(tv), createDate);
                } else if (TextUtils.equals(tv, "支付尾款")) {
                    PayActivity.starter(OrderDetailActivity.this, orderId, getWaitPayamount(tv), createDate);
                } else if (TextUtils.equals(tv, "确认收货")) {
                    // Confirming receipt is refused while any line has an after-sale flow in
                    // progress; the return leaves the handler without opening the confirmation.
                    if (hasAfterSaleProduct()) {
                        SingleButtonDialog.show(OrderDetailActivity.this,
                                new SingleButtonDialog.DialogContent("提示", "该订单有商品处于售后中,\n还不能确认收货。",
                                        "知道了"));
                        return;
                    }
                    doConfirmReceipt();
                } else if (TextUtils.equals("查看物流", tv)) {
                    ExpressUtil.Companion.startSaleExpress(OrderDetailActivity.this, order,
                            url, UrlCenter.GET_STOCK_EXPRESS_NUM);
                } else if (TextUtils.equals("再次购买", tv)) {
                    doBuyAgain();
                }

                break;
            case R.id.btn_3:
                final String tv3 = btn3.getText().toString();
                // This label is compared with a string resource rather than a literal, so the
                // resource text must match what setBottomStatus puts on the button.
                if (TextUtils.equals(getString(R.string.order_go_to_comment), tv3)) {
                    ProductEvaluateActivity.starter(OrderDetailActivity.this, order);
                } else if (TextUtils.equals("申请退货", tv3)) {
                    ServiceSelectActivity.starter(OrderDetailActivity.this, orderId, orderType,
                            orderJson, true, false, order.getStatusName());
                } else if (TextUtils.equals("再次购买", tv3)) {
                    doBuyAgain();
                }
                break;
        }
    }

    /**
     * 是否有商品在售后中
     */
    private boolean hasAfterSaleProduct() {
        // Matches looser substrings than showDifferentOrderStatus: a first-flow status containing
        // "success", "refuse", "cancel", "part_suc_refund" or "part_suc_return" counts as
        // finished. Any other status on any line makes the result true; lines with null flows are
        // skipped, so an order without flows gives false.
        boolean hasAfterSale = false;
        for (OrderListVo orderListVo : order.getOrderListVos()) {
            if (orderListVo.getFlowList() == null) {
                continue;
            }
            String status = orderListVo.getFlowList().get(0).getFlowStatus();
            if (status.contains("success") || status.contains("refuse") || status.contains("cancel")
                    || status.contains("part_suc_refund") || status.contains("part_suc_return")) {
                continue;
            } else {
                hasAfterSale = true;
            }
        }
        return hasAfterSale;
    }

    /**
     * 确认收货
     */
    private void doConfirmReceipt() {
        SimpleDialog.show(OrderDetailActivity.this, new SimpleDialog.SimpleContent("提示",
                        "确定已收到商品?\n订单完成后不能申请售后。", getString(R.string.cancel), getString(R.string.ok)),
                new SimpleDialog.OnDialogListener() {
                    @Override
                    public void onConfirm() {
                        updateOrder(UrlCenter.CONFIRM_ORDER, orderId, orderType, "确认收货");
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * 获取待支付的金额：定金或尾款取第一笔未支付款项，否则取订单待付金额
     */
    private double getWaitPayamount(String tv) {
        // Both presell labels run the same loop: the first payment whose payStatus equals "F"
        // (null is skipped) supplies its waitpayAmount. For example [T, F 70.0] gives 70.0. When
        // no payment is unpaid, or for any other label, the order's own waitpayAmount is returned.
        switch (tv) {
            case "支付定金":
                for (Payment payment : order.getPaymentList()) {
                    if (TextUtils.equals("F", payment.getPayStatus())) {
                        return payment.getWaitpayAmount();
                    }
                }
                break;
            case "支付尾款":
                for (Payment payment : order.getPaymentList()) {
                    if (TextUtils.equals("F", payment.getPayStatus())) {
                        return payment.getWaitpayAmount();
                    }
                }
                break;
            default:
                break;
        }
        return order.getWaitpayAmount();
    }

    /**
     * 再次购买商品
     */
    private void doBuyAgain() {
        // Sends one add-to-cart request per goods line, passing the sku id, current user id and
        // the line's startNum as goodsCount, packed as JSON in queryJson. The requests run
        // independently, so each success shows its own toast and an order with three lines can
        // show three.
        String userId = AccountManager.getCurrentAccount().getId();
        for (int i = 0; i < order.getOrderListVos().size(); i++) {
            String goodsId = order.getOrderListVos().get(i).getPurGoodsSkuId();
            int goodsCount = order.getOrderListVos().get(i).getStartNum();
            RequestParam params = new RequestParam();
            params.add("goodsId", goodsId);
            params.add("userId", userId);
            params.add("goodsCount", goodsCount);
            String paramJson = GsonUtils.object2String(params);

            OkGo.<String>get(UrlCenter.ADD_TO_CART)
                    .headers("token", token)
                    .params("queryJson", paramJson)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String body, Call call, Response response) {
                            try {
                                JSONObject jsonObject = new JSONObject(body);
                                // getBoolean throws on a missing key, which lands in the catch
                                // with no toast; a false flag is also silent.
                                boolean success = jsonObject.getBoolean("success");
                                if (success) {
                                    ToastUtils.toastShort("加入购物车成功");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            // Only defers to the superclass; no message is shown to the user for a
                            // failed add.
                            super.onError(call, response, e);
                        }
                    });
        }
    }


    /**
     * 更改订单状态  包括（取消订单，确认收货，提醒发货，删除订单）
     *
     * @param actionName 提示语  "取消订单" "确认收货" "提醒发货" "删除订单"
     */
    private void updateOrder(final String url, String orderId, final String orderType, final String actionName) {
        // The orderId and orderType parameters shadow the fields; every caller passes the fields.
        // On success a deletion closes the screen, since the order no longer exists, and any other
        // action re-fetches the detail. A false flag toasts the server's msg, a missing key ends
        // in the catch with nothing shown, and a network error shows a retry toast.
        OkGo.<String>get(url)
                .headers("token", token)
                .params("orderId", orderId)
                .params("orderType", orderType)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            boolean success = jsonObject.getBoolean("success");
                            if (success) {
                                ToastUtils.toastShort(actionName + "成功");
                                if (actionName.equals("删除订单")) {
                                    finish();
                                } else {
                                    requestData();
                                }
                            } else {
                                ToastUtils.toastShort(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.toastShort("网络状态不好，请重试~");
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PaySuccessEvent event) {
        // Only code 0 closes the screen; any other code is ignored.
        if (event.getCode() == 0) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(OrderStatusChangedEvent event) {
        if (event.isSuccess()) {
            requestData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate so the bus stops delivering events to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any child activity returning RESULT_OK triggers a
        // re-fetch.
        if (resultCode == Activity.RESULT_OK) {
            requestData();
        }
    }
}
