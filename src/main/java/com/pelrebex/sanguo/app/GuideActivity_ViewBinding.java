/*
 * Connects GuideActivity's mvpGuide field to the view with id mvpGuide, and clears that field
 * again on unbind.
 */
package com.pelrebex.sanguo.app;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;
import com.briraria.android.frameworkbase.customviews.multiviewpager.MultiViewPager;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  public GuideActivity_ViewBinding(GuideActivity target) {
    // This form searches the whole window hierarchy, starting from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    target.mvpGuide = Utils.findRequiredViewAsType(source, R.id.mvpGuide, "field 'mvpGuide'", MultiViewPager.class);
  }

  @Override
  public void unbind() {
    GuideActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mvpGuide = null;
  }
}
