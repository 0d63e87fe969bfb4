/*
 * Binds ProductEvaluateActivity to its views. rvListMain is found under the given root, and clicks
 * on btnRelease are forwarded to onViewClicked with debouncing. unbind clears both and throws if
 * it is called twice.
 */
package com.pelrebex.sanguo.purchase_management.order.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

public class ProductEvaluateActivity_ViewBinding implements Unbinder {
  private ProductEvaluateActivity target;

  /**
   * Holds btnRelease so unbind can remove its listener.
   */
  private View view2131296369;

  public ProductEvaluateActivity_ViewBinding(ProductEvaluateActivity target) {
    // Uses the activity window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  public ProductEvaluateActivity_ViewBinding(final ProductEvaluateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not a RecyclerView, and
    // puts the field name in the message.
    target.rvListMain = Utils.findRequiredViewAsType(source, R.id.rvListMain, "field 'rvListMain'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnRelease, "method 'onViewClicked'");
    view2131296369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ProductEvaluateActivity target = this.target;
    // target also serves as the bound flag, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvListMain = null;

    view2131296369.setOnClickListener(null);
    view2131296369 = null;
  }
}
