/*
 * Butter Knife binding for ActivityDetailActivity. The constructor finds the three bound views
 * under the given root and routes clicks on the send and edit buttons to the activity's onClick.
 * unbind undoes this once.
 */
package com.pelrebex.sanguo.personal.activity;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.personal.widget.refreshlayout.RefreshLayout;

public class ActivityDetailActivity_ViewBinding implements Unbinder {
  private ActivityDetailActivity target;

  private View tvSendReviewView;
  private View ivEditView;

  /**
   * Without an explicit root, the window's decor view is searched.
   */
  public ActivityDetailActivity_ViewBinding(ActivityDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityDetailActivity_ViewBinding(final ActivityDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // description string appears in that error.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    target.rflList = Utils.findRequiredViewAsType(source, R.id.rflList, "field 'rflList'", RefreshLayout.class);
    target.etInputReview = Utils.findRequiredViewAsType(source, R.id.etInputReview, "field 'etInputReview'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvSendReview, "method 'onClick'");
    tvSendReviewView = view;
    // DebouncingOnClickListener drops a click that follows another one too closely, then passes
    // the clicked view to the activity's onClick switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivEdit, "method 'onClick'");
    ivEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ActivityDetailActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.rflList = null;
    target.etInputReview = null;

    // Removing the listeners drops the views' references to the activity.
    tvSendReviewView.setOnClickListener(null);
    tvSendReviewView = null;
    ivEditView.setOnClickListener(null);
    ivEditView = null;
  }
}
