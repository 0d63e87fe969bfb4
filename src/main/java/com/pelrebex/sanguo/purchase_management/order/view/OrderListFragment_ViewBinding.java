/*
 * Looks up OrderListFragment's swipe layout, recycler view and label in the given view and writes
 * them into its fields; unbind nulls them again.
 */
package com.pelrebex.sanguo.purchase_management.order.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

public class OrderListFragment_ViewBinding implements Unbinder {
  private OrderListFragment target;

  /**
   * Only this view-taking form exists, so the caller passes the fragment's inflated root; each
   * lookup throws if the id is missing or the view has another type.
   */
  public OrderListFragment_ViewBinding(OrderListFragment target, View source) {
    this.target = target;

    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.recyclerOrders = Utils.findRequiredViewAsType(source, R.id.recyclerOrders, "field 'recyclerOrders'", RecyclerView.class);
    target.tvTest = Utils.findRequiredViewAsType(source, R.id.tvTest, "field 'tvTest'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderListFragment target = this.target;
    // A second unbind throws, since target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.recyclerOrders = null;
    target.tvTest = null;
  }
}
