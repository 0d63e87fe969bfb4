/*
 * Binds the fragment's rvList and rflList fields to the rv_list and rfl_list views found in the
 * source view, and clears both fields again on unbind.
 */
package com.pelrebex.sanguo.personal.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.personal.widget.refreshlayout.RefreshLayout;

public class SaleOrdersFragment_ViewBinding implements Unbinder {
  private SaleOrdersFragment target;

  public SaleOrdersFragment_ViewBinding(SaleOrdersFragment target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.rflList = Utils.findRequiredViewAsType(source, R.id.rfl_list, "field 'rflList'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    SaleOrdersFragment target = this.target;
    // Nulling target before clearing the fields makes a second unbind call throw instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.rflList = null;
  }
}
