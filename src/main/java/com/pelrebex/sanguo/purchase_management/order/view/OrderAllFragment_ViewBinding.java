/*
 * Binds the list and refresh views by id from the inflated layout, and clears them again on
 * unbind. findRequiredViewAsType fails when a view is missing or has another type.
 */
package com.pelrebex.sanguo.purchase_management.order.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

public class OrderAllFragment_ViewBinding implements Unbinder {
  private OrderAllFragment target;

  public OrderAllFragment_ViewBinding(OrderAllFragment target, View source) {
    this.target = target;

    target.recyclerOrders = Utils.findRequiredViewAsType(source, R.id.recyclerOrders, "field 'recyclerOrders'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    OrderAllFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerOrders = null;
    target.swipeLayout = null;
  }
}
