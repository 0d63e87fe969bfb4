/*
 * Connects ApplicationListActivity's bound list and refresh layout to their views by id and
 * releases them. When called with only the activity, it looks the views up in the window's decor
 * view. Each lookup requires the view to exist with the given type. unbind nulls both fields and
 * throws if the bindings are already cleared.
 */
package com.pelrebex.sanguo.personal.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.personal.widget.refreshlayout.RefreshLayout;

public class ApplicationListActivity_ViewBinding implements Unbinder {
  private ApplicationListActivity target;

  @UiThread
  public ApplicationListActivity_ViewBinding(ApplicationListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplicationListActivity_ViewBinding(ApplicationListActivity target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.rflList = Utils.findRequiredViewAsType(source, R.id.rfl_list, "field 'rflList'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    ApplicationListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.rflList = null;
  }
}
