/*
 * Looks up the fragment's recycler list and empty-state layout inside a given root view and
 * assigns them to its fields, then clears those fields again when unbound.
 */
package com.pelrebex.sanguo.purchase_management.product.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

public class ImageTextFragment_ViewBinding implements Unbinder {
  private ImageTextFragment target;

  public ImageTextFragment_ViewBinding(ImageTextFragment target, View source) {
    this.target = target;

    // Throws if either id is missing from source or the view found has a different type, so the
    // layout must contain both views.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.item_recycleView_imgTxt, "field 'mRecyclerView'", RecyclerView.class);
    target.itemEmpty = Utils.findRequiredViewAsType(source, R.id.item_empty, "field 'itemEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ImageTextFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.itemEmpty = null;
  }
}
