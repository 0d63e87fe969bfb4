/*
 * Binds `CouponActivity`'s refresh layout and recycler view by id, searching the window's decor
 * view unless another root is given; a missing view or wrong type fails the binding. `unbind`
 * clears both fields and may run once only, because a second call finds no target and throws
 * `IllegalStateException`.
 */
package com.pelrebex.sanguo.personal.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.personal.widget.refreshlayout.RefreshLayout;

public class CouponActivity_ViewBinding implements Unbinder {
    private CouponActivity target;

    public CouponActivity_ViewBinding(CouponActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CouponActivity_ViewBinding(CouponActivity target, View source) {
        this.target = target;

        target.rflList = Utils.findRequiredViewAsType(source, R.id.rfl_list, "field 'rflList'", RefreshLayout.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CouponActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rflList = null;
        target.rvList = null;
    }
}
