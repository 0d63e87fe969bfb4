/*
 * Wires FansManageActivity to its layout. The constructor finds each required view under a root
 * view, assigns it to the activity's field, and gives the VIP label, visitor label and search area
 * debounced click listeners that all call the activity's onClick. unbind reverses this: it clears
 * the fields and listeners and can run only once.
 */
package com.pelrebex.sanguo.personal.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;
import com.google.android.material.appbar.AppBarLayout;

public class FansManageActivity_ViewBinding implements Unbinder {
    private FansManageActivity target;

    private View tvFansVipView;
    private View tvFansVisitorView;
    private View clHomeCustomerSearchView;

    /**
     * Uses the window's decor view as the root, so views are looked up across the whole window.
     */
    public FansManageActivity_ViewBinding(FansManageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FansManageActivity_ViewBinding(final FansManageActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or has the wrong view type, and its
        // message names the field given here.
        target.fansRecyclerView = Utils.findRequiredViewAsType(source, R.id.fans_manage_fans_recycler, "field 'fansRecyclerView'", RecyclerView.class);
        target.tabRecyclerView = Utils.findRequiredViewAsType(source, R.id.fans_manage_tab_recyler, "field 'tabRecyclerView'", RecyclerView.class);
        target.tvTitleDate = Utils.findRequiredViewAsType(source, R.id.fans_manage_tv_date, "field 'tvTitleDate'", TextView.class);
        target.layoutDefault = Utils.findRequiredViewAsType(source, R.id.layoutDefault, "field 'layoutDefault'", LinearLayout.class);
        target.layoutNormal = Utils.findRequiredViewAsType(source, R.id.layoutNormal, "field 'layoutNormal'", CoordinatorLayout.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.fansAppBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);

        View view;
        view = Utils.findRequiredView(source, R.id.tvFansVip, "field 'mTvVip' and method 'onClick'");
        target.mTvVip = Utils.castView(view, R.id.tvFansVip, "field 'mTvVip'", TextView.class);
        tvFansVipView = view;
        // A DebouncingOnClickListener drops a second click that arrives before the previous one
        // has been handled, so one double tap cannot start two reloads.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvFansVisitor, "field 'mTvVisitor' and method 'onClick'");
        target.mTvVisitor = Utils.castView(view, R.id.tvFansVisitor, "field 'mTvVisitor'", TextView.class);
        tvFansVisitorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The search area gets only a click listener; no activity field holds it.
        view = Utils.findRequiredView(source, R.id.clHomeCustomerSearch, "method 'onClick'");
        clHomeCustomerSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        FansManageActivity target = this.target;
        // A second unbind finds target already null and throws, because the first call cleared it.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.fansRecyclerView = null;
        target.tabRecyclerView = null;
        target.tvTitleDate = null;
        target.layoutDefault = null;
        target.layoutNormal = null;
        target.mAppBarLayout = null;
        target.mTvVip = null;
        target.mTvVisitor = null;

        // Removing the listeners stops the views from keeping the anonymous listeners that hold
        // the activity.
        tvFansVipView.setOnClickListener(null);
        tvFansVipView = null;
        tvFansVisitorView.setOnClickListener(null);
        tvFansVisitorView = null;
        clHomeCustomerSearchView.setOnClickListener(null);
        clHomeCustomerSearchView = null;
    }
}
