/*
 * Uses ButterKnife helpers to wire up CategoryActivity. The constructor looks up each required
 * view by id in the source view, assigns the activity's fields, and sends clicks on four views to
 * onViewClicked through debouncing listeners. It keeps references to the clickable views so unbind
 * can detach their listeners.
 */
package com.pelrebex.sanguo.purchase_management.category.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

public class CategoryActivity_ViewBinding implements Unbinder {
  private CategoryActivity target;

  private View view7f090255;

  private View view7f090254;

  private View view7f0902db;

  private View view7f0901a6;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set.
   */
  public CategoryActivity_ViewBinding(CategoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CategoryActivity_ViewBinding(final CategoryActivity target, View source) {
    this.target = target;

    View view;
    target.rvCategoryParent = Utils.findRequiredViewAsType(source, R.id.rvCategoryParent, "field 'rvCategoryParent'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.recyclerChildrenCategory = Utils.findRequiredViewAsType(source, R.id.recyclerChildrenCategory, "field 'recyclerChildrenCategory'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_kf_Status, "field 'imgKfStatus' and method 'onViewClicked'");
    target.imgKfStatus = Utils.castView(view, R.id.img_kf_Status, "field 'imgKfStatus'", ImageView.class);
    view7f090255 = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_kf_Cart, "field 'imgKfCart' and method 'onViewClicked'");
    target.imgKfCart = Utils.castView(view, R.id.img_kf_Cart, "field 'imgKfCart'", ImageView.class);
    view7f090254 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back arrow and the search field only get click routing; no activity field is assigned
    // for them.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    view7f0902db = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.etSearch, "method 'onViewClicked'");
    view7f0901a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Works once only: a second call throws IllegalStateException because target is already null.
   * Clearing the fields and listeners stops the views and the activity from keeping references to
   * each other after unbinding.
   */
  @Override
  public void unbind() {
    CategoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCategoryParent = null;
    target.tvTitle = null;
    target.recyclerChildrenCategory = null;
    target.imgKfStatus = null;
    target.imgKfCart = null;

    view7f090255.setOnClickListener(null);
    view7f090255 = null;
    view7f090254.setOnClickListener(null);
    view7f090254 = null;
    view7f0902db.setOnClickListener(null);
    view7f0902db = null;
    view7f0901a6.setOnClickListener(null);
    view7f0901a6 = null;
  }
}
