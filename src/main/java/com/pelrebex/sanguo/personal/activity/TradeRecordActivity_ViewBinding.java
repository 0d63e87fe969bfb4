/*
 * Binds TradeRecordActivity's recycler and empty-state layout to their views, and clears both
 * fields again on unbind.
 */
package com.pelrebex.sanguo.personal.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

public class TradeRecordActivity_ViewBinding implements Unbinder {
  private TradeRecordActivity target;

  public TradeRecordActivity_ViewBinding(TradeRecordActivity target) {
    // Uses the window's decor view as the root to search for the views.
    this(target, target.getWindow().getDecorView());
  }

  public TradeRecordActivity_ViewBinding(TradeRecordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming the field if the view is missing or has
    // another type.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.trade_recycler, "field 'mRecycler'", RecyclerView.class);
    target.layoutDefault = Utils.findRequiredViewAsType(source, R.id.layout_default, "field 'layoutDefault'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TradeRecordActivity target = this.target;
    // A second unbind throws because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.layoutDefault = null;
  }
}
