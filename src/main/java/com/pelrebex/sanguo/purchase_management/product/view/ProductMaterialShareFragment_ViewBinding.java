/*
 * Binder that ButterKnife.bind uses for ProductMaterialShareFragment. The constructor looks up
 * each required view in the inflated layout, stores it in the fragment's fields, and connects four
 * click views to onViewClicked through debounced listeners. unbind reverses all of this, clearing
 * the fragment fields and the listeners, and can run only once.
 */
package com.pelrebex.sanguo.purchase_management.product.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

/**
 * <p>
 * 产品素材分享
 */

public class ProductMaterialShareFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which also uses it to detect a second call.
     */
    private ProductMaterialShareFragment target;

    /**
     * The four click views are kept so unbind can remove their listeners; itemWXWork and
     * itemPyqShare have no fragment field of their own.
     */
    private View view2131296365;
    private View view2131296915;
    private View view2131296942;
    private View view2131296955;

    @UiThread
    public ProductMaterialShareFragment_ViewBinding(final ProductMaterialShareFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type, so a layout mismatch fails at bind time rather than later.
        target.imgTip = Utils.findRequiredViewAsType(source, R.id.imgTip, "field 'imgTip'", ImageView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
        view = Utils.findRequiredView(source, R.id.itemFriendShare, "field 'itemFriendShare' and method 'onViewClicked'");
        target.itemFriendShare = Utils.castView(view, R.id.itemFriendShare, "field 'itemFriendShare'", LinearLayout.class);
        view2131296915 = view;
        // DebouncingOnClickListener drops a click that follows another too closely, so a quick
        // double tap triggers one share.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnClose, "field 'btnClose' and method 'onViewClicked'");
        target.btnClose = Utils.castView(view, R.id.btnClose, "field 'btnClose'", ImageView.class);
        view2131296365 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The divider is bound as a field only and has no click handler.
        target.line = Utils.findRequiredView(source, R.id.materialShareLine, "field 'line'");
        view = Utils.findRequiredView(source, R.id.itemWXWork, "method 'onViewClicked'");
        view2131296955 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.itemPyqShare, "method 'onViewClicked'");
        view2131296942 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductMaterialShareFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so that a repeat call reaches the exception above.
        this.target = null;

        target.imgTip = null;
        target.tvMoney = null;
        target.tvDesc = null;
        target.itemFriendShare = null;
        target.btnClose = null;
        target.line = null;

        // Listeners are removed so the views, if they are still alive, no longer call back into
        // the fragment.
        view2131296915.setOnClickListener(null);
        view2131296915 = null;
        view2131296365.setOnClickListener(null);
        view2131296365 = null;
        view2131296955.setOnClickListener(null);
        view2131296955 = null;
        view2131296942.setOnClickListener(null);
        view2131296942 = null;
    }
}
