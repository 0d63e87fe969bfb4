/*
 * Assigns CustomerSetGroupActivity's recycler view from a root view, which defaults to the
 * window's decor view. unbind nulls the view field and the target, so a second unbind throws
 * IllegalStateException.
 */
package com.pelrebex.sanguo.personal.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

public class CustomerSetGroupActivity_ViewBinding implements Unbinder {
  private CustomerSetGroupActivity target;

  public CustomerSetGroupActivity_ViewBinding(CustomerSetGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CustomerSetGroupActivity_ViewBinding(CustomerSetGroupActivity target, View source) {
    this.target = target;

    // Throws when setting_tag_recycler is missing or is not a RecyclerView. The quoted string
    // names the field in that error.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.setting_tag_recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CustomerSetGroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
  }
}
