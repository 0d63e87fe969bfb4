/*
 * Shows the orders of one status as a list that can be refreshed or extended. newInstance turns an
 * integer status into a string key and stores it in the arguments. onResume reads the key back
 * and, on the first resume only, builds an OrderTypeManager from it. It then attaches that
 * manager's adapter to the RecyclerView and registers the refresh and load-more listeners.
 * showOrderList either appends a page to that adapter or replaces its whole list.
 */
package com.pelrebex.sanguo.purchase_management.order.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.purchase_management.order.OrderTypeManager;
import com.pelrebex.sanguo.purchase_management.order.presenter.IOrderListPresenter;
import com.briraria.android.baseuicomponent.fragment.BaseFragment;

import java.util.List;

public class OrderListFragment extends BaseFragment implements IOrderListView, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recyclerOrders)
    RecyclerView recyclerOrders;
    @BindView(R.id.tvTest)
    TextView tvTest;

    /**
     * Taken from mOrderTypeManager and null until the first onResume, so showOrderList must not
     * run before then.
     */
    private BaseQuickAdapter mOrderListAdapter;
    private OrderTypeManager mOrderTypeManager;

    IOrderListPresenter presenter;

    /**
     * The key goes into the arguments bundle, which the framework keeps when it recreates the
     * fragment, so onResume can read it back.
     */
    public static OrderListFragment newInstance(int orderType) {
        OrderListFragment orderListFragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("order_type", getOrderType(orderType));
        orderListFragment.setArguments(bundle);
        return orderListFragment;
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_list, parent, false);
    }

    @Override
    public void onResume() {
        String orderType = getArguments().getString("order_type");
        // The null check makes this setup run once per fragment instance; later resumes only
        // update the label below.
        if (mOrderTypeManager == null) {
            mOrderTypeManager = new OrderTypeManager(orderType);
            mOrderListAdapter = mOrderTypeManager.getOrderAdapter();
            LinearLayoutManager orderListLayoutManager = new LinearLayoutManager(getContext());
            recyclerOrders.setLayoutManager(orderListLayoutManager);
            recyclerOrders.setAdapter(mOrderListAdapter);
            swipeLayout.setOnRefreshListener(this);
            mOrderListAdapter.setOnLoadMoreListener(this);
        }

        tvTest.setText(orderType);

        super.onResume();
    }

    @Override
    public void showOrderList(List list, boolean isLoadMore) {
        // True appends the page after the rows already shown; false replaces the adapter's data,
        // as for a first load or a refresh.
        if (isLoadMore) {
            mOrderListAdapter.addData(list);
        } else {
            mOrderListAdapter.setNewData(list);
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMoreRequested() {
    }

    /**
     * Maps 1, 2 and 3 to their status keys, so 3 gives "wait_receive"; every other int, including
     * 0 and negatives, falls to "all_order".
     */
    private static String getOrderType(int orderType) {
        String type;
        switch (orderType) {
            case 1:
                type = "wait_payment";
                break;
            case 2:
                type = "wait_send";
                break;
            case 3:
                type = "wait_receive";
                break;
            default:
                type = "all_order";
        }
        return type;
    }
}
