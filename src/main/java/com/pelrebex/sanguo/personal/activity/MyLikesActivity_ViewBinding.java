/*
 * Fills MyLikesActivity's list and refresh-layout fields from the rv_list and rfl_list views and
 * clears them in unbind. The root searched is the window's decor view when none is passed. Lookups
 * are required, so a missing or differently typed view throws during construction, and unbind
 * works only once before it throws.
 */
package com.pelrebex.sanguo.personal.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.personal.widget.refreshlayout.RefreshLayout;

public class MyLikesActivity_ViewBinding implements Unbinder {
  private MyLikesActivity target;

  public MyLikesActivity_ViewBinding(MyLikesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyLikesActivity_ViewBinding(MyLikesActivity target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.rflList = Utils.findRequiredViewAsType(source, R.id.rfl_list, "field 'rflList'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyLikesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.rflList = null;
  }
}
