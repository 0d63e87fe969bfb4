/*
 * Builds the "my activities" screen. The toolbar gets a back button and a right-hand text button
 * that opens CreateActivityActivity, and a ViewPager holds two ActivityFragment pages linked to a
 * tab indicator. The pages run in order: type 1 first, then type 2, and the title array follows
 * the same order. initData relies on vpPager and tivTab already being bound when onCreate calls
 * it.
 */
package com.pelrebex.sanguo.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.personal.adapter.ViewPagerAdapter;
import com.pelrebex.sanguo.personal.fragment.ActivityFragment;
import com.pelrebex.sanguo.personal.utils.ViewUtils;
import com.pelrebex.sanguo.personal.widget.TabIndicatorView;
import com.briraria.android.baseuicomponent.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 标题 : MyActivityActivity 我的活动<br>
 * 功能 : 类的作用是我的活动界面<br>
 */
public class MyActivityActivity extends BaseActivity
{
    @BindView(R.id.vpPager)
    ViewPager vpPager;
    @BindView(R.id.tivTab)
    TabIndicatorView tivTab;

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View contentView = inflater.inflate(R.layout.act_my_activity, null);

        return contentView;
    }

    /**
     * Accepts any Context rather than only an Activity and passes no extras, so the screen always
     * opens in its default state.
     */
    public static void start(Context context)
    {
        Intent intent = new Intent(context, MyActivityActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        getCustomToolbar().enableBackButton();
        getCustomToolbar().setBackgroundResource(R.color.bg_black);
        initRightIcon();
        setTitle("我的活动");

        initData();
    }

    /**
     * The button is an 80dp-wide TextView that fills the toolbar's height and is added to the
     * toolbar's right container. Each call adds another button, which is why onCreate calls this
     * only once.
     */
    private void initRightIcon()
    {
        LinearLayout container = getCustomToolbar().getRightButtonContainer();

        TextView icon = new TextView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewUtils.dip2px(80), ViewGroup
                .LayoutParams.MATCH_PARENT);
        icon.setLayoutParams(params);
        icon.setText("创建活动");
        icon.setTextColor(Color.WHITE);
        icon.setGravity(Gravity.CENTER);
        icon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                CreateActivityActivity.start(MyActivityActivity.this);
            }
        });

        container.addView(icon);
    }

    /**
     * Fragments and titles are matched by position, so the list order and the title array must
     * stay aligned. Adding a third page means changing both.
     */
    private void initData()
    {
        List<Fragment> fragmentLists = new ArrayList<>();

        // 1: 进行中, 2: 已结束
        ActivityFragment fragment1 = ActivityFragment.newInstance(1);
        ActivityFragment fragment2 = ActivityFragment.newInstance(2);

        fragmentLists.add(fragment1);
        fragmentLists.add(fragment2);

        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragmentLists, new
                String[]{"进行中", "已结束"});

        vpPager.setAdapter(pagerAdapter);

        // The adapter is set first, so the indicator receives a pager that already has its two
        // pages.
        tivTab.setViewPager(vpPager);
    }
}
