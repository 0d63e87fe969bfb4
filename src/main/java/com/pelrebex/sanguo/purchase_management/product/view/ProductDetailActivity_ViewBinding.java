/*
 * Binds the product detail activity's pager and two tab labels from a root view, and wires click
 * listeners for both tabs and the toolbar back button that forward to the activity's handlers. The
 * views that receive listeners are kept in fields so unbind can detach each listener and clear the
 * activity's fields. unbind may run once, and a second call throws.
 */
package com.pelrebex.sanguo.purchase_management.product.view;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

public class ProductDetailActivity_ViewBinding implements Unbinder {
  private ProductDetailActivity target;

  private View tvTabItemDetailView;

  private View tvTabItemMaterialView;

  private View tvToolbarBackView;

  public ProductDetailActivity_ViewBinding(ProductDetailActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  public ProductDetailActivity_ViewBinding(final ProductDetailActivity target, View source) {
    this.target = target;

    target.vpContain = Utils.findRequiredViewAsType(source, R.id.vpContain, "field 'vpContain'", ViewPager.class);
    View view;
    // findRequiredView throws if the id is absent, and castView then throws if the view is not a
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_tab_item_detail, "field 'tvTabItemDetail' and method 'onViewClick'");
    target.tvTabItemDetail = Utils.castView(view, R.id.tv_tab_item_detail, "field 'tvTabItemDetail'", TextView.class);
    tvTabItemDetailView = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap forwards only one
    // onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_item_material, "field 'tvTabItemMaterial' and method 'onViewClick'");
    target.tvTabItemMaterial = Utils.castView(view, R.id.tv_tab_item_material, "field 'tvTabItemMaterial'", TextView.class);
    tvTabItemMaterialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    // The back button has no field on the activity: only its listener is bound, and the view is
    // kept solely so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.tv_toolbar_back, "method 'onViewClicked'");
    tvToolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ProductDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpContain = null;
    target.tvTabItemDetail = null;
    target.tvTabItemMaterial = null;

    tvTabItemDetailView.setOnClickListener(null);
    tvTabItemDetailView = null;
    tvTabItemMaterialView.setOnClickListener(null);
    tvTabItemMaterialView = null;
    tvToolbarBackView.setOnClickListener(null);
    tvToolbarBackView = null;
  }
}
