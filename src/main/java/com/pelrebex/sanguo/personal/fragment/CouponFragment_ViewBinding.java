/*
 * Finds rv_list and rfl_list in the source view and stores them in CouponFragment's fields,
 * failing if either is missing or of the wrong type. unbind clears both fields and the target, so
 * a second call throws.
 */
package com.pelrebex.sanguo.personal.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.personal.widget.refreshlayout.RefreshLayout;

public class CouponFragment_ViewBinding implements Unbinder {
  private CouponFragment target;

  public CouponFragment_ViewBinding(CouponFragment target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.rflList = Utils.findRequiredViewAsType(source, R.id.rfl_list, "field 'rflList'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    CouponFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.rflList = null;
  }
}
