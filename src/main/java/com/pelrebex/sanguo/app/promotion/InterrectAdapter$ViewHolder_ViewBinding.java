/*
 * Wires the four view fields of an InterrectAdapter.ViewHolder to views looked up by id in a row
 * view, and clears them again in unbind.
 */
package com.pelrebex.sanguo.app.promotion;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

public class InterrectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InterrectAdapter.ViewHolder target;

  public InterrectAdapter$ViewHolder_ViewBinding(InterrectAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row or the view has another type; the
    // description string names the field in that error.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvComments = Utils.findRequiredViewAsType(source, R.id.tvComments, "field 'tvComments'", TextView.class);
  }

  @Override
  public void unbind() {
    InterrectAdapter.ViewHolder target = this.target;
    // A second unbind call fails here because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvName = null;
    target.tvDate = null;
    target.tvComments = null;
  }
}
