/*
 * Binds the group management activity's list to its field and sends clicks on the add-group button
 * to the activity's onViewClick. The button is kept in a field so unbind can detach its listener.
 */
package com.pelrebex.sanguo.personal.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class CustomerGroupManageActivity_ViewBinding implements Unbinder {
  private CustomerGroupManageActivity target;

  /**
   * Holds the add-group button for as long as the binding lives, so unbind can remove its click
   * listener.
   */
  private View view2131298034;

  public CustomerGroupManageActivity_ViewBinding(CustomerGroupManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CustomerGroupManageActivity_ViewBinding(final CustomerGroupManageActivity target,
                                                 View source) {
    this.target = target;

    View view;
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.rlGroupManage, "field 'mRecycler'", SwipeMenuRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvGroupManageAddGroup, "method 'onViewClick'");
    view2131298034 = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that comes right after another one,
    // which stops a rapid double tap from opening the new-group screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CustomerGroupManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;

    // The listener holds a reference to the activity, so it is removed here together with the
    // stored view.
    view2131298034.setOnClickListener(null);
    view2131298034 = null;
  }
}
