/*
 * Assigns DiaSelectKdActivity's grid and both buttons from a root view, which defaults to the
 * decor view. Clicks on either button go to onViewClicked through debouncing listeners. The button
 * views are kept in fields so that unbind can detach their listeners and null the activity's
 * fields. A second unbind throws IllegalStateException.
 */
package com.pelrebex.sanguo.personal.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

public class DiaSelectKdActivity_ViewBinding implements Unbinder {
  private DiaSelectKdActivity target;

  private View btnCancelClickView;

  private View btnOkClickView;

  public DiaSelectKdActivity_ViewBinding(DiaSelectKdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous click listeners below capture it.
   */
  public DiaSelectKdActivity_ViewBinding(final DiaSelectKdActivity target, View source) {
    this.target = target;

    View view;
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid_, "field 'mGridView'", GridView.class);
    // Throws when the view is missing. The message names both the field and the click method bound
    // to it.
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", TextView.class);
    btnCancelClickView = view;
    // The debouncing listener suppresses rapid repeated clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnOk, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = Utils.castView(view, R.id.btnOk, "field 'btnOk'", TextView.class);
    btnOkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DiaSelectKdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridView = null;
    target.btnCancel = null;
    target.btnOk = null;

    // The listeners are removed so that these views no longer reference the activity through them.
    btnCancelClickView.setOnClickListener(null);
    btnCancelClickView = null;
    btnOkClickView.setOnClickListener(null);
    btnOkClickView = null;
  }
}
