/*
 * Binds PayActivity's amount label and routes clicks on the three payment items, itemYouChaPay,
 * itemWXPay and itemAlPay, to a single handler, onViewClicked, which receives the tapped view.
 * unbind nulls the label field and removes all three listeners.
 */
package com.pelrebex.sanguo.purchase_management.order.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  /**
   * Each item view is kept only so that unbind can remove its listener; none of them is written
   * into PayActivity.
   */
  private View itemYouChaPayView;

  private View itemWXPayView;

  private View itemAlPayView;

  public PayActivity_ViewBinding(PayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    target.tvPayAmount = Utils.findRequiredViewAsType(source, R.id.tvPayAmount, "field 'tvPayAmount'", TextView.class);
    // One local is reused for all three lookups. Every listener passes the clicked view on, so
    // onViewClicked has to tell the items apart by the view it receives.
    View view;
    // These ids bind only a method, so a missing view throws with a message that names
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.itemYouChaPay, "method 'onViewClicked'");
    itemYouChaPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemWXPay, "method 'onViewClicked'");
    itemWXPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemAlPay, "method 'onViewClicked'");
    itemAlPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PayActivity target = this.target;
    // A second unbind throws, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPayAmount = null;

    itemYouChaPayView.setOnClickListener(null);
    itemYouChaPayView = null;
    itemWXPayView.setOnClickListener(null);
    itemWXPayView = null;
    itemAlPayView.setOnClickListener(null);
    itemAlPayView = null;
  }
}
