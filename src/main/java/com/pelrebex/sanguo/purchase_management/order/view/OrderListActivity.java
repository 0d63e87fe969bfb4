/*
 * Presents purchase orders in a tabbed pager, one page per order status. onCreate sets up back
 * navigation and the title. init then builds five OrderAllFragment pages, each for a different
 * OrderStatus, hands them to an adapter and links the pager to the tab strip.
 */
package com.pelrebex.sanguo.purchase_management.order.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.purchase_management.order.OrderStatus;
import com.pelrebex.sanguo.purchase_management.order.view.adapter.OrderListFragmentAdapter;
import com.google.android.material.tabs.TabLayout;
import com.briraria.android.baseuicomponent.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 进货订单列表页面
 */
public class OrderListActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager_order_list)
    ViewPager viewPagerOrderList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableBackButton();
        setTitle("进货订单");
        // init dereferences tabLayout and viewPagerOrderList, so both must already be bound when
        // it runs.
        init();
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_purchase_orders, parent, false);
    }

    private void init() {
        List<Fragment> fragments = new ArrayList<>();

        // 为每个标签页创建Fragment
        OrderAllFragment frag0 = OrderAllFragment.newInstance(OrderStatus.ALL_ORDER);
        OrderAllFragment frag1 = OrderAllFragment.newInstance(OrderStatus.WAIT_PAYMENT_ORDER);
        OrderAllFragment frag2 = OrderAllFragment.newInstance(OrderStatus.WAIT_SEND_ORDER);
        OrderAllFragment frag3 = OrderAllFragment.newInstance(OrderStatus.WAIT_RECEIVE_ORDER);
        OrderAllFragment frag4 = OrderAllFragment.newInstance(OrderStatus.WAIT_EVALUATE);

        // List order is tab order: index 0 is the ALL_ORDER page and index 4 is the WAIT_EVALUATE
        // page.
        fragments.add(frag0);
        fragments.add(frag1);
        fragments.add(frag2);
        fragments.add(frag3);
        fragments.add(frag4);

        // With five pages no page is more than four away from another, so a limit of 5 keeps all
        // five fragments alive instead of destroying distant ones on swipe.
        viewPagerOrderList.setOffscreenPageLimit(5);

        // 给ViewPager设置适配器
        OrderListFragmentAdapter fragmentAdapter = new OrderListFragmentAdapter(this, getSupportFragmentManager(), fragments);
        viewPagerOrderList.setAdapter(fragmentAdapter);

        // Called after setAdapter so the tabs are built from the adapter's pages and titles; it
        // replaces any tabs already in the layout.
        tabLayout.setupWithViewPager(viewPagerOrderList);
    }
}
