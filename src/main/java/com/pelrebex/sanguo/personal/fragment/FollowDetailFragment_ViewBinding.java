/*
 * Finds followDetailRecycler in the source view and stores it in FollowDetailFragment's mRecycler,
 * failing if it is missing or is not a RecyclerView. unbind clears the field and the target, so a
 * second call throws.
 */
package com.pelrebex.sanguo.personal.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

public class FollowDetailFragment_ViewBinding implements Unbinder {
  private FollowDetailFragment target;

  public FollowDetailFragment_ViewBinding(FollowDetailFragment target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.followDetailRecycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FollowDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
  }
}
