/*
 * Wires the order-commit screen's views into OrderCommitActivity and detaches them again. The
 * constructor looks up each view under a root view and writes it into the matching activity field.
 * It also hooks nine clickable views to one shared handler, target.onViewClicked, and keeps those
 * nine in private fields. unbind reverses this: it nulls every activity field and clears each
 * stored listener, and it works only once per binding. Build it only after the layout is in place,
 * because every lookup is required and fails on a view that is missing or of the wrong type.
 */
package com.pelrebex.sanguo.purchase_management.order.view;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

/**
 * Implements Unbinder, so whoever creates the binding can release it through that interface; one
 * instance serves one target.
 */
public class OrderCommitActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here is what makes a second unbind
   * call throw.
   */
  private OrderCommitActivity target;

  /**
   * Holds a clickable view only so unbind can remove its listener later; the other private View
   * fields below play the same role for the remaining clickable views.
   */
  private View view7f090287;

  private View view7f0902a0;

  private View view7f0902ac;

  private View view7f09028e;

  private View view7f0902a2;

  private View view7f090297;

  private View view7f0900cb;

  private View view7f0900c9;

  private View view7f090070;

  /**
   * Uses the window's decor view as the root, so ids are searched across the whole window. Call it
   * only after the content view is set, or the first required lookup throws.
   */
  public OrderCommitActivity_ViewBinding(OrderCommitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any root view, for example an inflated layout. target is final so the anonymous
   * listeners can capture it. Each required lookup throws IllegalStateException, with the quoted
   * field name in its message, if the id is absent or the view is not of the stated class. So a
   * layout change that drops or retypes one of these views fails here, at bind time.
   */
  public OrderCommitActivity_ViewBinding(final OrderCommitActivity target, View source) {
    this.target = target;

    // Reused scratch variable: each clickable view is looked up once, cast into its field, kept
    // for unbind and then given a listener.
    View view;
    target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tvCustomerName, "field 'tvCustomerName'", TextView.class);
    target.tvCustomerPhone = Utils.findRequiredViewAsType(source, R.id.tvCustomerPhone, "field 'tvCustomerPhone'", TextView.class);
    target.tvCustomerAddress = Utils.findRequiredViewAsType(source, R.id.tvCustomerAddress, "field 'tvCustomerAddress'", TextView.class);
    // A plain lookup comes first, then castView, so the same View instance both fills the typed
    // field and carries the listener.
    view = Utils.findRequiredView(source, R.id.itemAddress, "field 'itemAddress' and method 'onViewClicked'");
    target.itemAddress = Utils.castView(view, R.id.itemAddress, "field 'itemAddress'", RelativeLayout.class);
    view7f090287 = view;
    // Every listener forwards to the same onViewClicked, so the activity must tell clicks apart by
    // the clicked view, such as its id. The debouncing base filters rapid repeated clicks before
    // doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemNoAddress, "field 'itemNoAddress' and method 'onViewClicked'");
    target.itemNoAddress = Utils.castView(view, R.id.itemNoAddress, "field 'itemNoAddress'", RelativeLayout.class);
    view7f0902a0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rvProductList = Utils.findRequiredViewAsType(source, R.id.rvProductList, "field 'rvProductList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.itemPromotion, "field 'itemPromotion' and method 'onViewClicked'");
    target.itemPromotion = Utils.castView(view, R.id.itemPromotion, "field 'itemPromotion'", LinearLayout.class);
    view7f0902ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvPromotionDesc = Utils.findRequiredViewAsType(source, R.id.tvPromotionDesc, "field 'tvPromotionDesc'", TextView.class);
    target.editMark = Utils.findRequiredViewAsType(source, R.id.editMark, "field 'editMark'", EditText.class);
    target.itemMark = Utils.findRequiredViewAsType(source, R.id.itemMark, "field 'itemMark'", LinearLayout.class);
    target.tvDelivery = Utils.findRequiredViewAsType(source, R.id.tvDelivery, "field 'tvDelivery'", TextView.class);
    view = Utils.findRequiredView(source, R.id.itemDelivery, "field 'itemDelivery' and method 'onViewClicked'");
    target.itemDelivery = Utils.castView(view, R.id.itemDelivery, "field 'itemDelivery'", LinearLayout.class);
    view7f09028e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvPayMethod = Utils.findRequiredViewAsType(source, R.id.tvPayMethod, "field 'tvPayMethod'", TextView.class);
    view = Utils.findRequiredView(source, R.id.itemPayMethod, "field 'itemPayMethod' and method 'onViewClicked'");
    target.itemPayMethod = Utils.castView(view, R.id.itemPayMethod, "field 'itemPayMethod'", LinearLayout.class);
    view7f0902a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvInvoiceInfo = Utils.findRequiredViewAsType(source, R.id.tvInvoiceInfo, "field 'tvInvoiceInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.itemInvoiceInfo, "field 'itemInvoiceInfo' and method 'onViewClicked'");
    target.itemInvoiceInfo = Utils.castView(view, R.id.itemInvoiceInfo, "field 'itemInvoiceInfo'", LinearLayout.class);
    view7f090297 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // A CheckBox toggles its checked state before its click listener fires, so onViewClicked
    // already sees the new state.
    view = Utils.findRequiredView(source, R.id.cbStep, "field 'cbStep' and method 'onViewClicked'");
    target.cbStep = Utils.castView(view, R.id.cbStep, "field 'cbStep'", CheckBox.class);
    view7f0900cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvEarNest = Utils.findRequiredViewAsType(source, R.id.tvEarNest, "field 'tvEarNest'", TextView.class);
    target.textView10 = Utils.findRequiredViewAsType(source, R.id.textView10, "field 'textView10'", TextView.class);
    target.tvTailNest = Utils.findRequiredViewAsType(source, R.id.tvTailNest, "field 'tvTailNest'", TextView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tvPayTime, "field 'tvPayTime'", TextView.class);
    target.tvInformPhone = Utils.findRequiredViewAsType(source, R.id.tvInformPhone, "field 'tvInformPhone'", TextView.class);
    target.itemPreSellInfo = Utils.findRequiredViewAsType(source, R.id.itemPreSellInfo, "field 'itemPreSellInfo'", FrameLayout.class);
    target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.tvProductPrice, "field 'tvProductPrice'", TextView.class);
    target.itemDiscount = Utils.findRequiredViewAsType(source, R.id.itemDiscount, "field 'itemDiscount'", LinearLayout.class);
    target.tvDiscountAmount = Utils.findRequiredViewAsType(source, R.id.tvDiscountAmount, "field 'tvDiscountAmount'", TextView.class);
    target.tvFreight = Utils.findRequiredViewAsType(source, R.id.tvFreight, "field 'tvFreight'", TextView.class);
    // Same toggle-then-click order as cbStep: the handler reads the checked state after the
    // change.
    view = Utils.findRequiredView(source, R.id.cbPayEarnest, "field 'cbPayEarnest' and method 'onViewClicked'");
    target.cbPayEarnest = Utils.castView(view, R.id.cbPayEarnest, "field 'cbPayEarnest'", CheckBox.class);
    view7f0900c9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.itemPreSellMoney = Utils.findRequiredViewAsType(source, R.id.itemPreSellMoney, "field 'itemPreSellMoney'", LinearLayout.class);
    target.tvPayAmount = Utils.findRequiredViewAsType(source, R.id.tvPayAmount, "field 'tvPayAmount'", TextView.class);
    // The field name differs from the id it reads. This is a separate view from tvFreight, which
    // is bound above.
    target.tvCommitFreight = Utils.findRequiredViewAsType(source, R.id.order_commit_tv_freight, "field 'tvCommitFreight'", TextView.class);
    // The last view bound; if any earlier lookup throws, this field and its listener are never
    // set.
    view = Utils.findRequiredView(source, R.id.btnCommit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btnCommit, "field 'btnCommit'", Button.class);
    view7f090070 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Reads target into a local and clears the field before anything else, so a repeated call hits
   * the IllegalStateException instead of touching fields that are already null.
   */
  @Override
  public void unbind() {
    OrderCommitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields leaves the activity with no references to the bound views.
    target.tvCustomerName = null;
    target.tvCustomerPhone = null;
    target.tvCustomerAddress = null;
    target.itemAddress = null;
    target.itemNoAddress = null;
    target.rvProductList = null;
    target.itemPromotion = null;
    target.tvPromotionDesc = null;
    target.editMark = null;
    target.itemMark = null;
    target.tvDelivery = null;
    target.itemDelivery = null;
    target.tvPayMethod = null;
    target.itemPayMethod = null;
    target.tvInvoiceInfo = null;
    target.itemInvoiceInfo = null;
    target.cbStep = null;
    target.tvEarNest = null;
    target.textView10 = null;
    target.tvTailNest = null;
    target.tvPayTime = null;
    target.tvInformPhone = null;
    target.itemPreSellInfo = null;
    target.tvProductPrice = null;
    target.itemDiscount = null;
    target.tvDiscountAmount = null;
    target.tvFreight = null;
    target.cbPayEarnest = null;
    target.itemPreSellMoney = null;
    target.tvPayAmount = null;
    target.tvCommitFreight = null;
    target.btnCommit = null;

    // Listeners are removed through the stored private views, because the activity's fields were
    // just nulled. Each removal also drops the anonymous listener's captured reference to the
    // activity.
    view7f090287.setOnClickListener(null);
    view7f090287 = null;
    view7f0902a0.setOnClickListener(null);
    view7f0902a0 = null;
    view7f0902ac.setOnClickListener(null);
    view7f0902ac = null;
    view7f09028e.setOnClickListener(null);
    view7f09028e = null;
    view7f0902a2.setOnClickListener(null);
    view7f0902a2 = null;
    view7f090297.setOnClickListener(null);
    view7f090297 = null;
    view7f0900cb.setOnClickListener(null);
    view7f0900cb = null;
    view7f0900c9.setOnClickListener(null);
    view7f0900c9 = null;
    view7f090070.setOnClickListener(null);
    view7f090070 = null;
  }
}
