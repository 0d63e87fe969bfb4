/*
 * Connects each recommended-goods row holder to its image, name, price labels and checkbox views,
 * and releases them on unbind. Each lookup is required, so a row layout missing any of these ids
 * throws while the holder is created. Unbind nulls every field and throws if it was already
 * called, so a holder can be unbound only once.
 */
package com.pelrebex.sanguo.app.promotion;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

public class RecommandAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecommandAdapter.ViewHolder target;

  /**
   * Views are looked up under the row view handed in, which is the holder's inflated item.
   */
  public RecommandAdapter$ViewHolder_ViewBinding(RecommandAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvCost = Utils.findRequiredViewAsType(source, R.id.tvCost, "field 'tvCost'", TextView.class);
    target.tvCostBefore = Utils.findRequiredViewAsType(source, R.id.tvCostBefore, "field 'tvCostBefore'", TextView.class);
    target.tvGongHuoJia = Utils.findRequiredViewAsType(source, R.id.tvGongHuoJia, "field 'tvGongHuoJia'", TextView.class);
    target.cbGoods = Utils.findRequiredViewAsType(source, R.id.cbGoods, "field 'cbGoods'", CheckBox.class);
  }

  @Override
  public void unbind() {
    RecommandAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already nulled and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvName = null;
    target.tvCost = null;
    target.tvCostBefore = null;
    target.tvGongHuoJia = null;
    target.cbGoods = null;
  }
}
