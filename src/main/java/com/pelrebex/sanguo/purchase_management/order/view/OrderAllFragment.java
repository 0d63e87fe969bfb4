/*
 * Shows a paged list of purchase orders filtered by a status code, and turns taps on each order
 * into screens or server calls. getData fetches 10 orders per page with the account token and
 * passes the parsed list to fillData, which either replaces or appends the adapter's data and
 * advances PAGE_NUM. Swipe refresh, onResume and each successful updateOrder restart at page 1,
 * while load-more asks for the next page. A tap on a row opens the order detail. The three action
 * buttons are dispatched by their current label to cancel, delete, confirm, pay, refund, return,
 * review, tracking or buy-again flows. The views these calls touch are bound in createDataView and
 * cleared in onDestroyView.
 */
package com.pelrebex.sanguo.purchase_management.order.view;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.RequestParam;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.common.utils.TimeUtils;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.pelrebex.sanguo.personal.utils.ViewUtils;
import com.pelrebex.sanguo.purchase_management.order.model.Order;
import com.pelrebex.sanguo.purchase_management.order.model.OrderListVo;
import com.pelrebex.sanguo.purchase_management.order.model.Payment;
import com.pelrebex.sanguo.purchase_management.order.view.adapter.AllOrderAdapter2;
import com.pelrebex.sanguo.purchase_management.utils.ExpressUtil;
import com.pelrebex.sanguo.purchase_management.utils.TextUtil;
import com.pelrebex.sanguo.purchase_management.widgets.dialog.SimpleDialog;
import com.pelrebex.sanguo.purchase_management.widgets.dialog.SingleButtonDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.briraria.android.baseuicomponent.CompState;
import com.briraria.android.baseuicomponent.fragment.BaseFragment;
import com.briraria.android.frameworkbase.utils.GsonUtils;
import com.briraria.android.frameworkbase.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own refresh and load-more listener, so both the swipe gesture and reaching the
 * list's end lead into getData.
 */
public class OrderAllFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Starts with an empty list in initAdapter and is later filled only through fillData.
     */
    private AllOrderAdapter2 mAdapter;
    /**
     * The 1-based number of the next page to request. It is reset to 1 on refresh and resume, and
     * fillData advances it only when a page actually returns orders.
     */
    private int PAGE_NUM = 1;
    /**
     * Read once in onCreate and sent as the "token" header on every request this fragment makes.
     */
    private String token;
    /**
     * The status filter from the fragment arguments, 0 when none was given; getData maps it to the
     * server's status string.
     */
    private int ORDER_STATUS = 0;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recyclerOrders)
    RecyclerView recyclerOrders;
    /**
     * Holds the bindings made in createDataView so that onDestroyView can clear the view fields.
     */
    Unbinder mUnbinder;

    /**
     * Stores the code under "order_status_code", the same key onCreate reads back into
     * ORDER_STATUS.
     */
    public static OrderAllFragment newInstance(int order_status_code) {
        OrderAllFragment fragment = new OrderAllFragment();
        Bundle args = new Bundle();
        args.putInt("order_status_code", order_status_code);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        token = AccountManager.getTokenInfo().getAccessToken();
        if (getArguments() != null) {
            // The default of 0 also applies when arguments exist but the key is absent.
            ORDER_STATUS = getArguments().getInt("order_status_code", 0);
        }
    }

    @Override
    public View createDataView(
            LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_list_temp, container, false);
        // Binding must come before initAdapter, which uses both recyclerOrders and swipeLayout.
        mUnbinder = ButterKnife.bind(this, view);
        initAdapter();
        return view;
    }

    /**
     * Counts successful add-to-cart replies in doBuyAgain.
     */
    private int index;

    private void initAdapter() {
        List<Order> list = new ArrayList<>();
        mAdapter = new AllOrderAdapter2(getActivity(), list);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerOrders.setLayoutManager(layoutManager);
        recyclerOrders.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this);
        swipeLayout.setOnRefreshListener(this);
        // A tap anywhere on a row opens the detail screen for that order's id.
        recyclerOrders.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                Order order = mAdapter.getData().get(position);
                if (order != null) {
                    String orderId = order.getId();
                    OrderDetailActivity.start(getActivity(), orderId);
                }
            }
        });
        // Handles taps on the buttons inside a row. The action is chosen first by the button slot
        // id and then by the button's current text, so one slot can carry several different
        // actions.
        recyclerOrders.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                List<Order> data = mAdapter.getData();
                // Stops early when the adapter holds no data, before data.get(position) is
                // reached.
                if (data == null || data.size() == 0) {
                    return;
                }

                Order item = data.get(position);
                // These values are computed once for whichever button was pressed. orderListStr
                // carries the order's items as JSON to the after-sale and return screens.
                String time = TimeUtils.Long2StringDate(item.getCreateTime());
                String orderId = item.getId();
                String orderType = item.getOrderType();
                String orderListStr = JsonUtil.toJson(item.getOrderListVos());
                switch (id) {
                    case R.id.btn_1:
                        String btn1Name = ((Button) view).getText().toString();
                        if (TextUtils.equals("取消订单", btn1Name)) {
                            // Orders whose type is not "normal" get a warning that the deposit
                            // will not be refunded.
                            String content = orderType.equals("normal") ? "确定取消该订单？" : "取消预售订单,定金将不予退回\n是否确定取消该订单？";
                            SimpleDialog.show(getActivity(),
                                    new SimpleDialog.SimpleContent("提示", content, getString(R.string.no), getString(R.string.yes)),
                                    new SimpleDialog.OnDialogListener() {
                                        @Override
                                        public void onConfirm() {
                                            updateOrder(UrlCenter.CANCEL_ORDER, orderId, orderType, "取消订单");
                                        }

                                        @Override
                                        public void onCancel() {
                                        }
                                    });
                        } else if (TextUtils.equals("申请退款", btn1Name)) {
                            // Presell refunds ask for confirmation first because the deposit is
                            // kept; any other order type opens the after-sale screen directly.
                            if (TextUtils.equals("presell", item.getOrderType())) {
                                SimpleDialog.show(getActivity(),
                                        new SimpleDialog.SimpleContent("提示", "申请退款，定金将不予退回\n是否确认申请退款？", getString(R.string.no), getString(R.string.yes)),
                                        new SimpleDialog.OnDialogListener() {
                                            @Override
                                            public void onConfirm() {
                                                AfterMarketActivity.starter(getActivity(), orderId, orderType, orderListStr, 2, true, false, item.getStatusName());
                                            }

                                            @Override
                                            public void onCancel() {
                                            }
                                        });
                            } else {
                                AfterMarketActivity.starter(getActivity(), orderId, orderType, orderListStr, 2, true, false, item.getStatusName());
                            }
                        } else if (TextUtils.equals("查看物流", btn1Name)) {
                            // Uses the first item's image, so it relies on the order having at
                            // least one item.
                            ExpressUtil.Companion.startSaleExpress(getContext(), item, item.getOrderListVos().get(0).getPurGoodsImgUrl(), UrlCenter.GET_STOCK_EXPRESS_NUM);

                        } else if (TextUtils.equals("删除订单", btn1Name)) {
                            SimpleDialog.show(getActivity(),
                                    new SimpleDialog.SimpleContent("提示", "确定删除该订单？", getString(R.string.cancel), getString(R.string.ok)),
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
                        String btn2Name = ((Button) view).getText().toString();
                        // Pay deposit, go pay and pay balance all open the pay screen, differing
                        // only in the amount picked by getWaitPayamount.
                        if (TextUtils.equals("支付定金", btn2Name) || TextUtils.equals("去付款", btn2Name) || TextUtils.equals("支付尾款", btn2Name)) {
                            double price = getWaitPayamount(item, btn2Name);

                            PayActivity.starter(getActivity(), orderId, price, time);
                        } else if (TextUtils.equals("确认收货", btn2Name)) {

                            // Confirming receipt is refused with a one-button notice while any
                            // item still has an open after-sale.
                            if (hasAfterSaleProduct(item)) {
                                SingleButtonDialog.show(getActivity(), new SingleButtonDialog.DialogContent("提示", "该订单有商品处于售后中,\n还不能确认收货。", "知道了"));
                            } else {
                                doConfirmReceipt(orderId, orderType);
                            }
                        } else if (TextUtils.equals("查看物流", btn2Name)) {
                            ExpressUtil.Companion.startSaleExpress(getContext(), item, item.getOrderListVos().get(0).getPurGoodsImgUrl(), UrlCenter.GET_STOCK_EXPRESS_NUM);

                        } else if (TextUtils.equals("再次购买", btn2Name)) {
                            doBuyAgain(item);
                        }
                        break;
                    case R.id.btn_3:
                        String btn3Name = ((Button) view).getText().toString();
                        // This label is matched against a string resource, whereas the other
                        // labels are matched against literals.
                        if (TextUtils.equals(getString(R.string.order_go_to_comment), btn3Name)) {
                            //商品评价
                            ProductEvaluateActivity.starter(getActivity(), item);
                        } else if (TextUtils.equals("申请退货", btn3Name)) {
                            //申请退货
                            ServiceSelectActivity.starter(getActivity(), orderId, orderType, orderListStr, true, false, item.getStatusName());
                        }

                        break;

                }

            }
        });
    }

    /**
     * Returns true when at least one item's first after-sale flow has a status containing none of
     * "success", "refuse", "cancel", "part_suc_refund" or "part_suc_return". For example, an item
     * whose first flow is "processing" makes it true, and one whose first flow is "cancel" leaves
     * it false. Items with no flow list do not count.
     */
    private boolean hasAfterSaleProduct(Order order) {
        List<OrderListVo> vos = order.getOrderListVos();
        boolean bool = false;
        for (OrderListVo vo : vos) {

            //这里是指 只要 该订单有任意一个商品  A)有售后单，B)该售后单的状态  非取消，非成功，非失败，非部分退款，非部分退货 时
            // 这种 时不能确认收货
            if (vo.getFlowList() == null) {
                continue;
            }

            //只有一种情况不能确认收货,不然恒等为 false
            String status = vo.getFlowList().get(0).getFlowStatus();//售后单状态
            vo.getFlowList().get(0).getAsType();//售后单类型
            // The check matches substrings, so any status that contains, for instance, "cancel"
            // counts as closed.
            if (!status.contains("success")
                    && !status.contains("refuse")
                    && !status.contains("cancel")
                    && !status.contains("part_suc_refund")
                    && !status.contains("part_suc_return")) {

                bool = true;
            }
        }
        return bool;
    }

    /**
     * Asks once more before confirming, because the dialog warns that no after-sale is possible
     * once the order completes.
     */
    private void doConfirmReceipt(String orderId, String orderType) {
        SimpleDialog.show(getActivity(),
                new SimpleDialog.SimpleContent("提示", "确定已收到商品?\n订单完成后不能申请售后。", getString(R.string.cancel), getString(R.string.ok)),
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


    @Override
    public void onResume() {
        super.onResume();
        //刷新
        PAGE_NUM = 1;
        // Reloads page 1 each time the fragment resumes, so the list reflects changes made on
        // other screens.
        getData(false);

    }

    /**
     * Picks the amount shown on the pay screen. Both deposit and balance use the first payment
     * whose status is "F". For example, if the second payment is the first with status "F" and
     * waits 80.0, then 80.0 is returned. Any other label uses the order's own waiting amount.
     */
    private double getWaitPayamount(Order order, String btnName) {

        double price;
        switch (btnName) {
            case "支付定金":
                List<Payment> paymentList = order.getPaymentList();
                for (Payment payment : paymentList) {
                    if (TextUtils.equals("F", payment.getPayStatus())) {
                        price = payment.getWaitpayAmount();
                        return price;
                    }
                }

            // If no payment has status "F", control falls through from the deposit case into this
            // one and then into default.
            case "支付尾款":
                List<Payment> paymentList1 = order.getPaymentList();
                for (Payment payment : paymentList1) {
                    if (TextUtils.equals("F", payment.getPayStatus())) {
                        price = payment.getWaitpayAmount();
                        return price;
                    }
                }
            default:
                price = order.getWaitpayAmount();

        }
        return price;
    }

    /**
     * Sends one order-state change (cancel, remove or confirm) with the order id and type. On
     * success it shows k followed by "成功" ("success") and reloads page 1; otherwise it shows the
     * server's msg.
     */
    private void updateOrder(String url, String orderId, String orderType, String k) {
        OkGo.<String>get(url)
                .headers("token", token)
                .params("orderId", orderId)
                .params("orderType", orderType)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject object = new JSONObject(s);
                            boolean aBoolean = object.getBoolean("success");
                            if (aBoolean) {
                                ToastUtils.toastShort(k + "成功");
                                // swipeLayout becomes null once the bindings are cleared, so this
                                // skips the reload when the reply arrives after the view is gone.
                                if (swipeLayout != null) {
                                    getData(false);
                                }
                            } else {
                                ToastUtils.toastShort(object.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.toastShort("网络不给力再试试吧");
                    }
                });


    }

    /**
     * Requests one page of 10 orders for the current status filter and shows the spinner until
     * onAfter. A non-load-more call first resets to page 1. PAGE_NUM is read again in the
     * callbacks, so those callbacks see the value as it is when the reply arrives.
     */
    private void getData(boolean isLoadMore) {

        if (!isLoadMore) {
            PAGE_NUM = 1;
        }
        swipeLayout.setRefreshing(true);
        RequestParam requestParam = new RequestParam();
        requestParam.add("status", TextUtil.getStringOrderStatus(ORDER_STATUS));
        requestParam.add("name", "");
        requestParam.add("orderType", "");
        requestParam.add("pageNo", PAGE_NUM);
        requestParam.add("pageSize", 10);
        // The filter is sent as a single JSON string in the modelJson parameter.
        String param = GsonUtils.object2String(requestParam);

        // Tagging with this fragment lets onDestroyView cancel the list requests that are still
        // pending.
        OkGo.<String>get(UrlCenter.PURCHASE_ORDER_LIST)
                .tag(this)
                .headers("token", token)
                .params("modelJson", param)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        try {
                            JSONObject object = new JSONObject(s);
                            // data and orderList are read before success is checked, so a reply
                            // lacking them goes to the catch block.
                            JSONObject dataJson = object.getJSONObject("data");
                            String orderList = dataJson.getString("orderList");
                            boolean aBoolean = object.getBoolean("success");
                            if (aBoolean) {
                                // DATA is set first, and EMPTY then overrides it when page 1 has
                                // no orders.
                                setState(CompState.DATA);
                                //第一页返回的列表字符串过短时视为没有订单
                                if (orderList.length() < 6 && PAGE_NUM == 1) {
                                    setState(CompState.EMPTY);
                                } else {
                                    ArrayList<Order> beanList = JsonUtil.getBeanList(orderList,Order.class);
                                    fillData(isLoadMore, beanList);

                                }

                            } else {
                                if (PAGE_NUM == 1)
                                    setState(CompState.EMPTY_INVALID_NEWWORK);
                                ToastUtils.toastShort(object.getString("msg"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A parse failure during load-more marks that load as failed; on other
                            // requests it shows the empty view.
                            if (isLoadMore) {
                                mAdapter.loadMoreFail();
                            } else {
                                setState(CompState.EMPTY);
                            }

                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.toastShort("网络不给力");
                        // Page 1 shows the network-error state. For later pages the list already
                        // loaded stays visible, and load-more is marked failed.
                        if (PAGE_NUM == 1) {
                            setState(CompState.EMPTY_INVALID_NEWWORK);
                        } else {
                            setState(CompState.DATA);
                            ToastUtils.toastShort("网络错误");
                            if (isLoadMore) {
                                mAdapter.loadMoreFail();
                            }
                        }
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                        // Runs after both success and error, so the spinner always stops.
                        swipeLayout.setRefreshing(false);
                    }
                });

    }

    /**
     * A non-empty page advances PAGE_NUM and is either appended or replaces the list. An empty
     * page turns load-more off and marks the end.
     */
    private void fillData(boolean loadmore, final List<Order> orderList) {
        if (orderList != null && orderList.size() > 0) {
            PAGE_NUM = PAGE_NUM + 1;
            if (loadmore) {
                // Appended items appear after a one-second delay, while loadMoreComplete below
                // runs at once.
                recyclerOrders.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.addData(orderList);
                    }
                }, 1000);

            } else {
                mAdapter.setNewData(orderList);
            }
        } else {
            // Load-more stays disabled until the adapter is re-enabled; nothing in this class
            // turns it back on.
            mAdapter.setEnableLoadMore(false);
            mAdapter.loadMoreEnd();
        }
        if (loadmore) {
            // Ends the load-more indicator for every load-more reply that reaches fillData, empty
            // or not.
            mAdapter.loadMoreComplete();
        }

    }

    @Override
    public View createEmptyView(LayoutInflater inflater) {
        TextView textView = new TextView(inflater.getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        textView.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(getActivity(), R.mipmap.ic_no_order), null, null);
        textView.setCompoundDrawablePadding(ViewUtils.dip2px(20));
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setLineSpacing(1.5f, 1.5f);
        textView.setLayoutParams(layoutParams);
        textView.setBackgroundColor(Color.WHITE);
        textView.setPadding(0, ViewUtils.dip2px(130), 0, 0);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(16);
        textView.setText("还没有订单,\n 快去下一单吧!");

        return textView;
    }

    @Override
    public void onRefresh() {
        // The spinner is cleared here, and getData turns it back on right away.
        swipeLayout.setRefreshing(false);
        PAGE_NUM = 1;
        getData(false);
    }

    @Override
    public void onLoadMoreRequested() {
        // Stops any refresh spinner and requests the page held in PAGE_NUM without resetting it.
        swipeLayout.setRefreshing(false);
        getData(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bindings are cleared before the tagged list requests are cancelled. Untagged
        // requests, such as those from updateOrder and doBuyAgain, can still reply afterwards.
        mUnbinder.unbind();
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Sends one add-to-cart request per item of the order, using each item's SKU id and its
     * starting quantity as the count. The requests run in parallel, and the success toast depends
     * on index.
     */
    private void doBuyAgain(Order item) {
        String userId = AccountManager.getCurrentAccount().getId();
        for (int i = 0; i < item.getOrderListVos().size(); i++) {
            String goodsId = item.getOrderListVos().get(i).getPurGoodsSkuId();
            int count = item.getOrderListVos().get(i).getStartNum();
            RequestParam requestParam = new RequestParam();
            requestParam.add("goodsId", goodsId);
            requestParam.add("userId", userId);
            requestParam.add("goodsCount", count);
            String queryString = GsonUtils.object2String(requestParam);

            OkGo.<String>get(UrlCenter.ADD_TO_CART)
                    .headers("token", token)
                    .params("queryJson", queryString)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                JSONObject object = new JSONObject(s);
                                boolean success = object.getBoolean("success");
                                if (success) {
                                    // The toast shows when index already equals the last item's
                                    // position; each other success just increments index.
                                    if (index == item.getOrderListVos().size() - 1)
                                        ToastUtils.toastShort("加入购物车成功");
                                    else
                                        index++;
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                        }

                    });
        }

    }
}
