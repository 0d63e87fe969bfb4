/*
 * Binds `CouponTypeActivity`'s tab indicator and view pager by id, searching the window's decor
 * view unless another root is given; a missing view or wrong type fails the binding. `unbind`
 * clears both fields and drops the target, so a second call throws `IllegalStateException`.
 */
package com.pelrebex.sanguo.personal.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.personal.widget.TabIndicatorView;

public class CouponTypeActivity_ViewBinding implements Unbinder {
    private CouponTypeActivity target;

    public CouponTypeActivity_ViewBinding(CouponTypeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CouponTypeActivity_ViewBinding(CouponTypeActivity target, View source) {
        this.target = target;

        target.tivTab = Utils.findRequiredViewAsType(source, R.id.tivTab, "field 'tivTab'", TabIndicatorView.class);
        target.vpPager = Utils.findRequiredViewAsType(source, R.id.vpPager, "field 'vpPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        CouponTypeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tivTab = null;
        target.vpPager = null;
    }
}
