/*
 * Pages through a caller-supplied list of fragments with matching tab titles, and builds a custom
 * tab view for each title.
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

public class MyFragmentAdapter extends FragmentPagerAdapter
{
    private Context mContext;
    private List<Fragment> fragments;
    private String[] tabTitles;

    public MyFragmentAdapter(Context context, FragmentManager fm, List<Fragment> fragments, String[] tabTitles)
    {
        super(fm);
        mContext = context;
        this.fragments = fragments;
        this.tabTitles = tabTitles;
    }


    @Override
    public Fragment getItem(int position)
    {
        return fragments.get(position);
    }

    @Override
    public int getCount()
    {
        // The page count comes from the titles, so the fragment list needs at least as many
        // entries, or getItem throws IndexOutOfBoundsException.
        return tabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        return tabTitles[position];
    }

    public View getTabView(int position)
    {

        // Inflated without a parent, so the caller must attach the view to its tab.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_tab, null, false);
        TextView tvTabTitle = (TextView) view.findViewById(R.id.tvTabTitle);
        tvTabTitle.setText(tabTitles[position]);

        // The last tab hides its divider, so dividers sit only between tabs.
        if (position == tabTitles.length - 1)
        {
            view.findViewById(R.id.ivDivider).setVisibility(View.GONE);
        }

        return view;
    }
}
