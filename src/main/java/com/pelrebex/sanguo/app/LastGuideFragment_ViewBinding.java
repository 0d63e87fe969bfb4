/*
 * Wires the btnExper view inside a LastGuideFragment's layout so that clicks call the fragment's
 * onClick. A debouncing listener drops rapid repeat clicks. unbind detaches the listener and drops
 * both references.
 */
package com.pelrebex.sanguo.app;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

public class LastGuideFragment_ViewBinding implements Unbinder {
  private LastGuideFragment target;

  private View btnExperView;

  public LastGuideFragment_ViewBinding(final LastGuideFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if btnExper is absent from source, so binding fails immediately.
    view = Utils.findRequiredView(source, R.id.btnExper, "method 'onClick'");
    // The view is kept so that unbind can later remove the listener from it.
    btnExperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnExperView.setOnClickListener(null);
    btnExperView = null;
  }
}
