/*
 * Fills the activity's tabLayout and vpPager fields from views found by id under a root view, and
 * clears them again in unbind. The one-argument constructor uses the window's decor view as that
 * root.
 */
package com.pelrebex.sanguo.personal.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;
import com.google.android.material.tabs.TabLayout;

public class SaleOrdersActivity_ViewBinding implements Unbinder {
  private SaleOrdersActivity target;

  public SaleOrdersActivity_ViewBinding(SaleOrdersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SaleOrdersActivity_ViewBinding(SaleOrdersActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    target.vpPager = Utils.findRequiredViewAsType(source, R.id.vpPager, "field 'vpPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SaleOrdersActivity target = this.target;
    // unbind works once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.vpPager = null;
  }
}
