/*
 * Feeds a view pager five titled tabs, returning fragments from a caller-supplied list by position
 * and building a custom tab view for each title.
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

public class SaleOrderFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    /**
     * The page count and titles come from this array, and valid positions run from 0 to 4.
     */
    private String[] tabTitles = new String[]{"全部", "待付款", "待发货", "待收货", "退款/售后"};
    private Context mContext;


    public SaleOrderFragmentAdapter(Context context, FragmentManager fm, List<Fragment> fragments) {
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
        // The count ignores the fragment list's size, so a list holding fewer than five fragments
        // makes getItem throw IndexOutOfBoundsException when the pager asks for a missing
        // position.
        return tabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    public View getTabView(int position) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_order_tab, null);
        TextView tv = (TextView) v.findViewById(R.id.tvTabTitle);
        tv.setText(tabTitles[position]);
        // Only the last tab hides its divider, so no divider trails after the final title.
        if (position == tabTitles.length - 1) {
            v.findViewById(R.id.ivDivider).setVisibility(View.GONE);
        }
        return v;
    }
}
