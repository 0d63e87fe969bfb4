/*
 * Feeds a ViewPager from a fixed list of fragments, one page per entry, with an optional title for
 * each page.
 */
package com.pelrebex.sanguo.purchase_management.product.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager of the top-level pages of a screen (for example product detail and material), one
 * fragment each. titles may be null when the screen draws its own tabs.
 */
public class ProductMainAdapter extends FragmentPagerAdapter {

    private String[] titles;
    /**
     * Kept by reference: getCount reads its size on every call, so a change to the list only shows
     * once the pager is told that its data changed.
     */
    private List<Fragment> fragments;

    public ProductMainAdapter(FragmentManager fm, String[] titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With fewer titles than fragments the later pages have no title, e.g. two titles and
        // three fragments give page 2 null.
        if (titles == null || position >= titles.length) {
            return null;
        }
        return titles[position];
    }
}
