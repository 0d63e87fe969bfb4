/*
 * Connects ShopLocationActivity's address row, area text and house-number box to their views, and
 * routes clicks on the row to onViewClicked through a debouncing listener. The row's view is also
 * kept here, so unbind can remove the listener after nulling the activity's three fields. Lookups
 * are required and type-checked, and unbind throws if it is called a second time.
 */
package com.pelrebex.sanguo.personal.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

public class ShopLocationActivity_ViewBinding implements Unbinder {
  private ShopLocationActivity target;

  /**
   * This is held only so unbind can detach the click listener after the activity's constraintAddr
   * field has been nulled.
   */
  private View view_constraintAddr;

  @UiThread
  public ShopLocationActivity_ViewBinding(ShopLocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopLocationActivity_ViewBinding(final ShopLocationActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.constraintAddr, "field 'constraintAddr' and method 'onViewClicked'");
    target.constraintAddr = Utils.castView(view, R.id.constraintAddr, "field 'constraintAddr'", ConstraintLayout.class);
    view_constraintAddr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tvAddr, "field 'tvAddr'", TextView.class);
    target.etDetailAddr = Utils.findRequiredViewAsType(source, R.id.etDetailAddr, "field 'etDetailAddr'", EditText.class);
  }

  @Override
  public void unbind() {
    ShopLocationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.constraintAddr = null;
    target.tvAddr = null;
    target.etDetailAddr = null;

    view_constraintAddr.setOnClickListener(null);
    view_constraintAddr = null;
  }
}
