/*
 * Binds GuideFragment's ivBg field to the ImageView in the given view when constructed; unbind
 * clears both that field and the held target.
 */
package com.pelrebex.sanguo.app;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

public class GuideFragment_ViewBinding implements Unbinder {
  private GuideFragment target;

  public GuideFragment_ViewBinding(GuideFragment target, View source) {
    this.target = target;

    // Throws when the view has no ivBg child or when that child is not an ImageView.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.ivBg, "field 'ivBg'", ImageView.class);
  }

  @Override
  public void unbind() {
    GuideFragment target = this.target;
    // A second call to unbind throws, because the first call already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
  }
}
