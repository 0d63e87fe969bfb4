/*
 * Binds the tag list RecyclerView into the activity's field and clears it on unbind.
 */
package com.pelrebex.sanguo.personal.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

public class FansTagManageActivity_ViewBinding implements Unbinder {
  private FansTagManageActivity target;

  /**
   * Searches from the decor view, so the id must be inside the activity's window content.
   */
  public FansTagManageActivity_ViewBinding(FansTagManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FansTagManageActivity_ViewBinding(FansTagManageActivity target, View source) {
    this.target = target;

    // Throws if the recycler id is missing or its view is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.tag_manage_recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FansTagManageActivity target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
