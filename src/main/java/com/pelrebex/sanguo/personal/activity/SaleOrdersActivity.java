/*
 * Hosts five SaleOrdersFragment pages in a ViewPager linked to a TabLayout, each page created with
 * a different numeric code. The two start helpers launch the activity, and one of them also stores
 * a fansId extra. onCreate sets up the toolbar and title, then initData builds the fragments, the
 * adapter and the tab link.
 */
package com.pelrebex.sanguo.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.personal.fragment.SaleOrdersFragment;
import com.pelrebex.sanguo.purchase_management.order.view.adapter.SaleOrderFragmentAdapter;
import com.google.android.material.tabs.TabLayout;
import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.frameworkbase.utils.StringUtil;

import java.util.ArrayList;

public class SaleOrdersActivity extends BaseActivity {
    /**
     * Extra key read back in initData; when start(Context) is used the extra is absent, so
     * getStringExtra returns null.
     */
    public static final String INTENT_KEY_FANSID="fansId";
    @BindView(R.id.tablayout)
    TabLayout tabLayout;
    @BindView(R.id.vpPager)
    ViewPager vpPager;

    public static void start(Context context) {
        Intent starter = new Intent(context, SaleOrdersActivity.class);
        context.startActivity(starter);
    }

    public static void start(Context context,String fansId) {
        Intent starter = new Intent(context, SaleOrdersActivity.class);
        starter.putExtra(INTENT_KEY_FANSID,fansId);
        context.startActivity(starter);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getCustomToolbar().enableBackButton();
        getCustomToolbar().setBackgroundResource(R.color.bg_black);
        setTitle("销售订单");
        // Runs after super.onCreate because initData dereferences tabLayout and vpPager, which
        // must already be bound by then.
        initData();
    }

    protected void initData() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        // The second argument is the isEmptyStr result for the fansId extra, read again for each
        // page, so every page gets the same flag; only the first argument differs (0, 1, 2, 5,
        // 100), and the order of adds below sets the tab order.
        SaleOrdersFragment orderFragment1 = SaleOrdersFragment.newInstance(0, StringUtil.isEmptyStr(getIntent().getStringExtra(INTENT_KEY_FANSID)));
        SaleOrdersFragment orderFragment2 = SaleOrdersFragment.newInstance(1, StringUtil.isEmptyStr(getIntent().getStringExtra(INTENT_KEY_FANSID)));
        SaleOrdersFragment orderFragment3 = SaleOrdersFragment.newInstance(2, StringUtil.isEmptyStr(getIntent().getStringExtra(INTENT_KEY_FANSID)));
        SaleOrdersFragment orderFragment4 = SaleOrdersFragment.newInstance(5, StringUtil.isEmptyStr(getIntent().getStringExtra(INTENT_KEY_FANSID)));
        SaleOrdersFragment orderFragment5 = SaleOrdersFragment.newInstance(100, StringUtil.isEmptyStr(getIntent().getStringExtra(INTENT_KEY_FANSID)));
        fragments.add(orderFragment1);
        fragments.add(orderFragment2);
        fragments.add(orderFragment3);
        fragments.add(orderFragment4);
        fragments.add(orderFragment5);
        // With five pages, a limit of 5 keeps every other page retained once created, so switching
        // tabs does not recreate fragments.
        vpPager.setOffscreenPageLimit(5);
        SaleOrderFragmentAdapter adapter = new SaleOrderFragmentAdapter(this, getSupportFragmentManager(), fragments);
        vpPager.setAdapter(adapter);
        // Tabs and their labels are taken from the adapter set just above.
        tabLayout.setupWithViewPager(vpPager);
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.act_sale_order, null);
    }
}
