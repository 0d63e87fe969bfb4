/*
 * Wires an AddToCartFragment to the views of its inflated layout and later releases them. The
 * constructor looks up each required id in source, casts the view to the field's type and stores
 * it on the target. Six of these views also get click listeners that all forward to
 * target.onViewClicked, which must branch on the clicked view. unbind clears every field and
 * listener and may be called only once.
 */
package com.pelrebex.sanguo.purchase_management.product.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.purchase_management.widgets.FullDisplayGridView;

public class AddToCartFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks the bindings as already cleared.
   */
  private AddToCartFragment target;

  /**
   * The six clickable views are kept here so unbind can detach their listeners after the target's
   * own fields have been nulled.
   */
  private View ivCloseView;
  private View ivSubView;
  private View ivPlusView;
  private View btnAddToCartView;
  private View tvBuyNowView;
  private View btnPayEarnestView;

  /**
   * Every lookup uses the required variants, so a missing id or a view of the wrong class throws
   * at bind time. The quoted description names the field in that error, and source must therefore
   * contain the whole layout.
   */
  public AddToCartFragment_ViewBinding(final AddToCartFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // DebouncingOnClickListener ignores further clicks on debounced views until the main thread
    // has processed the current one, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvStartNum = Utils.findRequiredViewAsType(source, R.id.tvStartNum, "field 'tvStartNum'", TextView.class);
    target.tvStock = Utils.findRequiredViewAsType(source, R.id.tvStock, "field 'tvStock'", TextView.class);
    target.tvLimitation = Utils.findRequiredViewAsType(source, R.id.tvLimitation, "field 'tvLimitation'", TextView.class);
    target.ivProductImg = Utils.findRequiredViewAsType(source, R.id.ivProductImg, "field 'ivProductImg'", ImageView.class);
    target.tvSkuType = Utils.findRequiredViewAsType(source, R.id.tvSkuType, "field 'tvSkuType'", TextView.class);
    // Field names and ids differ here: grid0 is the gridSkuType view and grid1 the gridSkuPack
    // view, so renaming either layout id means updating these lookups.
    target.grid0 = Utils.findRequiredViewAsType(source, R.id.gridSkuType, "field 'grid0'", FullDisplayGridView.class);
    target.tvSkuPack = Utils.findRequiredViewAsType(source, R.id.tvSkuPack, "field 'tvSkuPack'", TextView.class);
    target.grid1 = Utils.findRequiredViewAsType(source, R.id.gridSkuPack, "field 'grid1'", FullDisplayGridView.class);
    view = Utils.findRequiredView(source, R.id.ivSub, "field 'ivSub' and method 'onViewClicked'");
    target.ivSub = Utils.castView(view, R.id.ivSub, "field 'ivSub'", ImageView.class);
    ivSubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // etBuyNum is cast to TextView, which also succeeds for an EditText because EditText extends
    // TextView.
    target.etBuyNum = Utils.findRequiredViewAsType(source, R.id.etBuyNum, "field 'etBuyNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivPlus, "field 'ivPlus' and method 'onViewClicked'");
    target.ivPlus = Utils.castView(view, R.id.ivPlus, "field 'ivPlus'", ImageView.class);
    ivPlusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAddToCart, "field 'btnAddToCart' and method 'onViewClicked'");
    target.btnAddToCart = Utils.castView(view, R.id.btnAddToCart, "field 'btnAddToCart'", TextView.class);
    btnAddToCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBuyNow, "field 'tvBuyNow' and method 'onViewClicked'");
    target.tvBuyNow = Utils.castView(view, R.id.tvBuyNow, "field 'tvBuyNow'", TextView.class);
    tvBuyNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPayEarnest, "field 'btnPayEarnest' and method 'onViewClicked'");
    target.btnPayEarnest = Utils.castView(view, R.id.btnPayEarnest, "field 'btnPayEarnest'", TextView.class);
    btnPayEarnestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The item_ containers and the tv2/grid2 and tv3/grid3 pairs are bound without listeners.
    target.item_0 = Utils.findRequiredViewAsType(source, R.id.item_0, "field 'item_0'", LinearLayout.class);
    target.item_1 = Utils.findRequiredViewAsType(source, R.id.item_1, "field 'item_1'", LinearLayout.class);
    target.item_2 = Utils.findRequiredViewAsType(source, R.id.item_2, "field 'item_2'", LinearLayout.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.grid2 = Utils.findRequiredViewAsType(source, R.id.grid2, "field 'grid2'", FullDisplayGridView.class);
    target.item_3 = Utils.findRequiredViewAsType(source, R.id.item_3, "field 'item_3'", LinearLayout.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.grid3 = Utils.findRequiredViewAsType(source, R.id.grid3, "field 'grid3'", FullDisplayGridView.class);
  }

  @Override
  public void unbind() {
    AddToCartFragment target = this.target;
    // A second call throws instead of doing nothing, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.tvTitle = null;
    target.tvPrice = null;
    target.tvStartNum = null;
    target.tvStock = null;
    target.tvLimitation = null;
    target.ivProductImg = null;
    target.tvSkuType = null;
    target.grid0 = null;
    target.tvSkuPack = null;
    target.grid1 = null;
    target.ivSub = null;
    target.etBuyNum = null;
    target.ivPlus = null;
    target.btnAddToCart = null;
    target.tvBuyNow = null;
    target.btnPayEarnest = null;
    target.item_0 = null;
    target.item_1 = null;
    target.item_2 = null;
    target.tv2 = null;
    target.grid2 = null;
    target.item_3 = null;
    target.tv3 = null;
    target.grid3 = null;

    // Listeners are removed from the held views so those views no longer reach the fragment after
    // unbinding.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    ivSubView.setOnClickListener(null);
    ivSubView = null;
    ivPlusView.setOnClickListener(null);
    ivPlusView = null;
    btnAddToCartView.setOnClickListener(null);
    btnAddToCartView = null;
    tvBuyNowView.setOnClickListener(null);
    tvBuyNowView = null;
    btnPayEarnestView.setOnClickListener(null);
    btnPayEarnestView = null;
  }
}
