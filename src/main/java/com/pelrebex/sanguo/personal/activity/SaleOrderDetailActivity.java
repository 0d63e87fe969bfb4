/*
 * Shows one sales order's details. start passes the order id as an intent extra, and onCreate sets
 * up the toolbar and the goods list. requestData then fetches the order with the user's token; on
 * a successful reply it stores the order in orderDetail and fills every view through bindData. The
 * copy button and the click handlers read orderDetail, so they only make sense after the response
 * has arrived. Status text, gift-order handling, payment type, invoice and date rows are all
 * derived from fields of that single OrderDetail.
 */
package com.pelrebex.sanguo.personal.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.common.utils.IML;
import com.pelrebex.sanguo.common.utils.TimeUtils;
import com.pelrebex.sanguo.personal.adapter.SaleOrderDetailAdapter;
import com.pelrebex.sanguo.personal.adapter.VDivideDecoration;
import com.pelrebex.sanguo.personal.bean.OrderDetail;
import com.pelrebex.sanguo.personal.utils.IntentUtil;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.pelrebex.sanguo.purchase_management.utils.ExpressUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.briraria.android.baseuicomponent.CompState;
import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.framework.picture.picker.utils.TakePhoto;
import com.briraria.android.frameworkbase.utils.JsonUtil;
import com.briraria.android.frameworkbase.utils.StringUtil;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情
 */
public class SaleOrderDetailActivity extends BaseActivity {

    @BindView(R.id.tvOrderStatus)
    TextView tvOrderStatus;
    @BindView(R.id.ivBuyerIcon)
    ImageView ivBuyerIcon;
    @BindView(R.id.tvBuyerName)
    TextView tvBuyerName;
    @BindView(R.id.tvBuyerDate)
    TextView tvBuyerDate;
    @BindView(R.id.tvReceiverName)
    TextView tvReceiverName;
    @BindView(R.id.tvReceiverPhone)
    TextView tvReceiverPhone;
    @BindView(R.id.tvReceiverAddress)
    TextView tvReceiverAddress;
    @BindView(R.id.tvOrderCode)
    TextView tvOrderCode;
    @BindView(R.id.tvCopy)
    TextView tvCopy;
    @BindView(R.id.rvGoodsList)
    RecyclerView rvGoodsList;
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
    @BindView(R.id.btnConnectService)
            LinearLayout btnConnectService;
    @BindView(R.id.itemBottom)
    //物流相关
            LinearLayout itemBottom;
    @BindView(R.id.ivCall)
    ImageView ivCall;
    @BindView(R.id.ivMessage)
    ImageView ivMessage;
    @BindView(R.id.btnSeeData)
    Button btnSeeData;
    @BindView(R.id.rlReceiver)
    RelativeLayout rlReceiver;

    /**
     * Created with no items in intiAdapter; bindData replaces its list with the order's goods.
     */
    private SaleOrderDetailAdapter goodsAdapter;
    /**
     * Null until requestData gets a successful reply; the copy button checks for this, while
     * onViewClicked reads it directly.
     */
    private OrderDetail orderDetail;

    public static void start(Context context, String id) {
        Intent starter = new Intent(context, SaleOrderDetailActivity.class);
        // requestData reads the order id back under this same key, so callers must go through
        // start or use this key.
        starter.putExtra("com.pelrebex.sanguo.personal.one", id);
        context.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TakePhoto.getInstance().initTakePhoto(savedInstanceState);
        getCustomToolbar().enableBackButton();
        getCustomToolbar().setBackgroundResource(R.color.bg_black);
        setTitle("订单详情");
        // The adapter must exist before requestData, because bindData in the reply calls
        // setNewData on it.
        intiAdapter();
        requestData();

        /**
         * 复制订单号
         */
        tvCopy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Ignores taps made before the order has loaded.
                if (orderDetail == null) {
                    return;
                }
                // 获得系统剪切板
                ClipboardManager clipboard = (ClipboardManager)
                        getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
                ClipData clipdata = ClipData.newPlainText(null, orderDetail.getName());
                // 把数据集设置（复制）到剪切板
                clipboard.setPrimaryClip(clipdata);
                ToastUtils.toastShort("复制成功");
            }
        });
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the returned view is handed back to the base class as the
        // activity's content.
        View root = inflater.inflate(R.layout.act_sale_order_detail, null);

        return root;
    }

    private void requestData() {
        String orderId = getIntent().getStringExtra("com.pelrebex.sanguo.personal.one");
        String token = AccountManager.getTokenInfo().getAccessToken();
        // Shows the empty-refreshing state while the request is in flight; it becomes DATA only
        // after a successful bind, or the network-error state in onError.
        setState(CompState.EMPTY_REFRESHING);
        OkGo.<String>get(UrlCenter.SALES_ORDER_DETAIL)
                .headers("token", token)
                .params("orderId", orderId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String response, Call call, Response response1) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            // When success is false, the current state is kept and only the
                            // server's msg text is shown; a malformed body is only logged.
                            if (obj.getBoolean("success")) {
                                String data = obj.getString("data");
                                // Stored before binding so the click handlers can use it.
                                orderDetail = JsonUtil.getBean(data, OrderDetail.class);
                                bindData(orderDetail);
                                setState(CompState.DATA);
                            } else {
                                ToastUtils.toastShort(obj.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        setState(CompState.EMPTY_INVALID_NEWWORK);
                    }
                });

    }

    private void bindData(OrderDetail order) {
        btnConnectService.setVisibility(View.GONE);

        List<OrderDetail.IndentListBean> list = order.getIndentList();
        goodsAdapter.setNewData(list);
        String status = order.getDealStatusStr();
        // The status text comes from dealStatusStr when it is non-empty. Otherwise it is "交易成功"
        // when statusStr is "已完成", and statusStr as is in every other case. Gift orders (buyType
        // "k" and orderType "giftorder") get the "送礼订单状态:" prefix instead of "订单状态:". When buyType
        // or orderType is null, no branch sets the text.
        if (!TextUtils.isEmpty(status)) {
            if (order.getBuyType() != null && order.getOrderType() != null) {
                if (order.getBuyType().equals("k") && order.getOrderType().equals("giftorder")) {
                    tvOrderStatus.setText("送礼订单状态:" + status);
                } else {
                    tvOrderStatus.setText("订单状态:" + status);
                }
            }

        } else if (TextUtils.equals("已完成", order.getStatusStr())) {
            //已完成 转换为交易成功
            if (order.getBuyType() != null && order.getOrderType() != null) {
                if (order.getBuyType().equals("k") && order.getOrderType().equals("giftorder")) {
                    tvOrderStatus.setText("送礼订单状态:" + "交易成功");
                } else {
                    tvOrderStatus.setText("订单状态:" + "交易成功");

                }
            }
        } else {
            if (order.getBuyType() != null && order.getOrderType() != null) {
                if (order.getBuyType().equals("k") && order.getOrderType().equals("giftorder")) {
                    tvOrderStatus.setText("送礼订单状态:" + order.getStatusStr());
                } else {
                    tvOrderStatus.setText("订单状态:" + order.getStatusStr());

                }
            }
        }
        // Gift orders hide the receiver block; if either type field is null, its visibility is
        // left unchanged.
        if (order.getBuyType() != null && order.getOrderType() != null) {
            if (order.getBuyType().equals("k") && order.getOrderType().equals("giftorder")) {
                rlReceiver.setVisibility(View.GONE);
            } else {
                rlReceiver.setVisibility(View.VISIBLE);

            }
        }
        tvBuyerName.setText(order.getBuyerName());
        IML.loadUserHead(this, ivBuyerIcon, order.getBuyerHeadUrl());
        tvBuyerDate.setText(TimeUtils.long2DataDay(order.getCreateTime()));
        tvReceiverName.setText(order.getReceiver());
        tvReceiverPhone.setText(order.getReceiverPhone());
        // The town is skipped when empty, and the parts are joined with no separator: province
        // "A", city "B", an empty town and address "C" give "ABC".
        tvReceiverAddress.setText(order.getProvince() + order.getCity() + (StringUtil.isEmpty(order.getTown()) ? "" : order.getTown()) + order.getAddress());
        tvOrderCode.setText("订单号: " + order.getName());
        // Every amount uses the product_price format except the discount, which uses
        // commit_discount.
        tvProductPrice.setText(getString(R.string.product_price, order.getTotalPrice()));
        tvFreight.setText(getString(R.string.product_price, order.getFreight()));
        tvFavorable.setText(getString(R.string.commit_discount, order.getDiscountAmount()));
        tvOrderPrice.setText(getString(R.string.product_price, order.getFinalAmount()));
        tvPayAmount.setText(getString(R.string.product_price, order.getPaymentAmount()));

        String remark = order.getBuyerRemark();
        if (TextUtils.isEmpty(remark)) {
            tvMark.setText("暂无留言");
        } else {
            tvMark.setText(remark);
        }
        tvDelivery.setText(order.getExpressCompany());

        String payType = order.getPayType();

        // Pay type codes: "1" shows WeChat Pay, "2" shows Alipay, and anything else, including
        // null, shows "暂无".
        if (TextUtils.equals(payType, "1")) {
            tvPayType.setText("微信支付");
        } else if (TextUtils.equals(payType, "2")) {
            tvPayType.setText("支付宝支付");
        } else {
            tvPayType.setText("暂无");
        }

        String invoiceName = order.getInvoiceName();
        // An empty invoice name means no invoice. "个人" marks a personal paper invoice, and any
        // other non-empty name is shown as a company invoice.
        if (TextUtils.isEmpty(invoiceName)) {
            tvInvoiceInfo.setText("不要发票");
        } else {
            if (invoiceName.equals("个人")) {
                tvInvoiceInfo.setText(getResources().getString(R.string.invoice_paper) + "(个人)");
            } else {
                tvInvoiceInfo.setText(getResources().getString(R.string.invoice_paper) + "(单位)");
            }
        }

        tvOrderCreateDate.setText("创建时间:" + TimeUtils.Long2StringDate(order.getCreateTime()));
        // A pay time of 0 is treated as absent, so the row keeps its layout visibility; otherwise
        // it is shown with the formatted time.
        if (order.getPayTime() != 0) {
            tvOrderPayDate.setVisibility(View.VISIBLE);
            tvOrderPayDate.setText("支付时间:" + TimeUtils.Long2StringDate(order.getPayTime()));
        }
        if (order.getFinishTime() != 0) {
            tvOrderFinishDate.setVisibility(View.VISIBLE);

            //需要判断是否是交易成功
            String s = tvOrderStatus.getText().toString();
            String str = s.substring(s.length() - 4, s.length());
            if (str.equals("交易成功")) {
                tvOrderFinishDate.setText("收货时间:" + TimeUtils.Long2StringDate(order.getFinishTime()));
            } else {
                tvOrderFinishDate.setText("关闭时间:" + TimeUtils.Long2StringDate(order.getFinishTime()));
            }

        }
        /**
         * 有物流信息就显示物流
         */
        if (TextUtils.isEmpty(order.getExpressNumber())) {
            itemBottom.setVisibility(View.GONE);
        } else {
            itemBottom.setVisibility(View.VISIBLE);
        }

    }

    private void intiAdapter() {
        goodsAdapter = new SaleOrderDetailAdapter(this, null);
        rvGoodsList.setAdapter(goodsAdapter);
        // Adds a divider of size 2 between goods rows.
        rvGoodsList.addItemDecoration(new VDivideDecoration.Builder().size(2).color(0xfff5f5f5).build());
    }


    @OnClick({R.id.btnSeeData, R.id.btnLogistics, R.id.ivCall, R.id.ivMessage})
    public void onViewClicked(View view) {
        // Every case reads orderDetail, so these clicks assume the order has loaded.
        switch (view.getId()) {

            case R.id.btnSeeData:
                // Opens the buyer's fan detail page, passing buyerId under the key "fansId".
                startActivity(new Intent(this, FansDetailsActivity.class).putExtra("fansId", orderDetail.getBuyerId()));
                break;
            case R.id.btnLogistics:
                String orderId = orderDetail.getId();
                String expressOrder = orderDetail.getExpressNumber();
                String company = orderDetail.getExpressCompany();
                // The first goods item's image is passed as the logistics picture, so the goods
                // list must have at least one entry.
                String image = orderDetail.getIndentList().get(0).getTradeGoodImgUrl();
                ExpressUtil.Companion.startSaleExpress(this, orderDetail.getName(), orderId, expressOrder, company, image, "");
                break;
            case R.id.ivCall:
                // ivCall and ivMessage both pass the buyer's mobile to IntentUtil.call and differ
                // only in action and scheme: ACTION_CALL with "tel:" here, ACTION_SENDTO with
                // "smsto:" below.
                IntentUtil.call(this, Intent.ACTION_CALL, "tel:", orderDetail.getBuyerMobile());
                break;
            case R.id.ivMessage:
                IntentUtil.call(this, Intent.ACTION_SENDTO, "smsto:", orderDetail.getBuyerMobile());
                break;
        }
    }

}
