/*
 * Connects the detail screen's annotated view fields to views in a layout and clears them again.
 * The constructor looks up each id under the given root and casts it to the field's type. The
 * one-argument form uses the activity window's decor view as that root. unbind nulls every field
 * and this binder's target, so it can succeed only once.
 */
package com.pelrebex.sanguo.personal.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

public class WithdrawDetailActivity_ViewBinding implements Unbinder {
  private WithdrawDetailActivity target;

  public WithdrawDetailActivity_ViewBinding(WithdrawDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WithdrawDetailActivity_ViewBinding(WithdrawDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has the wrong type.
    target.tvBankType = Utils.findRequiredViewAsType(source, R.id.tvBankType, "field 'tvBankType'", TextView.class);
    target.tvBankCode = Utils.findRequiredViewAsType(source, R.id.tvBankCode, "field 'tvBankCode'", TextView.class);
    target.tvMoneyNumber = Utils.findRequiredViewAsType(source, R.id.tvMoneyNumber, "field 'tvMoneyNumber'", TextView.class);
    target.tvStatusTip = Utils.findRequiredViewAsType(source, R.id.tvStatusTip, "field 'tvStatusTip'", TextView.class);
    target.tvOutTime = Utils.findRequiredViewAsType(source, R.id.tvOutTime, "field 'tvOutTime'", TextView.class);
    // vInLine is declared as a plain View, so no cast type is passed.
    target.vInLine = Utils.findRequiredView(source, R.id.vInLine, "field 'vInLine'");
    target.ivInIcon = Utils.findRequiredViewAsType(source, R.id.ivInIcon, "field 'ivInIcon'", ImageView.class);
    target.tvInTip = Utils.findRequiredViewAsType(source, R.id.tvInTip, "field 'tvInTip'", TextView.class);
    target.tvInTime = Utils.findRequiredViewAsType(source, R.id.tvInTime, "field 'tvInTime'", TextView.class);
  }

  @Override
  public void unbind() {
    WithdrawDetailActivity target = this.target;
    // A second call to unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBankType = null;
    target.tvBankCode = null;
    target.tvMoneyNumber = null;
    target.tvStatusTip = null;
    target.tvOutTime = null;
    target.vInLine = null;
    target.ivInIcon = null;
    target.tvInTip = null;
    target.tvInTime = null;
  }
}
