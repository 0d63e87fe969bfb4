/*
 * Binds the row views of a PromotionDetailAdapter.ViewHolder by looking each one up by id in the
 * source view and casting it to the field's type, and clears them again on unbind. The constructor
 * must run before unbind, and unbind works only once per binding.
 */
package com.pelrebex.sanguo.app.promotion;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;
import com.briraria.android.frameworkbase.customviews.DResizableTextView;

public class PromotionDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PromotionDetailAdapter.ViewHolder target;

  /**
   * A missing id or a view of the wrong type makes the lookup throw, and the quoted field name
   * goes into the error message, so a broken row layout fails as soon as the holder is built.
   */
  public PromotionDetailAdapter$ViewHolder_ViewBinding(PromotionDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
    target.viewMask = Utils.findRequiredView(source, R.id.viewMask, "field 'viewMask'");
    target.ivVedio = Utils.findRequiredViewAsType(source, R.id.ivVedio, "field 'ivVedio'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvCreateDate = Utils.findRequiredViewAsType(source, R.id.tvCreateDate, "field 'tvCreateDate'", TextView.class);
    target.tvWatched = Utils.findRequiredViewAsType(source, R.id.tvWatched, "field 'tvWatched'", DResizableTextView.class);
    target.item_tags = Utils.findRequiredViewAsType(source, R.id.item_tags, "field 'item_tags'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PromotionDetailAdapter.ViewHolder target = this.target;
    // A second unbind call throws instead of quietly doing nothing, because target was set to null
    // by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row views.
    target.ivImage = null;
    target.viewMask = null;
    target.ivVedio = null;
    target.tvTitle = null;
    target.tvCreateDate = null;
    target.tvWatched = null;
    target.item_tags = null;
  }
}
