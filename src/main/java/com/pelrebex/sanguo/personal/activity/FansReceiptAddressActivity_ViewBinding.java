/*
 * Wires the activity's two view fields to views in its layout and clears them again on unbind.
 */
package com.pelrebex.sanguo.personal.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

public class FansReceiptAddressActivity_ViewBinding implements Unbinder {
  private FansReceiptAddressActivity target;

  /**
   * Searches from the window's decor view, so both ids must be inside the activity's content.
   */
  public FansReceiptAddressActivity_ViewBinding(FansReceiptAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FansReceiptAddressActivity_ViewBinding(FansReceiptAddressActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fans_receipt_address_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.layoutDefault = Utils.findRequiredViewAsType(source, R.id.layout_default, "field 'layoutDefault'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FansReceiptAddressActivity target = this.target;
    // A second unbind throws rather than passing silently, because the first call set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.layoutDefault = null;
  }
}
