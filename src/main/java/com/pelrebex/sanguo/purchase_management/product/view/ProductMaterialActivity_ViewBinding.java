/*
 * Connects ProductMaterialActivity's annotated fields to views found under a root view, and routes
 * clicks on tvBack and tvTitle1 to onViewClicked. The one-argument constructor uses the window's
 * decor view as that root. The two view fields keep the clicked views so that unbind can remove
 * their listeners. unbind also nulls the activity's bound fields, and it throws
 * IllegalStateException if called a second time.
 */
package com.pelrebex.sanguo.purchase_management.product.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

public class ProductMaterialActivity_ViewBinding implements Unbinder {
  private ProductMaterialActivity target;

  private View view2131297904;

  private View view2131298149;

  public ProductMaterialActivity_ViewBinding(ProductMaterialActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProductMaterialActivity_ViewBinding(final ProductMaterialActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookups fail at once if an id is missing from the layout or the view has a
    // different type.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tvBack, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tvBack, "field 'tvBack'", TextView.class);
    view2131297904 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTitle1, "field 'tvTitle1' and method 'onViewClicked'");
    target.tvTitle1 = Utils.castView(view, R.id.tvTitle1, "field 'tvTitle1'", TextView.class);
    view2131298149 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tvTitle2, "field 'tvTitle2'", TextView.class);
  }

  @Override
  public void unbind() {
    ProductMaterialActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.tvBack = null;
    target.tvTitle1 = null;
    target.tvTitle2 = null;

    view2131297904.setOnClickListener(null);
    view2131297904 = null;
    view2131298149.setOnClickListener(null);
    view2131298149 = null;
  }
}
