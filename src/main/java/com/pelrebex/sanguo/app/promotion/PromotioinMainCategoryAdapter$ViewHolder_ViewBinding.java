/*
 * Binds the background image, name and prompt views of a PromotioinMainCategoryAdapter.ViewHolder
 * by id from a row view, and clears those fields again when unbound.
 */
package com.pelrebex.sanguo.app.promotion;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

public class PromotioinMainCategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PromotioinMainCategoryAdapter.ViewHolder target;

  public PromotioinMainCategoryAdapter$ViewHolder_ViewBinding(PromotioinMainCategoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the id is not in the row or is not an ImageView; the description string names the
    // field in the error.
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.ivBackground, "field 'ivBackground'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.tvPrompt, "field 'tvPrompt'", TextView.class);
  }

  @Override
  public void unbind() {
    PromotioinMainCategoryAdapter.ViewHolder target = this.target;
    // A second unbind fails here, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackground = null;
    target.tvName = null;
    target.tvPrompt = null;
  }
}
