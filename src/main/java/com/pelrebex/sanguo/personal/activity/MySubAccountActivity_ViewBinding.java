/*
 * Binds MySubAccountActivity.rv to the swipe-menu list with id SMRecyclerView and sets it back to
 * null on unbind.
 */
package com.pelrebex.sanguo.personal.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class MySubAccountActivity_ViewBinding implements Unbinder {
  private MySubAccountActivity target;

  @UiThread
  public MySubAccountActivity_ViewBinding(MySubAccountActivity target) {
    // The one-argument form searches the window's decor view for the list, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySubAccountActivity_ViewBinding(MySubAccountActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.SMRecyclerView, "field 'rv'", SwipeMenuRecyclerView.class);
  }

  @Override
  public void unbind() {
    MySubAccountActivity target = this.target;
    // After the first unbind the target is null, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
