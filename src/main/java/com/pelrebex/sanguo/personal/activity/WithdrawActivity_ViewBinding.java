/*
 * Wires five view fields of WithdrawActivity to views found by id, and attaches a debounced click
 * listener to the submit view that calls the activity's no-argument onClick(). The constructor
 * must run before the activity touches those fields. unbind() clears the fields and the listener
 * and may be called only once.
 */
package com.pelrebex.sanguo.personal.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

public class WithdrawActivity_ViewBinding implements Unbinder {
  private WithdrawActivity target;

  private View tvSubmitView;

  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    // Searches from the window's decor view, so the activity's layout must contain every id bound
    // below.
    this(target, target.getWindow().getDecorView());
  }

  public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
    this.target = target;

    View view;
    target.tvBankType = Utils.findRequiredViewAsType(source, R.id.tvBankType, "field 'tvBankType'", TextView.class);
    target.tvBankCode = Utils.findRequiredViewAsType(source, R.id.tvBankCode, "field 'tvBankCode'", TextView.class);
    target.etMoneyNumber = Utils.findRequiredViewAsType(source, R.id.etMoneyNumber, "field 'etMoneyNumber'", EditText.class);
    target.tvWithdrawTip = Utils.findRequiredViewAsType(source, R.id.tvWithdrawTip, "field 'tvWithdrawTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
    // Held only so unbind() can detach the listener after the target's tvSubmit field is set to
    // null.
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is discarded, because the target's handler takes no argument.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    WithdrawActivity target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBankType = null;
    target.tvBankCode = null;
    target.etMoneyNumber = null;
    target.tvWithdrawTip = null;
    target.tvSubmit = null;

    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
