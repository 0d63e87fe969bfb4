/*
 * Fills each @BindView field of ShopDataActivity from the view tree and clears them all on unbind.
 * The constructor does every lookup at once, so each ID must exist in the inflated layout with the
 * declared view type. unbind may run only once.
 */
package com.pelrebex.sanguo.personal.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

public class ShopDataActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null afterwards marks the binding as cleared.
     */
    private ShopDataActivity target;

    public ShopDataActivity_ViewBinding(ShopDataActivity target) {
        // Uses the activity window's decor view as the search root.
        this(target, target.getWindow().getDecorView());
    }

    public ShopDataActivity_ViewBinding(ShopDataActivity target, View source) {
        this.target = target;

        // Each lookup finds the view by ID and casts it to the field's type; the quoted field name
        // goes into the exception raised when the view is missing or has another type.
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
        target.flStatus = Utils.findRequiredViewAsType(source, R.id.flStatus, "field 'flStatus'", FrameLayout.class);
        target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tvShopName, "field 'tvShopName'", TextView.class);
        target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.ivUserIcon, "field 'ivUserIcon'", ImageView.class);
        target.flUserIcon = Utils.findRequiredViewAsType(source, R.id.flUserIcon, "field 'flUserIcon'", FrameLayout.class);
        target.tvShopUser = Utils.findRequiredViewAsType(source, R.id.tvShopUser, "field 'tvShopUser'", TextView.class);
        target.textView7 = Utils.findRequiredViewAsType(source, R.id.textView7, "field 'textView7'", TextView.class);
        target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tvPhoneNumber, "field 'tvPhoneNumber'", TextView.class);
        target.tvArea = Utils.findRequiredViewAsType(source, R.id.tvArea, "field 'tvArea'", TextView.class);
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
        target.ivIdCardPositive = Utils.findRequiredViewAsType(source, R.id.ivIdCardPositive, "field 'ivIdCardPositive'", ImageView.class);
        target.ivIdCardNegative = Utils.findRequiredViewAsType(source, R.id.ivIdCardNegative, "field 'ivIdCardNegative'", ImageView.class);
        target.ivBusinessLicense = Utils.findRequiredViewAsType(source, R.id.ivBusinessLicense, "field 'ivBusinessLicense'", ImageView.class);
        target.ivTaxRegistration = Utils.findRequiredViewAsType(source, R.id.ivTaxRegistration, "field 'ivTaxRegistration'", ImageView.class);
        target.ivStatus = Utils.findRequiredViewAsType(source, R.id.ivStatus, "field 'ivStatus'", ImageView.class);
        target.tvFailure = Utils.findRequiredViewAsType(source, R.id.tvFailure, "field 'tvFailure'", TextView.class);
    }

    @Override
    public void unbind() {
        ShopDataActivity target = this.target;
        // Calling unbind a second time throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops every view reference so the activity no longer holds its views; the activity must
        // not use these fields afterwards.
        target.tvStatus = null;
        target.flStatus = null;
        target.tvShopName = null;
        target.ivUserIcon = null;
        target.flUserIcon = null;
        target.tvShopUser = null;
        target.textView7 = null;
        target.tvPhoneNumber = null;
        target.tvArea = null;
        target.tvLocation = null;
        target.ivIdCardPositive = null;
        target.ivIdCardNegative = null;
        target.ivBusinessLicense = null;
        target.ivTaxRegistration = null;
        target.ivStatus = null;
        target.tvFailure = null;
    }
}
