/*
 * Serves pages directly from the two lists passed in, which it keeps by reference and does not
 * copy. The page count is the fragment list's size, and each title is looked up at the same
 * position.
 */
package com.pelrebex.sanguo.achievement.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager over a fixed list of fragments, each page titled by the entry at the same index of the
 * titles list (the tab layout reads the titles when set up with the pager).
 */
public class PageFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;

    public PageFragmentAdapter(FragmentManager fragmentManager, List<Fragment> fragments, List<String> titles) {
        super(fragmentManager);
        this.fragments = fragments;
        this.titles = titles;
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
        // titles must be at least as long as fragments; otherwise asking for a title past its end
        // throws IndexOutOfBoundsException.
        return titles.get(position);
    }
}
