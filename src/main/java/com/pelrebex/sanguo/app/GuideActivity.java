/*
 * Shows a swipeable onboarding sequence. After binding views and hiding the toolbar, the activity
 * gives its support fragment manager to the MultiViewPager. It then fills the pager with four
 * single-image guide pages followed by a LastGuideFragment page. The layout it inflates comes from
 * createDataView.
 */
package com.pelrebex.sanguo.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrebex.sanguo.R;
import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.frameworkbase.customviews.multiviewpager.MultiViewPager;

public class GuideActivity extends BaseActivity {
    @BindView(R.id.mvpGuide)
    MultiViewPager mvpGuide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        hideToolbar();
        // The manager is set before initGuideFragment adds pages, so the pager already has it when
        // fragments arrive.
        mvpGuide.setFragmentManager(getSupportFragmentManager());
        initGuideFragment();
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.act_guide, null);
    }

    private void initGuideFragment() {
        GuideFragment fragment1 = new GuideFragment(R.drawable.icon_guide1);
        GuideFragment fragment2 = new GuideFragment(R.drawable.icon_guide2);
        GuideFragment fragment3 = new GuideFragment(R.drawable.icon_guide3);
        GuideFragment fragment4 = new GuideFragment(R.drawable.icon_guide04);
        LastGuideFragment fragment5 = new LastGuideFragment();
        // The array order is the page order: four image pages, then the last page.
        for (Fragment fragment : new Fragment[]{fragment1, fragment2, fragment3, fragment4, fragment5}) {
            mvpGuide.add(fragment);
        }
    }
}
