/*
 * Wires OrderRefundActivity's reason field and apply button from its layout and routes button
 * clicks to the activity's onClick; unbind clears both fields and removes the listener.
 */
package com.pelrebex.sanguo.purchase_management.order.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

public class OrderRefundActivity_ViewBinding implements Unbinder {
  private OrderRefundActivity target;

  private View viewApplyReturnMoney;

  public OrderRefundActivity_ViewBinding(OrderRefundActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderRefundActivity_ViewBinding(final OrderRefundActivity target, View source) {
    this.target = target;

    target.etReturnReason = Utils.findRequiredViewAsType(source, R.id.etReturnMoneyReason, "field 'etReturnReason'", EditText.class);
    View viewSource;
    // The button is also kept in its own field because unbind still needs it to detach the
    // listener after the activity's field is nulled.
    viewSource = Utils.findRequiredView(source, R.id.btnApplyReturnMoney, "field 'btnReturnMoney' and method 'onClick'");
    target.btnReturnMoney = Utils.castView(viewSource, R.id.btnApplyReturnMoney, "field 'btnReturnMoney'", Button.class);
    viewApplyReturnMoney = viewSource;
    // DebouncingOnClickListener drops a click that comes straight after another one, which keeps a
    // quick double tap from sending two refund requests.
    viewSource.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    OrderRefundActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etReturnReason = null;
    target.btnReturnMoney = null;

    // Removing the listener ends the anonymous listener's reference to the activity it captured.
    viewApplyReturnMoney.setOnClickListener(null);
    viewApplyReturnMoney = null;
  }
}
