/*
 * Builds a three-page collection screen in a ViewPager with tab titles from the collect_tabs
 * array. Two pages are goods-list fragments created for different collection types, and the third
 * is an article-list fragment. While the activity exists it listens on the default EventBus for
 * CollectEvent. On such an event, or on restart, only the page currently showing is asked to drop
 * an uncollected item.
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
import com.pelrebex.sanguo.personal.adapter.ViewPagerAdapter;
import com.pelrebex.sanguo.personal.event.CollectEvent;
import com.pelrebex.sanguo.personal.fragment.CollectConstant;
import com.pelrebex.sanguo.personal.fragment.CollectGoodsFragment;
import com.pelrebex.sanguo.personal.fragment.CollectStudyCentreFragment;
import com.google.android.material.tabs.TabLayout;
import com.briraria.android.baseuicomponent.activity.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

/**
 * 我的收藏：采购商品、商城商品和文章三页，每页的收藏列表由它的 fragment 请求。
 */
public class MyCollectionActivity extends BaseActivity {
    @BindView(R.id.tablayout)
    TabLayout tabLayout;
    @BindView(R.id.vpPager)
    ViewPager vpPager;

    /**
     * The page order here must match the titles in collect_tabs, and vpPager.getCurrentItem() is
     * used directly as an index into this list.
     */
    private final ArrayList<Fragment> mFragments = new ArrayList<>();

    public static void start(Context context) {
        Intent intent = new Intent(context, MyCollectionActivity.class);
        context.startActivity(intent);
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.act_sale_order, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getCustomToolbar().enableBackButton();
        getCustomToolbar().setBackgroundResource(R.color.bg_black);
        setTitle("我的收藏");
        // Both goods pages use the same fragment class; only the type constant passed to
        // getInstance tells them apart.
        mFragments.add(CollectGoodsFragment.Companion.getInstance(CollectConstant.Companion.getKEY_TYPE_PURCHASE_SHOP()));
        mFragments.add(CollectGoodsFragment.Companion.getInstance(CollectConstant.Companion.getKEY_TYPE_ON_LINE_SHOP()));
        mFragments.add(new CollectStudyCentreFragment());
        vpPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), mFragments,
                getResources().getStringArray(R.array.collect_tabs)));
        tabLayout.setupWithViewPager(vpPager);
        // This registration is paired with the unregister in onDestroy; without it, events would
        // keep reaching a destroyed activity.
        EventBus.getDefault().register(this);
    }

    /**
     * 商品详情页离开时已不再收藏（ProductDetailFragment 发出）：打开它的列表去掉这一项。
     */
    @Subscribe
    public void onCollectEvent(CollectEvent event) {
        // Only the visible page is checked, so a cancel event while the article tab is showing
        // changes nothing, and the goods tab that is not showing is not told.
        Fragment page = mFragments.get(vpPager.getCurrentItem());
        if (event.isCancelCollect() && page instanceof CollectGoodsFragment) {
            ((CollectGoodsFragment) page).cancelCollect();
        }
    }

    /**
     * 从文章页回来：文章若已不再收藏，列表去掉这一篇。
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs on every return from the stopped state, not only after an article page,
        // so cancelCollect runs on each return while the article tab is showing.
        Fragment page = mFragments.get(vpPager.getCurrentItem());
        if (page instanceof CollectStudyCentreFragment) {
            ((CollectStudyCentreFragment) page).cancelCollect();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
