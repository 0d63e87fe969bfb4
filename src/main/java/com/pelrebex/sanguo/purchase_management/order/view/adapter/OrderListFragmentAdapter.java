/*
 * Pages through the order-list fragments under five fixed tab titles and builds a custom tab view
 * for each.
 */
package com.pelrebex.sanguo.purchase_management.order.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pelrebex.sanguo.R;

import java.util.List;

public class OrderListFragmentAdapter extends FragmentPagerAdapter {

    /**
     * The title order fixes the page order: index 0 is the "全部" tab, and the fragment list must
     * follow the same order.
     */
    private String[] tabTitles = new String[]{"全部", "待付款", "待发货", "待收货", "待评价"};
    private List<Fragment> fragments;
    private Context mContext;

    public OrderListFragmentAdapter(Context context, FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mContext = context;
        this.fragments = fragments;
    }


    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // There are always five pages, so a list of fewer than five fragments makes getItem throw
        // for the missing positions.
        return tabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    public View getTabView(int position) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_tab, null, false);
        TextView tvTabTitle = view.findViewById(R.id.tvTabTitle);
        tvTabTitle.setText(tabTitles[position]);

        // Only the fifth tab, index 4, hides its divider.
        if (position == tabTitles.length - 1) {
            view.findViewById(R.id.ivDivider).setVisibility(View.GONE);
        }

        return view;
    }
}
