/*
 * Gives SettingTagActivity its mRecycler field from the setting_tag_recycler view and nulls it on
 * unbind. The view is looked up under the window's decor view unless another root is passed. The
 * lookup throws if the view is missing or is not a RecyclerView, and a repeated unbind throws
 * IllegalStateException.
 */
package com.pelrebex.sanguo.personal.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

public class SettingTagActivity_ViewBinding implements Unbinder {
  private SettingTagActivity target;

  public SettingTagActivity_ViewBinding(SettingTagActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingTagActivity_ViewBinding(SettingTagActivity target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.setting_tag_recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SettingTagActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
  }
}
