/*
 * Shows the coupons of one coupon type in two swipeable tabs, titled unredeemed and redeemed.
 * `start` packs the `CouponType` into the intent, and `onCreate` reads it back before `initData`
 * builds one `CouponFragment` per tab from the type's id. The tab indicator is then attached to
 * the pager so the titles follow the pages.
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
import com.pelrebex.sanguo.personal.bean.CouponType;
import com.pelrebex.sanguo.personal.fragment.CouponFragment;
import com.pelrebex.sanguo.personal.widget.TabIndicatorView;
import com.briraria.android.baseuicomponent.activity.BaseActivity;

import java.util.ArrayList;

public class CouponTypeActivity extends BaseActivity {


    private CouponType mCouponType = null;

    /**
     * The type goes in under the same key `onCreate` reads, and it is read back with
     * `getParcelableExtra`, so `CouponType` travels as a `Parcelable`.
     */
    public static void start(Context context, CouponType couponType) {
        Intent intent = new Intent(context, CouponTypeActivity.class);
        intent.putExtra("com.pelrebex.sanguo.personal.one", couponType);

        context.startActivity(intent);
    }

    @BindView(R.id.tivTab)
    TabIndicatorView tivTab;
    @BindView(R.id.vpPager)
    ViewPager vpPager;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be read before `initData`, which dereferences it; an intent without this extra
        // leaves it null and `initData` then throws.
        mCouponType = getIntent().getParcelableExtra("com.pelrebex.sanguo.personal.one");
        getCustomToolbar().enableBackButton();
        getCustomToolbar().setBackgroundResource(R.color.bg_black);
        setTitle("卡券兑换");
        initData();

    }

    private void initData() {
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        // Mode 1 feeds the first tab and mode 2 the second, and both fragments query the same
        // coupon type id.
        CouponFragment f = CouponFragment.newInstance(1, mCouponType.getId());
        CouponFragment fuse = CouponFragment.newInstance(2, mCouponType.getId());

        fragmentList.add(f);
        fragmentList.add(fuse);

        // The titles are matched to fragments by position, so this array must stay in the same
        // order as `fragmentList`.
        final ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragmentList,
                new String[]{"未兑换", "已兑换"});
        vpPager.setAdapter(viewPagerAdapter);
        tivTab.setViewPager(vpPager);
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.act_my_activity, null);
    }
}
