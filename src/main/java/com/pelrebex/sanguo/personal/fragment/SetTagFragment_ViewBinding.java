/*
 * Wires SetTagFragment's views for ButterKnife: the constructor fills the two tag layout fields
 * and routes clicks on the empty area and the save button through debouncing listeners to
 * onViewClick, and unbind reverses all of it.
 */
package com.pelrebex.sanguo.personal.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.view.tag.TagFlowLayout;

public class SetTagFragment_ViewBinding implements Unbinder {
  private SetTagFragment target;

  private View viewTvEmpty;

  private View viewBtnSetTagSave;

  public SetTagFragment_ViewBinding(final SetTagFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a layout missing any of the four ids fails here rather than
    // later.
    target.mExistTag = Utils.findRequiredViewAsType(source, R.id.tagSetTagExist, "field 'mExistTag'", TagFlowLayout.class);
    target.mSelectTag = Utils.findRequiredViewAsType(source, R.id.tagSetTagSelect, "field 'mSelectTag'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.tvEmpty, "method 'onViewClick'");
    viewTvEmpty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSetTagSave, "method 'onViewClick'");
    viewBtnSetTagSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SetTagFragment target = this.target;
    // Unbinding twice throws, since the first call clears target; detaching the listeners stops
    // the views from calling into the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExistTag = null;
    target.mSelectTag = null;

    viewTvEmpty.setOnClickListener(null);
    viewTvEmpty = null;
    viewBtnSetTagSave.setOnClickListener(null);
    viewBtnSetTagSave = null;
  }
}
