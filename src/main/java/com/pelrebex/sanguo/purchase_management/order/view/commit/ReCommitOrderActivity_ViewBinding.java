/*
 * Binds the views of the re-commit order screen to the activity's fields and connects the two
 * payment buttons to its handlers. The constructor looks up every view under source by id and
 * fails when one is missing or has the wrong type. It also keeps the two clickable views so that
 * unbind can detach their listeners. unbind runs once and sets the activity's view fields to null;
 * a second call throws.
 */
package com.pelrebex.sanguo.purchase_management.order.view.commit;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

public class ReCommitOrderActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value afterwards marks the bindings as cleared.
   */
  private ReCommitOrderActivity target;

  /**
   * Kept apart from the activity's field, so unbind can still remove its click listener after that
   * field has been set to null.
   */
  private View tvWechatPaymentView;

  private View tvAlipayPaymentView;

  /**
   * Uses the window's decor view as the search root, so the activity's content must already be set
   * before this runs.
   */
  public ReCommitOrderActivity_ViewBinding(ReCommitOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReCommitOrderActivity_ViewBinding(final ReCommitOrderActivity target, View source) {
    this.target = target;

    View view;
    target.rlAddress = Utils.findRequiredViewAsType(source, R.id.rlAddress, "field 'rlAddress'", RelativeLayout.class);
    target.tvNoAddress = Utils.findRequiredViewAsType(source, R.id.tvNoAddress, "field 'tvNoAddress'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tvEdit, "field 'tvEdit'", TextView.class);
    target.orderRecyclerView = Utils.findRequiredViewAsType(source, R.id.order_recycler_view, "field 'orderRecyclerView'", RecyclerView.class);
    target.tvSelectKd = Utils.findRequiredViewAsType(source, R.id.tvSelectKd, "field 'tvSelectKd'", TextView.class);
    target.tvExpressFreight = Utils.findRequiredViewAsType(source, R.id.tvExpressFreight, "field 'tvExpressFreight'", TextView.class);
    target.etLeaveMsg = Utils.findRequiredViewAsType(source, R.id.etLeaveMsg, "field 'etLeaveMsg'", EditText.class);
    target.tvOrderInfo = Utils.findRequiredViewAsType(source, R.id.tvOrderInfo, "field 'tvOrderInfo'", TextView.class);
    target.tvPricePayment = Utils.findRequiredViewAsType(source, R.id.tvPricePayment, "field 'tvPricePayment'", TextView.class);
    target.scrollContainer = Utils.findRequiredViewAsType(source, R.id.scroll_container, "field 'scrollContainer'", NestedScrollView.class);
    target.tvInvoiceInfo = Utils.findRequiredViewAsType(source, R.id.tvInvoiceInfo, "field 'tvInvoiceInfo'", TextView.class);
    // The view is looked up once and used both for the typed field and for the listener; the
    // description string is what the exception reports when the id is absent.
    view = Utils.findRequiredView(source, R.id.tvWechatPayment, "field 'tvWechatPayment' and method 'onTvWechatPayment'");
    target.tvWechatPayment = Utils.castView(view, R.id.tvWechatPayment, "field 'tvWechatPayment'", TextView.class);
    tvWechatPaymentView = view;
    // The debouncing listener drops further clicks until the main thread has handled its pending
    // work, so a quick double tap calls onTvWechatPayment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvWechatPayment();
      }
    });
    // The field is named tvAlipayment while the id is tvAlipayPayment; the messages use the field
    // name.
    view = Utils.findRequiredView(source, R.id.tvAlipayPayment, "field 'tvAlipayment' and method 'onTvAliPaymentClicked'");
    target.tvAlipayment = Utils.castView(view, R.id.tvAlipayPayment, "field 'tvAlipayment'", TextView.class);
    tvAlipayPaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvAliPaymentClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ReCommitOrderActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlAddress = null;
    target.tvNoAddress = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.tvEdit = null;
    target.orderRecyclerView = null;
    target.tvSelectKd = null;
    target.tvExpressFreight = null;
    target.etLeaveMsg = null;
    target.tvOrderInfo = null;
    target.tvPricePayment = null;
    target.scrollContainer = null;
    target.tvInvoiceInfo = null;
    target.tvWechatPayment = null;
    target.tvAlipayment = null;

    // The listeners hold the activity through target, so removing them keeps the views from
    // holding on to it.
    tvWechatPaymentView.setOnClickListener(null);
    tvWechatPaymentView = null;
    tvAlipayPaymentView.setOnClickListener(null);
    tvAlipayPaymentView = null;
  }
}
