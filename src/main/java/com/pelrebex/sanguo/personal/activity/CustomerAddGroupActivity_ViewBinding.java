/*
 * Connects the add-member activity to the views in its inflated layout: the search field, the list
 * and the empty placeholder are looked up by id, and each must exist with the expected type.
 * unbind clears these fields and fails if called a second time.
 */
package com.pelrebex.sanguo.personal.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

public class CustomerAddGroupActivity_ViewBinding implements Unbinder {
  private CustomerAddGroupActivity target;

  public CustomerAddGroupActivity_ViewBinding(CustomerAddGroupActivity target) {
    // Without an explicit root, the views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CustomerAddGroupActivity_ViewBinding(CustomerAddGroupActivity target, View source) {
    this.target = target;

    target.editSearch = Utils.findRequiredViewAsType(source, R.id.setting_tag_name_tv_search, "field 'editSearch'", EditText.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.setting_tag_name_recycler, "field 'mRecycler'", RecyclerView.class);
    target.layoutDefault = Utils.findRequiredViewAsType(source, R.id.layout_default, "field 'layoutDefault'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CustomerAddGroupActivity target = this.target;
    // A second unbind throws instead of passing silently, because target has already been set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editSearch = null;
    target.mRecycler = null;
    target.layoutDefault = null;
  }
}
