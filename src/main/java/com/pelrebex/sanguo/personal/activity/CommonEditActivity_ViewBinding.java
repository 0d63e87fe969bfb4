/*
 * Looks up the edit field and sends debounced clicks on the clear button to onBtnClearClicked.
 * unbind clears the field and removes the listener, and throws if called a second time.
 */
package com.pelrebex.sanguo.personal.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

public class CommonEditActivity_ViewBinding implements Unbinder {
  private CommonEditActivity target;

  /**
   * Held only so unbind can detach its click listener.
   */
  private View btnClearView;

  public CommonEditActivity_ViewBinding(CommonEditActivity target) {
    // Binds against the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CommonEditActivity_ViewBinding(final CommonEditActivity target, View source) {
    this.target = target;

    View view;
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etActContent, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnClear, "method 'onBtnClearClicked'");
    btnClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClearClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CommonEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;

    btnClearView.setOnClickListener(null);
    btnClearView = null;
  }
}
