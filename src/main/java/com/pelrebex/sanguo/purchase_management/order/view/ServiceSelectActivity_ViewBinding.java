/*
 * Wires three rows of ServiceSelectActivity (itemRefund, itemReturn and itemExchange) to one
 * onViewClicked handler, passing it the clicked view as its argument. Each row's view is kept in
 * its own field so unbind can remove that row's listener. No field of the activity is assigned
 * here.
 */
package com.pelrebex.sanguo.purchase_management.order.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

public class ServiceSelectActivity_ViewBinding implements Unbinder {
  private ServiceSelectActivity target;

  /**
   * The itemRefund row, kept so unbind can remove its listener.
   */
  private View view2131296944;

  /**
   * The itemReturn row, kept for the same reason.
   */
  private View view2131296945;

  /**
   * The itemExchange row, kept for the same reason.
   */
  private View view2131296913;

  public ServiceSelectActivity_ViewBinding(ServiceSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ServiceSelectActivity_ViewBinding(final ServiceSelectActivity target, View source) {
    this.target = target;

    // One local is reused for all three lookups, and each result is copied to its field before the
    // next lookup.
    View view;
    view = Utils.findRequiredView(source, R.id.itemRefund, "method 'onViewClicked'");
    view2131296944 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 hands the shared handler the row that was clicked.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemReturn, "method 'onViewClicked'");
    view2131296945 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemExchange, "method 'onViewClicked'");
    view2131296913 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ServiceSelectActivity target = this.target;
    // A repeated unbind throws here, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The three listeners are removed in the same order they were set.
    view2131296944.setOnClickListener(null);
    view2131296944 = null;
    view2131296945.setOnClickListener(null);
    view2131296945 = null;
    view2131296913.setOnClickListener(null);
    view2131296913 = null;
  }
}
