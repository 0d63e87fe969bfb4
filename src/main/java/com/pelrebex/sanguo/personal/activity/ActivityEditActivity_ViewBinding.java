/*
 * Binds ActivityEditActivity's etInput field to the EditText found under a root view, and sets it
 * back to null when unbind is called.
 */
package com.pelrebex.sanguo.personal.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

public class ActivityEditActivity_ViewBinding implements Unbinder {
  private ActivityEditActivity target;

  public ActivityEditActivity_ViewBinding(ActivityEditActivity target) {
    // With no root given, the window's decor view is searched, so the activity's content view must
    // already be set or the required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityEditActivity_ViewBinding(ActivityEditActivity target, View source) {
    this.target = target;

    target.etInput = Utils.findRequiredViewAsType(source, R.id.etInput, "field 'etInput'", EditText.class);
  }

  @Override
  public void unbind() {
    ActivityEditActivity target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInput = null;
  }
}
