/*
 * Binds the views of the after-sale application screen to fields of AfterMarketActivity and routes
 * clicks on the commit button and on the service-type and reason rows to its onViewClicked(View).
 * The constructor looks up each id in the source view, casts the view to the field's type and
 * stores it on the target. unbind reverses this. The three clickable views are also kept in this
 * object, so their listeners can still be removed after the target's fields are cleared.
 */
package com.pelrebex.sanguo.purchase_management.order.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

public class AfterMarketActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Once it is null, the binding counts as cleared, and unbind uses that to
   * refuse a second call.
   */
  private AfterMarketActivity target;

  private View btnCommitView;
  private View itemServiceTypeView;
  private View itemReasonView;

  @UiThread
  public AfterMarketActivity_ViewBinding(AfterMarketActivity target) {
    // When the activity itself is bound, the window's decor view holds the whole content, so every
    // id is searched from there.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AfterMarketActivity_ViewBinding(final AfterMarketActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field if the id is missing from the
    // layout or the view has another type. Layout changes therefore show up at bind time instead
    // of as a later null.
    target.rvListProduct = Utils.findRequiredViewAsType(source, R.id.rvListProduct, "field 'rvListProduct'", RecyclerView.class);
    target.tvProductNumberDesc = Utils.findRequiredViewAsType(source, R.id.tvProductNumberDesc, "field 'tvProductNumberDesc'", TextView.class);
    target.tvServiceType = Utils.findRequiredViewAsType(source, R.id.tvServiceType, "field 'tvServiceType'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tvReason, "field 'tvReason'", TextView.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.etMoney, "field 'etMoney'", EditText.class);
    target.editDesc = Utils.findRequiredViewAsType(source, R.id.editDesc, "field 'editDesc'", EditText.class);
    // itemProductSingle is kept as a plain View, so no cast is done and any view type with this id
    // is accepted.
    target.itemProductSingle = Utils.findRequiredView(source, R.id.itemProductSingle, "field 'itemProductSingle'");
    target.ivProduct = Utils.findRequiredViewAsType(source, R.id.ivProduct, "field 'ivProduct'", ImageView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tvProductName, "field 'tvProductName'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    // This view is both a field and a click source, and the description names both uses, so a
    // missing id reports both.
    view = Utils.findRequiredView(source, R.id.btnCommit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btnCommit, "field 'btnCommit'", TextView.class);
    btnCommitView = view;
    // All three listeners call the same onViewClicked(View), which must tell the sources apart by
    // v.getId(). The debouncing listener drops a click that follows another too closely, so a
    // double tap on commit yields one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemServiceType, "field 'itemServiceType' and method 'onViewClicked'");
    target.itemServiceType = Utils.castView(view, R.id.itemServiceType, "field 'itemServiceType'", LinearLayout.class);
    itemServiceTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.ivNext, "field 'ivNext'", ImageView.class);
    target.tvReasonDesc = Utils.findRequiredViewAsType(source, R.id.tvReasonDesc, "field 'tvReasonDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.itemReason, "field 'itemReason' and method 'onViewClicked'");
    target.itemReason = Utils.castView(view, R.id.itemReason, "field 'itemReason'", LinearLayout.class);
    itemReasonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvMoneyNumber = Utils.findRequiredViewAsType(source, R.id.tvMoneyNumber, "field 'tvMoneyNumber'", TextView.class);
    // itemMoney is bound but gets no listener. Only btnCommit, itemServiceType and itemReason are
    // clickable here.
    target.itemMoney = Utils.findRequiredViewAsType(source, R.id.itemMoney, "field 'itemMoney'", LinearLayout.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    AfterMarketActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity's views be released. Activity code that touches them
    // after unbind sees null.
    target.rvListProduct = null;
    target.tvProductNumberDesc = null;
    target.tvServiceType = null;
    target.tvReason = null;
    target.etMoney = null;
    target.editDesc = null;
    target.itemProductSingle = null;
    target.ivProduct = null;
    target.tvProductName = null;
    target.rvList = null;
    target.btnCommit = null;
    target.itemServiceType = null;
    target.ivNext = null;
    target.tvReasonDesc = null;
    target.itemReason = null;
    target.tvMoneyNumber = null;
    target.itemMoney = null;
    target.tvDesc = null;

    // Listeners are removed through the saved views because the target fields were already nulled.
    // This drops the anonymous listeners' hold on the target.
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
    itemServiceTypeView.setOnClickListener(null);
    itemServiceTypeView = null;
    itemReasonView.setOnClickListener(null);
    itemReasonView = null;
  }
}
