/*
 * Shows a paged list of a shop's sale orders in a pull-to-refresh RecyclerView, filtered by the
 * mode given to newInstance and, when present, by a buyer id. onCreateView reads the arguments,
 * wires the adapter and sends the first request. Header refresh clears mData and restarts from
 * page 1, while footer refresh asks for the page held in pageNo. Each successful response appends
 * its orderList to mData, notifies the adapter and advances pageNo, and setState switches between
 * the empty, refreshing, network-error and data views. The static status method turns an order's
 * status, settlement status and order status code into a label and colour on a TextView.
 */
package com.pelrebex.sanguo.personal.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.common.http.MyHttpRequest;
import com.pelrebex.sanguo.personal.activity.SaleOrderDetailActivity;
import com.pelrebex.sanguo.personal.adapter.HDividerDecoration;
import com.pelrebex.sanguo.personal.adapter.OrdersAdapter;
import com.pelrebex.sanguo.personal.adapter.RecyclerViewAdapter;
import com.pelrebex.sanguo.personal.bean.Order;
import com.pelrebex.sanguo.personal.http.PersonalStringRequestListener;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.pelrebex.sanguo.personal.utils.ViewUtils;
import com.pelrebex.sanguo.personal.widget.refreshlayout.RefreshLayout;
import com.briraria.android.baseuicomponent.CompState;
import com.briraria.android.framework.httprequest.UrlParams;
import com.briraria.android.frameworkbase.utils.JsonUtil;
import com.briraria.android.frameworkbase.utils.SLog;
import com.briraria.android.frameworkbase.utils.StringUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SaleOrdersFragment extends BasePersonalFragment implements
        RefreshLayout.OnRefreshListener,
        RecyclerViewAdapter.OnItemClickListener {

    /**
     * These values serve two roles: as the mode picked in getOrderStatus (only 0, 1, 2, 5 and 100
     * are mapped there) and as the orderStatus codes that status() turns into labels.
     */
    public static final int ALL = 0;//	全部
    public static final int PENDING_PAY = 1;//	待付款
    public static final int TO_BE_DELIVERED = 2;//	待发货
    public static final int REFUND_APPLICATION = 3;//	退款申请
    public static final int TO_BE_RECEIVED = 5;//	待收货
    public static final int RETURN_APPLICATION = 6;//	退货申请
    public static final int RETURNS = 7;//	退货中
    public static final int REFUNDED = 8;//	已退货退款
    public static final int RETURNED = 9;//	已退货退款
    public static final int RECEIVED = 10;//	已收货
    public static final int CANCELLED = 11;//	已取消
    public static final int TO_BE_EVALUATED = 12;//	待评价
    public static final int COMPLETED = 13;
    public static final int AFTER_SALE = 100;//	售后
    public static final int REFUNDING = 14;//	退款中
    public static final int PRE_SELL_DELIVERED = 20;//	预售待付尾款
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.rfl_list)
    RefreshLayout rflList;
    private MyHttpRequest mRequest;
    private OrdersAdapter mOrdersAdapter;
    /**
     * Request filter derived from mode by getOrderStatus; it is not sent when mode is ALL.
     */
    private String mOrderStatus;
    private String TAG = "SaleOrdersFragment";
    ArrayList<Order> mData = new ArrayList<>();
    /**
     * Number of the next page to request; it starts at 1 and only a parsed, non-null response
     * advances it.
     */
    private int pageNo = 1;
    private int pageSize = 15;
    private int mode;
    //是否是首次加载
    private boolean mRequestFirst = true;
    private String fansId;

    public SaleOrdersFragment() {
        super(1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The argument keys must match those written in newInstance, and getArguments() is
        // expected to be set by it.
        mode = getArguments().getInt("com.pelrebex.sanguo.personal.one");
        fansId = getArguments().getString("fansId");
        // initView runs before initData so that mOrdersAdapter exists before any response reaches
        // onSuccesss.
        initView();
        initData();
        return view;
    }

    @Override
    public View createEmptyView(LayoutInflater inflater) {
        TextView view = new TextView(inflater.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.mipmap.ic_no_order);
        view.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        view.setCompoundDrawablePadding(ViewUtils.dip2px(20));
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        view.setLineSpacing(1.5f,1.5f);
        view.setLayoutParams(params);
        view.setBackgroundColor(0xffffffff);
        view.setPadding(0, ViewUtils.dip2px(130), 0, 0);
        view.setTextColor(0xff000000);
        view.setTextSize(16);
        view.setText("还没有订单，快去分享店铺,\n 利润就来啦!");
        return view;
    }

    /**
     * The request helper is created once here and reused by every later refresh.
     */
    private void initData() {
        mRequest = new MyHttpRequest(getContext());
        requestData();
    }

    private void requestData() {
        if (mRequestFirst) {
            mRequestFirst = false;
        }

        UrlParams urlParams = new UrlParams();
        urlParams.put("shopId", AccountManager.getCurrentAccount().getId());
        // Must run before the status parameter is read so that mOrderStatus reflects the current
        // mode.
        getOrderStatus();
        //全部订单不用回传orderStatus
        if (mode != 0) {
            urlParams.put("status", mOrderStatus);
        }

        if (!StringUtil.isEmpty(fansId)) {
            urlParams.put("buyerId", fansId);
        }
        // Paging values are sent as strings; for example, the third footer load after a fresh
        // start sends pageNum "3" with pageSize "15".
        urlParams.put("pageNum", "" + pageNo);
        urlParams.put("pageSize", "" + pageSize);

        setState(CompState.EMPTY_REFRESHING);
        mRequest.get(UrlCenter.SALES_ORDER_LIST, urlParams, new PersonalStringRequestListener<String>() {


            @Override
            public void showProgress(Context context) {
            }

            @Override
            public void hideProgress() {
                // Stops whichever indicator started this request, either the pull-down header or
                // the load-more footer.
                if (rflList != null && rflList.isHeaderRefreshing()) {
                    rflList.setHeaderRefreshing(false);
                }

                if (rflList != null && rflList.isFooterRefreshing()) {
                    rflList.setFooterRefreshing(false);
                }

            }

            @Override
            public void onFailure(int i, String s) {
                SLog.e(s);
                // A failure on the first page leaves nothing to show, so the network-error view
                // replaces the list; on later pages the loaded orders stay visible and only a
                // toast reports the error.
                if (pageNo == 1) {
                    setState(CompState.EMPTY_INVALID_NEWWORK);
                } else {
                    setState(CompState.DATA);
                    ToastUtils.toastShort("网络错误");
                }
            }

            @Override
            public void onSuccesss(String s) {
                if (isDestroyed) {
                    return;
                }
                Log.e(TAG, s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONObject data = jsonObject.getJSONObject("data");
                    String orderList = data.getString("orderList");
                    // On the first page, an orderList text shorter than 6 characters, such as "[]"
                    // of length 2, is treated as no orders; on later pages the same text falls
                    // through and adds nothing.
                    if (orderList.length() < 6 && pageNo == 1) {
                        setState(CompState.EMPTY);
                        return;
                    }
                    ArrayList<Order> list = JsonUtil.getBeanList(orderList, Order.class);
                    // A null parse result returns without changing pageNo or the view state.
                    if (list == null) {
                        return;
                    }
                    // Appends rather than replaces, so successive footer loads extend the list;
                    // only onHeaderRefresh clears it.
                    mData.addAll(list);
                    mOrdersAdapter.notifyDataSetChanged();
                    pageNo++;
                    Log.e(TAG, "data : --- " + s);
                    setState(CompState.DATA);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed response shows the empty view, even when earlier pages were
                    // already loaded.
                    setState(CompState.EMPTY);
                }
            }
        });


    }

    /**
     * Maps mode to the server's status keyword, for example TO_BE_RECEIVED (5) gives "receive";
     * modes with no case leave mOrderStatus unchanged.
     */
    private void getOrderStatus() {
        switch (mode) {
            case ALL:
                //全部订单的状态为空
                mOrderStatus = "";
                break;
            case PENDING_PAY:
                mOrderStatus = "pay";
                break;
            case SaleOrdersFragment.TO_BE_RECEIVED:
                mOrderStatus = "receive";
                break;
            case SaleOrdersFragment.TO_BE_DELIVERED:
                mOrderStatus = "ship";
                break;
            case SaleOrdersFragment.AFTER_SALE:
                mOrderStatus = "refund";
                break;
        }
    }

    private void initView() {
        rflList.setOnRefreshListener(this);
        mOrdersAdapter = new OrdersAdapter(getActivity());
        mOrdersAdapter.setData(mData);
        mOrdersAdapter.setOnItemClickListener(this);
        rvList.setAdapter(mOrdersAdapter);
        // Adds a 20-unit light grey gap between order cards.
        rvList.addItemDecoration(new HDividerDecoration.Builder().color(0xfff5f5f5).size(20).build());
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.act_list_refresh, null);
        return view;
    }

    @Override
    public void onHeaderRefresh() {
        // Resets paging and the list before requesting, so the reload starts again from page 1
        // with an empty list.
        pageNo = 1;
        mRequestFirst = true;
        mData.clear();
        requestData();
    }

    @Override
    public void onFooterRefresh() {
        // Requests the page in pageNo, which the last successful load already advanced.
        requestData();
    }


    @Override
    public void onItemClick(View view, int position) {
        // The position indexes mData, the same list the adapter was given in initView.
        SaleOrderDetailActivity.start(getActivity(), mData.get(position).getId());
    }

    @Override
    public boolean onItemLongClick(View view, int position) {
        return false;
    }

    @Override
    public void onReload() {
        // Shows the header indicator first so that hideProgress clears it when the reload
        // finishes.
        rflList.setHeaderRefreshing(true);
        onHeaderRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Writes the arguments that onCreateView reads; buyerId may be null or empty to list all
     * buyers.
     */
    public static SaleOrdersFragment newInstance(int mode, String buyerId) {
        Bundle bundle = new Bundle();
        SaleOrdersFragment fragment = new SaleOrdersFragment();
        bundle.putInt("com.pelrebex.sanguo.personal.one", mode);
        bundle.putString("fansId", buyerId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Checks run in priority order: status "0" or "1" wins first, then a settleStatus of "3" or
     * "1"/"2", then status "2", and only then orderStatus. For example, status "2" with
     * settleStatus "3" shows the settled label in green, not transaction success.
     */
    public static void status(TextView tvOrder, int orderStatus,String settleStatus,String status) {
        // Brown is the default colour; only the settlement branches override it with green or red.
        tvOrder.setTextColor(tvOrder.getResources().getColor(R.color.bg_brown));
        if(TextUtils.equals("0",status)){
            tvOrder.setText("交易关闭");
        }else if(TextUtils.equals("1",status)){
            tvOrder.setText("交易失败");
        }else {
            // 结算状态优先于订单状态显示
            if (!StringUtil.isEmpty(settleStatus)) {
                if (TextUtils.equals("3", settleStatus)) {
                    tvOrder.setText("已结算");
                    tvOrder.setTextColor(Color.GREEN);
                    return;
                }
                if (TextUtils.equals("1", settleStatus) || TextUtils.equals("2", settleStatus)) {
                    tvOrder.setText("待结算");
                    tvOrder.setTextColor(Color.RED);
                    return;
                }
            }
            if (TextUtils.equals("2", status)) {
                tvOrder.setText("交易成功");
                return;
            }
            switch (orderStatus) {
                case SaleOrdersFragment.CANCELLED:
                    tvOrder.setText("交易关闭");
                    break;
                case SaleOrdersFragment.TO_BE_DELIVERED:
                    tvOrder.setText("待发货");
                    break;
                case SaleOrdersFragment.PRE_SELL_DELIVERED:
                    tvOrder.setText("待支付尾款");
                    break;
                case SaleOrdersFragment.TO_BE_EVALUATED:
                case SaleOrdersFragment.COMPLETED:
                    // A null or unknown settleStatus counts as unsettled here. For example,
                    // COMPLETED with null settleStatus shows the pending label in red.
                    switch (settleStatus == null ? "" : settleStatus) {
                        case "3":
                            tvOrder.setText("已结算");
                            tvOrder.setTextColor(Color.GREEN);
                            break;
                        default:
                            tvOrder.setText("待结算");
                            tvOrder.setTextColor(Color.RED);
                            break;
                    }
                    break;
                case SaleOrdersFragment.TO_BE_RECEIVED:
                    tvOrder.setText("待收货");
                    break;
                case SaleOrdersFragment.REFUND_APPLICATION:
                    tvOrder.setText("退款申请");
                    break;
                case SaleOrdersFragment.REFUNDING:
                    tvOrder.setText("退款中");
                    break;
                case SaleOrdersFragment.RETURN_APPLICATION:
                    tvOrder.setText("退货申请");
                    break;
                case SaleOrdersFragment.RETURNS:
                    tvOrder.setText("退货中");
                    break;
                case SaleOrdersFragment.RETURNED:
                case SaleOrdersFragment.REFUNDED:
                    tvOrder.setText("已退货退款");
                    break;
                case SaleOrdersFragment.RECEIVED:
                    tvOrder.setText("已收货");
                    break;
                case SaleOrdersFragment.PENDING_PAY:
                    tvOrder.setText("待付款");
                    break;
                // Codes with no case, such as AFTER_SALE or ALL, show the unknown-status label.
                default:
                    tvOrder.setText("未知状态");
                    break;
            }
        }
    }
}
