/*
 * Binds the reason dialog's title text and list to AfterSaleReasonFragment fields, and routes
 * close-button clicks to its no-argument onViewClicked. The close button is kept only in
 * btnCloseView, not on the fragment, so unbind can detach its listener.
 */
package com.pelrebex.sanguo.purchase_management.order.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

public class AfterSaleReasonFragment_ViewBinding implements Unbinder {
  private AfterSaleReasonFragment target;

  private View btnCloseView;

  @UiThread
  public AfterSaleReasonFragment_ViewBinding(final AfterSaleReasonFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvReasonTitle = Utils.findRequiredViewAsType(source, R.id.tvReasonTitle, "field 'tvReasonTitle'", TextView.class);
    target.rlReason = Utils.findRequiredViewAsType(source, R.id.rlReason, "field 'rlReason'", RecyclerView.class);
    // The lookup message names only the method because this view has no matching field.
    view = Utils.findRequiredView(source, R.id.btnClose, "method 'onViewClicked'");
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AfterSaleReasonFragment target = this.target;
    // Throws on a second unbind, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReasonTitle = null;
    target.rlReason = null;

    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
  }
}
