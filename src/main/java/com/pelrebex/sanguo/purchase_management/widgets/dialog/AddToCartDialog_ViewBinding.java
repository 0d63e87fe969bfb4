/*
 * Binds the ten annotated view fields of AddToCartDialog to views looked up by id, and clears them
 * again on unbind. Each findRequiredViewAsType lookup throws an exception naming the field when
 * the view is missing or of the wrong type, so the dialog's layout must contain every one of these
 * ids.
 */
package com.pelrebex.sanguo.purchase_management.widgets.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.purchase_management.widgets.FullDisplayGridView;

public class AddToCartDialog_ViewBinding implements Unbinder {
  private AddToCartDialog target;

  /**
   * Without a source view, the lookups run against the dialog window's decor view, so the content
   * must already be set on the window.
   */
  public AddToCartDialog_ViewBinding(AddToCartDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddToCartDialog_ViewBinding(AddToCartDialog target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvStock = Utils.findRequiredViewAsType(source, R.id.tvStock, "field 'tvStock'", TextView.class);
    target.tvSkuType = Utils.findRequiredViewAsType(source, R.id.tvSkuType, "field 'tvSkuType'", TextView.class);
    target.tvSkuPack = Utils.findRequiredViewAsType(source, R.id.tvSkuPack, "field 'tvSkuPack'", TextView.class);
    target.etBuyNum = Utils.findRequiredViewAsType(source, R.id.etBuyNum, "field 'etBuyNum'", EditText.class);
    target.tvLimitation = Utils.findRequiredViewAsType(source, R.id.tvLimitation, "field 'tvLimitation'", TextView.class);
    target.ivProductImg = Utils.findRequiredViewAsType(source, R.id.ivProductImg, "field 'ivProductImg'", ImageView.class);
    target.gridSkuType = Utils.findRequiredViewAsType(source, R.id.gridSkuType, "field 'gridSkuType'", FullDisplayGridView.class);
    target.gridSkuPack = Utils.findRequiredViewAsType(source, R.id.gridSkuPack, "field 'gridSkuPack'", FullDisplayGridView.class);
  }

  @Override
  public void unbind() {
    AddToCartDialog target = this.target;
    // A second unbind throws rather than doing nothing, because the first call clears the target
    // reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the dialog stops referencing its views after unbinding.
    target.tvTitle = null;
    target.tvPrice = null;
    target.tvStock = null;
    target.tvSkuType = null;
    target.tvSkuPack = null;
    target.etBuyNum = null;
    target.tvLimitation = null;
    target.ivProductImg = null;
    target.gridSkuType = null;
    target.gridSkuPack = null;
  }
}
