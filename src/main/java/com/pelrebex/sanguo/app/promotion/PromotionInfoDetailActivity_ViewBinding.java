/*
 * Binds the detail screen's WebView field to its layout view and clears it again on unbind. The
 * required lookup throws if the view is absent, and calling unbind twice throws as well.
 */
package com.pelrebex.sanguo.app.promotion;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

public class PromotionInfoDetailActivity_ViewBinding implements Unbinder {
  private PromotionInfoDetailActivity target;

  public PromotionInfoDetailActivity_ViewBinding(PromotionInfoDetailActivity target) {
    // With no explicit root, the whole window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public PromotionInfoDetailActivity_ViewBinding(PromotionInfoDetailActivity target, View source) {
    this.target = target;

    target.webArticalDetail = Utils.findRequiredViewAsType(source, R.id.webArticalDetail, "field 'webArticalDetail'", WebView.class);
  }

  @Override
  public void unbind() {
    PromotionInfoDetailActivity target = this.target;
    // A null target means unbind already ran, so a second call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webArticalDetail = null;
  }
}
