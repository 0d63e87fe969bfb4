/*
 * Binds SettingTagManageActivity's search box, tag list and default layout to the
 * setting_tag_name_tv_search, setting_tag_name_recycler and layout_default views, then nulls them
 * in unbind. The root searched is the window's decor view unless another view is given. Each
 * lookup is required and checks the view's type, so a mismatch throws in the constructor.
 */
package com.pelrebex.sanguo.personal.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

public class SettingTagManageActivity_ViewBinding implements Unbinder {
  private SettingTagManageActivity target;

  public SettingTagManageActivity_ViewBinding(SettingTagManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingTagManageActivity_ViewBinding(SettingTagManageActivity target, View source) {
    this.target = target;

    target.editSearch = Utils.findRequiredViewAsType(source, R.id.setting_tag_name_tv_search, "field 'editSearch'", EditText.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.setting_tag_name_recycler, "field 'mRecycler'", RecyclerView.class);
    target.layoutDefault = Utils.findRequiredViewAsType(source, R.id.layout_default, "field 'layoutDefault'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SettingTagManageActivity target = this.target;
    // Only the first unbind gets past this check, because the stored activity is cleared next.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editSearch = null;
    target.mRecycler = null;
    target.layoutDefault = null;
  }
}
