/*
 * Binds ShopManagerActivity's view fields by looking up each id in a source view and casting the
 * result to the field's type, and routes taps on tvPhoneNumber to the activity's onClick. unbind
 * reverses this: it clears the fields and detaches the one click listener, and it can run only
 * once.
 */
package com.pelrebex.sanguo.personal.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;
import com.lzy.ninegrid.NineGridView;

public class ShopManagerActivity_ViewBinding implements Unbinder {
    private ShopManagerActivity target;

    private View phoneNumberView;

    /**
     * Uses the window's decor view as the source, so the activity's layout must already be set
     * when this is called.
     */
    public ShopManagerActivity_ViewBinding(ShopManagerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ShopManagerActivity_ViewBinding(final ShopManagerActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has another type; the quoted string
        // names the field in that error.
        target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tvShopName, "field 'tvShopName'", TextView.class);
        target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.ivUserIcon, "field 'ivUserIcon'", ImageView.class);
        target.flUserIcon = Utils.findRequiredViewAsType(source, R.id.flUserIcon, "field 'flUserIcon'", FrameLayout.class);
        target.tvShopUser = Utils.findRequiredViewAsType(source, R.id.tvShopUser, "field 'tvShopUser'", TextView.class);
        // One lookup serves as both the field and the click target; the view is also kept in
        // phoneNumberView so that unbind can remove the listener after the field is nulled.
        view = Utils.findRequiredView(source, R.id.tvPhoneNumber, "field 'tvPhoneNumber' and method 'onClick'");
        target.tvPhoneNumber = Utils.castView(view, R.id.tvPhoneNumber, "field 'tvPhoneNumber'", TextView.class);
        phoneNumberView = view;
        // The debouncing wrapper drops clicks that arrive before the main thread has handled the
        // first one, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
        target.tvCreateDate = Utils.findRequiredViewAsType(source, R.id.tvCreateDate, "field 'tvCreateDate'", TextView.class);
        target.tvShopMain = Utils.findRequiredViewAsType(source, R.id.tvShopMain, "field 'tvShopMain'", TextView.class);
        target.tvShopDesc = Utils.findRequiredViewAsType(source, R.id.tvShopDesc, "field 'tvShopDesc'", TextView.class);
        target.tvImageNumber = Utils.findRequiredViewAsType(source, R.id.tvImageNumber, "field 'tvImageNumber'", TextView.class);
        target.svParent = Utils.findRequiredViewAsType(source, R.id.svParent, "field 'svParent'", ScrollView.class);
        target.nineGridView = Utils.findRequiredViewAsType(source, R.id.nineGrid, "field 'nineGridView'", NineGridView.class);
    }

    @Override
    public void unbind() {
        ShopManagerActivity target = this.target;
        // A second call finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvShopName = null;
        target.ivUserIcon = null;
        target.flUserIcon = null;
        target.tvShopUser = null;
        target.tvPhoneNumber = null;
        target.tvLocation = null;
        target.tvCreateDate = null;
        target.tvShopMain = null;
        target.tvShopDesc = null;
        target.tvImageNumber = null;
        target.svParent = null;
        target.nineGridView = null;

        phoneNumberView.setOnClickListener(null);
        phoneNumberView = null;
    }
}
