/*
 * Finds ActivityFragment's list and refresh layout by id in the root view and sets them on the
 * fragment, and clears them on unbind. A view that is missing or of the wrong type makes the
 * lookup throw, naming the field.
 */
package com.pelrebex.sanguo.personal.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.personal.widget.refreshlayout.RefreshLayout;

public class ActivityFragment_ViewBinding implements Unbinder {
  private ActivityFragment target;

  public ActivityFragment_ViewBinding(ActivityFragment target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.rflList = Utils.findRequiredViewAsType(source, R.id.rfl_list, "field 'rflList'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    ActivityFragment target = this.target;
    // A second unbind call throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.rflList = null;
  }
}
