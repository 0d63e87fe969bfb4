/*
 * Binds the after-sale status screen's list, bottom bar and three action buttons to fields of
 * AfterSaleStatusActivity. Clicks on modify, cancel and reapply go to its shared
 * onViewClicked(View), which switches on the view id. Each clickable view is also kept here so
 * unbind can detach its listener after the activity's fields are cleared.
 */
package com.pelrebex.sanguo.purchase_management.order.view;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

public class AfterSaleStatusActivity_ViewBinding implements Unbinder {
  private AfterSaleStatusActivity target;

  private View btnModifyView;
  private View btnCancelView;
  private View btnRepeatView;

  @UiThread
  public AfterSaleStatusActivity_ViewBinding(AfterSaleStatusActivity target) {
    // Binding the activity itself searches from the window's decor view, which contains the whole
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AfterSaleStatusActivity_ViewBinding(final AfterSaleStatusActivity target, View source) {
    this.target = target;

    View view;
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    // itemBottom stays a plain View because the activity only changes its visibility, so no cast
    // is needed.
    target.itemBottom = Utils.findRequiredView(source, R.id.itemBottom, "field 'itemBottom'");
    view = Utils.findRequiredView(source, R.id.btnModify, "field 'btnModify' and method 'onViewClicked'");
    target.btnModify = Utils.castView(view, R.id.btnModify, "field 'btnModify'", Button.class);
    btnModifyView = view;
    // The debouncing listener ignores a click that arrives right after another, so a double tap
    // cannot open two screens or dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", Button.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRepeat, "field 'btnRepeat' and method 'onViewClicked'");
    target.btnRepeat = Utils.castView(view, R.id.btnRepeat, "field 'btnRepeat'", Button.class);
    btnRepeatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AfterSaleStatusActivity target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.itemBottom = null;
    target.btnModify = null;
    target.btnCancel = null;
    target.btnRepeat = null;

    // Listeners are removed through the views saved here, because the target's button fields are
    // already null at this point.
    btnModifyView.setOnClickListener(null);
    btnModifyView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnRepeatView.setOnClickListener(null);
    btnRepeatView = null;
  }
}
