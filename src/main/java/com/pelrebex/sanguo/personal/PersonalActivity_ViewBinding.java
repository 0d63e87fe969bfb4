/*
 * ButterKnife view binding for PersonalActivity. The constructor finds the list view and both
 * buttons in the given root, assigns rvList and hooks both button clicks to the activity's
 * onClick. unbind reverses this and may be called once only.
 */
package com.pelrebex.sanguo.personal;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

public class PersonalActivity_ViewBinding implements Unbinder {
  private PersonalActivity target;

  private View viewIvBack;

  private View viewIvManager;

  public PersonalActivity_ViewBinding(PersonalActivity target) {
    // With no root given, binding searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PersonalActivity_ViewBinding(final PersonalActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the quoted text names the
    // field or method in that error.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    viewIvBack = view;
    // The debouncing listener drops rapid repeat taps, so onClick does not fire twice for one
    // quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivManager, "method 'onClick'");
    viewIvManager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalActivity target = this.target;
    // A second unbind call fails here because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;

    // Removing the listeners drops their references to the activity, so it can be garbage
    // collected after unbinding.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvManager.setOnClickListener(null);
    viewIvManager = null;
  }
}
