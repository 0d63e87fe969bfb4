/*
 * Connects ExplainActivity's text view, linear layout, web view and scroll view fields to the
 * views with matching ids, and clears them again in unbind. The one-argument constructor searches
 * the window's decor view, while the two-argument one searches whatever root it is given. A
 * missing id or a view of another type makes findRequiredViewAsType throw while the binding is
 * being built.
 */
package com.pelrebex.sanguo.personal.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

public class ExplainActivity_ViewBinding implements Unbinder {
  private ExplainActivity target;

  @UiThread
  public ExplainActivity_ViewBinding(ExplainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExplainActivity_ViewBinding(ExplainActivity target, View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.explainTvContent, "field 'tvContent'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.explainLlContent, "field 'llContent'", LinearLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.explainWebView, "field 'mWebView'", WebView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.explainScrollView, "field 'mScrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    ExplainActivity target = this.target;
    // Only the first unbind gets past this check, because the reference is cleared just below; a
    // second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.llContent = null;
    target.mWebView = null;
    target.mScrollView = null;
  }
}
