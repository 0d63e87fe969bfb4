/*
 * Connects a PaymentStateActivity to its layout. The constructor looks up each view by id, assigns
 * it to the matching activity field, and attaches click listeners that call onClick and
 * OnBtnStateActionClicked. unbind reverses this by clearing every field and both listeners, and it
 * may run only once per instance. The two views with listeners are kept in fields so that unbind
 * can detach them.
 */
package com.pelrebex.sanguo.purchase_management.order.view.payment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

public class PaymentStateActivity_ViewBinding implements Unbinder {
  private PaymentStateActivity target;

  /**
   * Holds the back button so that unbind can remove its listener.
   */
  private View view2131296356;

  private View view2131296412;

  public PaymentStateActivity_ViewBinding(PaymentStateActivity target) {
    // Uses the window's decor view as the root, so the lookup searches the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public PaymentStateActivity_ViewBinding(final PaymentStateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has a different type; the
    // quoted text names the field in that error.
    target.ivPaymentState = Utils.findRequiredViewAsType(source, R.id.ivPaymentState, "field 'ivPaymentState'", ImageView.class);
    target.tvPaymentState = Utils.findRequiredViewAsType(source, R.id.tvPaymentState, "field 'tvPaymentState'", TextView.class);
    target.tvPaymentMsg = Utils.findRequiredViewAsType(source, R.id.tvPaymentMsg, "field 'tvPaymentMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnBackIndex, "field 'btnBackIndex' and method 'onClick'");
    target.btnBackIndex = Utils.castView(view, R.id.btnBackIndex, "field 'btnBackIndex'", Button.class);
    view2131296356 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not start
    // MainActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnStateAction, "field 'btnStateAction' and method 'OnBtnStateActionClicked'");
    target.btnStateAction = Utils.castView(view, R.id.btnStateAction, "field 'btnStateAction'", Button.class);
    view2131296412 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnBtnStateActionClicked();
      }
    });
    target.tvOrderCode = Utils.findRequiredViewAsType(source, R.id.tvOrderCode, "field 'tvOrderCode'", TextView.class);
    target.tvOrderProductName = Utils.findRequiredViewAsType(source, R.id.tvOrderProductName, "field 'tvOrderProductName'", TextView.class);
    target.tvOrderPRoductNum = Utils.findRequiredViewAsType(source, R.id.tvOrderProductNum, "field 'tvOrderPRoductNum'", TextView.class);
    target.tvOrderBuyTime = Utils.findRequiredViewAsType(source, R.id.tvOrderBuyTime, "field 'tvOrderBuyTime'", TextView.class);
    target.tvOrderPaymentMoney = Utils.findRequiredViewAsType(source, R.id.tvOrderPaymentMoney, "field 'tvOrderPaymentMoney'", TextView.class);
  }

  @Override
  public void unbind() {
    PaymentStateActivity target = this.target;
    // A second call fails here instead of clearing a binding that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPaymentState = null;
    target.tvPaymentState = null;
    target.tvPaymentMsg = null;
    target.btnBackIndex = null;
    target.btnStateAction = null;
    target.tvOrderCode = null;
    target.tvOrderProductName = null;
    target.tvOrderPRoductNum = null;
    target.tvOrderBuyTime = null;
    target.tvOrderPaymentMoney = null;

    // Removing the listeners drops the anonymous classes' references to the target activity.
    view2131296356.setOnClickListener(null);
    view2131296356 = null;
    view2131296412.setOnClickListener(null);
    view2131296412 = null;
  }
}
