/*
 * Finds the five text views of the return address screen under a root view and assigns them to the
 * activity's fields. unbind sets those fields back to null and refuses a second call. No click
 * handlers are attached here.
 */
package com.pelrebex.sanguo.purchase_management.order.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

public class ReturnAddressActivity_ViewBinding implements Unbinder {
  private ReturnAddressActivity target;

  public ReturnAddressActivity_ViewBinding(ReturnAddressActivity target) {
    // With no explicit root, lookups run under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ReturnAddressActivity_ViewBinding(ReturnAddressActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView, and names the field
    // in the message.
    target.tvReturnReceiver = Utils.findRequiredViewAsType(source, R.id.tvReturnReceiver, "field 'tvReturnReceiver'", TextView.class);
    target.tvReturnPhone = Utils.findRequiredViewAsType(source, R.id.tvReturnPhone, "field 'tvReturnPhone'", TextView.class);
    target.tvReturnAddress = Utils.findRequiredViewAsType(source, R.id.tvReturnAddress, "field 'tvReturnAddress'", TextView.class);
    target.tvReturnZipCode = Utils.findRequiredViewAsType(source, R.id.tvReturnZipCode, "field 'tvReturnZipCode'", TextView.class);
    target.tvReturnRemark = Utils.findRequiredViewAsType(source, R.id.tvReturnRemark, "field 'tvReturnRemark'", TextView.class);
  }

  @Override
  public void unbind() {
    ReturnAddressActivity target = this.target;
    // target doubles as the bound flag; null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the activity's references to the views.
    target.tvReturnReceiver = null;
    target.tvReturnPhone = null;
    target.tvReturnAddress = null;
    target.tvReturnZipCode = null;
    target.tvReturnRemark = null;
  }
}
