/*
 * Connects AboutActivity's logo, version text and web view fields to views under a root. It also
 * wires two text views to the activity's protocol and privacy handlers through debouncing
 * listeners. The two clickable views are kept in fields so that unbind can detach their listeners
 * before dropping the references. The activity's fields are then nulled, and a second unbind
 * throws.
 */
package com.pelrebex.sanguo.personal.activity.settings;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  /**
   * Held only so unbind can remove the click listener from tvProtocol.
   */
  private View protocolView;

  /**
   * Held only so unbind can remove the click listener from tvPersonal.
   */
  private View privacyView;

  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    View view;
    // The description string appears in the exception thrown if tvProtocol is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.tvProtocol, "method 'onProtocalClicked'");
    protocolView = view;
    // The debouncing listener ignores clicks that arrive shortly after one is handled, so rapid
    // taps call the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProtocalClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPersonal, "method 'onPrivacyClicked'");
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivacyClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.tvVersion = null;
    target.webView = null;

    // The anonymous listeners hold the activity, so they are removed before the view references
    // are cleared to stop the views keeping it reachable.
    protocolView.setOnClickListener(null);
    protocolView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
  }
}
