/*
 * Connects PayResultActivity to its layout. The constructor finds three text views and the
 * shopping button under a root view, stores them in the activity's fields and sends button clicks
 * to onViewClicked. unbind undoes all of this and may run only once.
 */
package com.pelrebex.sanguo.purchase_management.order.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

public class PayResultActivity_ViewBinding implements Unbinder {
  private PayResultActivity target;

  /**
   * The button is kept so unbind can detach its listener.
   */
  private View view2131296410;

  public PayResultActivity_ViewBinding(PayResultActivity target) {
    // With no explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PayResultActivity_ViewBinding(final PayResultActivity target, View source) {
    this.target = target;

    View view;
    target.tvPayAmount = Utils.findRequiredViewAsType(source, R.id.tvPayAmount, "field 'tvPayAmount'", TextView.class);
    target.tvOrderCode = Utils.findRequiredViewAsType(source, R.id.tvOrderCode, "field 'tvOrderCode'", TextView.class);
    target.tvOrderDate = Utils.findRequiredViewAsType(source, R.id.tvOrderDate, "field 'tvOrderDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnShopping, "method 'onViewClicked'");
    view2131296410 = view;
    // ButterKnife's DebouncingOnClickListener filters out rapid repeat clicks, so a quick double
    // tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PayResultActivity target = this.target;
    // A second call fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPayAmount = null;
    target.tvOrderCode = null;
    target.tvOrderDate = null;

    // Clearing the listener drops the button's reference to the activity.
    view2131296410.setOnClickListener(null);
    view2131296410 = null;
  }
}
