/*
 * Looks up OrderReturnActivity's description field, apply button and reason label, and sends
 * button clicks to the activity's onClick; unbind nulls the three fields and detaches the click
 * listener.
 */
package com.pelrebex.sanguo.purchase_management.order.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

public class OrderReturnActivity_ViewBinding implements Unbinder {
  private OrderReturnActivity target;

  private View viewApplyReturnGoods;

  /**
   * Searches the window's decor view, so the activity's content view must already be set, or the
   * lookups throw.
   */
  public OrderReturnActivity_ViewBinding(OrderReturnActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderReturnActivity_ViewBinding(final OrderReturnActivity target, View source) {
    this.target = target;

    target.etReturnDescription = Utils.findRequiredViewAsType(source, R.id.etReturnDescription, "field 'etReturnDescription'", EditText.class);
    View viewSource;
    // The lookup message names both the field and the method, so a missing id reports both;
    // castView then checks that the view is a Button.
    viewSource = Utils.findRequiredView(source, R.id.btnApplyReturnGoods, "field 'btnApplyReturnGoods' and method 'onClick'");
    target.btnApplyReturnGoods = Utils.castView(viewSource, R.id.btnApplyReturnGoods, "field 'btnApplyReturnGoods'", Button.class);
    viewApplyReturnGoods = viewSource;
    viewSource.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onClick();
      }
    });
    // tvReason gets no click listener here; OrderReturnActivity sets one itself once its reasons
    // have loaded.
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tvReason, "field 'tvReason'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderReturnActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etReturnDescription = null;
    target.btnApplyReturnGoods = null;
    target.tvReason = null;

    viewApplyReturnGoods.setOnClickListener(null);
    viewApplyReturnGoods = null;
  }
}
