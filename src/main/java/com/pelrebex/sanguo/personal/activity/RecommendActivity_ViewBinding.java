/*
 * Binds the recommend screen's views to a RecommendActivity. The constructor looks up the QR-code
 * image into the activity's field and routes clicks on the two text views to its onClick through
 * debounced listeners. It keeps those two views so unbind can later detach their listeners and
 * null the field.
 */
package com.pelrebex.sanguo.personal.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

public class RecommendActivity_ViewBinding implements Unbinder {
  private RecommendActivity target;

  /**
   * Held only so unbind can remove the click listener from it.
   */
  private View tvMyRecommendView;
  private View tvMyShareView;

  public RecommendActivity_ViewBinding(RecommendActivity target) {
    // With no root given, lookups search the window's decor view, so the layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public RecommendActivity_ViewBinding(final RecommendActivity target, View source) {
    this.target = target;

    View view;
    target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.ivQrcode, "field 'ivQrcode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvMyRecommend, "method 'onClick'");
    tvMyRecommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMyShare, "method 'onClick'");
    tvMyShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RecommendActivity target = this.target;
    // A second unbind fails fast instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivQrcode = null;

    tvMyRecommendView.setOnClickListener(null);
    tvMyRecommendView = null;
    tvMyShareView.setOnClickListener(null);
    tvMyShareView = null;
  }
}
