/*
 * Sets TagManageActivity's mRecyclerView from the tag_manage_recycler view and clears it in
 * unbind. The view is searched under the window's decor view unless another root is given. The
 * lookup throws when the view is absent or is not a RecyclerView, and calling unbind twice throws
 * IllegalStateException.
 */
package com.pelrebex.sanguo.personal.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

public class TagManageActivity_ViewBinding implements Unbinder {
  private TagManageActivity target;

  public TagManageActivity_ViewBinding(TagManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TagManageActivity_ViewBinding(TagManageActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.tag_manage_recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TagManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
