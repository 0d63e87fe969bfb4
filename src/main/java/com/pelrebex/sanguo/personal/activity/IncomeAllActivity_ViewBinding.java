/*
 * Connects IncomeAllActivity's annotated fields to views found under a root view and sends clicks
 * on the sub-profit layout to onViewClick. unbind undoes all of this by clearing the fields and
 * the listener. The sub-profit view is kept in a field so that unbind can detach its listener.
 * Each instance unbinds at most once; a second call throws.
 */
package com.pelrebex.sanguo.personal.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

public class IncomeAllActivity_ViewBinding implements Unbinder {
  private IncomeAllActivity target;

  private View layoutSubProfitView;

  public IncomeAllActivity_ViewBinding(IncomeAllActivity target) {
    // The window's decor view is used as the search root, so the activity's content must already
    // be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public IncomeAllActivity_ViewBinding(final IncomeAllActivity target, View source) {
    this.target = target;

    View view;
    // The call throws if the id is missing or the view is not a TextView. The quoted field name
    // appears in that error.
    target.tvTotalNumber = Utils.findRequiredViewAsType(source, R.id.tv_totalNumber, "field 'tvTotalNumber'", TextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_income_day, "field 'tvDay'", TextView.class);
    target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tv_income_week, "field 'tvWeek'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_income_month, "field 'tvMonth'", TextView.class);
    target.tvTopMonth = Utils.findRequiredViewAsType(source, R.id.tv_income_last_month, "field 'tvTopMonth'", TextView.class);
    target.tvSubProfit = Utils.findRequiredViewAsType(source, R.id.tv_income_sub_profit, "field 'tvSubProfit'", TextView.class);
    // A single lookup serves both the field and the click handler, and the result is cast to
    // RelativeLayout separately.
    view = Utils.findRequiredView(source, R.id.layout_income_sub_profit, "field 'layoutSubProfit' and method 'onViewClick'");
    target.layoutSubProfit = Utils.castView(view, R.id.layout_income_sub_profit, "field 'layoutSubProfit'", RelativeLayout.class);
    layoutSubProfitView = view;
    // Clicks go through ButterKnife's debouncing listener, which ignores rapid repeat taps before
    // calling onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    IncomeAllActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so a later call hits the check above and
    // throws.
    this.target = null;

    target.tvTotalNumber = null;
    target.tvDay = null;
    target.tvWeek = null;
    target.tvMonth = null;
    target.tvTopMonth = null;
    target.tvSubProfit = null;
    target.layoutSubProfit = null;

    // Removing the listener stops the view from keeping the activity reachable through the click
    // callback.
    layoutSubProfitView.setOnClickListener(null);
    layoutSubProfitView = null;
  }
}
