/*
 * Butter Knife binding for the points rules screen. The constructor looks up the text view, the
 * linear layout, the web view and the scroll view by id under a source view (the decor view by
 * default) and assigns them to the activity fields. Each lookup throws if its view is missing or
 * of another class. unbind clears the four fields and the target reference, and a second call
 * throws because the target is already null.
 */
package com.pelrebex.sanguo.personal.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

public class IntegralRulesActivity_ViewBinding implements Unbinder {
    private IntegralRulesActivity target;

    public IntegralRulesActivity_ViewBinding(IntegralRulesActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public IntegralRulesActivity_ViewBinding(IntegralRulesActivity target, View source) {
        this.target = target;

        target.tvContent = Utils.findRequiredViewAsType(source, R.id.explainTvContent, "field 'tvContent'", TextView.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.explainLlContent, "field 'llContent'", LinearLayout.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.explainWebView, "field 'mWebView'", WebView.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.explainScrollView, "field 'mScrollView'", ScrollView.class);
    }

    @Override
    public void unbind() {
        IntegralRulesActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvContent = null;
        target.llContent = null;
        target.mWebView = null;
        target.mScrollView = null;
    }
}
