/*
 * Supplies the pages and tab titles for a ViewPager. Fragments come from a list the caller passes
 * in, and titles come from an array that can be changed. The page count follows the title array,
 * not the list, so the list must hold at least as many fragments as there are titles. getTabView
 * builds a custom tab view showing a position's title. setTabTitle rewrites one title in place and
 * notifies the pager.
 */
package com.pelrebex.sanguo.purchase_management.product.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pelrebex.sanguo.R;

import java.util.List;

public class FragmentPageAdapter extends FragmentPagerAdapter {
    private String tabTitles[] = new String[]{"图文详情", "产品参数", "买家评论"};
    private Context mContext;
    private List<Fragment> fragments;

    public FragmentPageAdapter(Context context, FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager);
        mContext = context;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // 生成Tab 页面
        return tabTitles[position];
    }

    public String[] getTabTitles() {
        return tabTitles;
    }

    public void setTabTitles(String[] tabTitles) {
        this.tabTitles = tabTitles;
    }

    /**
     * 修改tab标题
     *
     * @param index
     * @param str
     */
    public void setTabTitle(int index, String str) {
        // index must lie inside the array, 0 to 2 with the default titles, or this throws
        // ArrayIndexOutOfBoundsException.
        tabTitles[index] = str;
        notifyDataSetChanged();
    }

    /**
     * 设置tab 自定义view
     *
     * @param position
     * @return
     */
    public View getTabView(int position) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_order_tab, null);
        TextView tvTitle = (TextView) v.findViewById(R.id.tvTabTitle);
        tvTitle.setText(tabTitles[position]);
        // The last tab shows no divider after it. Example: with three titles, position 2 hides
        // ivDivider.
        if (position == tabTitles.length - 1) {
            v.findViewById(R.id.ivDivider).setVisibility(View.GONE);
        }
        return v;
    }

}
