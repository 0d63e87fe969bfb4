/*
 * Binds the four views of a system message row to the holder's fields when the holder is built,
 * and clears them on unbind; the binding keeps its reference to the holder only until then.
 */
package com.pelrebex.sanguo.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

/**
 * ButterKnife binding for the view holder; each findRequiredView throws if the id is missing from
 * the item layout.
 */
public class SystemMsgAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SystemMsgAdapter.ViewHolder target;

  public SystemMsgAdapter$ViewHolder_ViewBinding(SystemMsgAdapter.ViewHolder target, View source) {
    this.target = target;
    // Each lookup also checks the view's class, so a layout whose view at that id has another type
    // throws here, naming the field.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
  }

  /**
   * Clears the bound views so the holder no longer references them after unbind.
   */
  @Override
  public void unbind() {
    SystemMsgAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvTitle = null;
    target.tvDate = null;
    target.tvContent = null;
  }
}
