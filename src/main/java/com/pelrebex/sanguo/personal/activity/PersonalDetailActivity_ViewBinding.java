/*
 * Binds PersonalDetailActivity's view fields and routes clicks from fourteen of its views to the
 * activity's onClick, then undoes both in unbind. Each clickable view is looked up by id under the
 * source view and stored into its field, cast to TextView or ImageView where the field needs it.
 * It is also kept in a per-view field and given a debouncing listener that forwards the clicked
 * view to target.onClick. itemPhoto is the only bound view without a listener. The one-argument
 * constructor takes the window's decor view as the source.
 */
package com.pelrebex.sanguo.personal.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

public class PersonalDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses the null state to reject a second call
     * with IllegalStateException.
     */
    private PersonalDetailActivity target;

    /**
     * One reference for each of the fourteen clickable views, each paired with a listener set in
     * the constructor and removed in unbind; they let unbind reach the views after the activity's
     * fields are cleared.
     */
    private View view7f0901fd;
    private View view7f090346;
    private View view7f0907ad;
    private View view7f09074f;
    private View view7f0907f9;
    private View view7f09076d;
    private View view7f0907a8;
    private View view7f0907ae;
    private View view7f0907a6;
    private View view7f0907b1;
    private View view7f090308;
    private View view7f090307;
    private View view7f0902e1;
    private View view7f090340;

    /**
     * Uses the activity window's decor view as the root, so the activity's content must already be
     * set or every lookup below fails.
     */
    public PersonalDetailActivity_ViewBinding(PersonalDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Bindings run one after another, and each lookup must succeed before the next starts; the
     * first missing id aborts the constructor with its description, and fields bound before it
     * stay assigned.
     */
    public PersonalDetailActivity_ViewBinding(final PersonalDetailActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.flUserIcon, "field 'flUserIcon' and method 'onClick'");
        // flUserIcon is assigned the found view directly with no castView, so its field only needs
        // to accept a plain View.
        target.flUserIcon = view;
        view7f0901fd = view;
        // Every listener here forwards to the same target.onClick, so any distinction between
        // these views has to come from the View it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // ivUserIcon shares its id with the wallet screen's avatar, but each binding searches only
        // its own source view, so the two never interfere.
        view = Utils.findRequiredView(source, R.id.ivUserIcon, "field 'ivUserIcon' and method 'onClick'");
        target.ivUserIcon = Utils.castView(view, R.id.ivUserIcon, "field 'ivUserIcon'", ImageView.class);
        view7f090346 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // castView fails with the field description if the view found for tvShopName is not a
        // TextView, so the layout's view class and the field type must match.
        view = Utils.findRequiredView(source, R.id.tvShopName, "field 'tvShopName' and method 'onClick'");
        target.tvShopName = Utils.castView(view, R.id.tvShopName, "field 'tvShopName'", TextView.class);
        view7f0907ad = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tvPhoneNumber through tvShopUser repeat the same four steps: find the view, cast it to
        // TextView, remember it for unbind, and attach the forwarding listener.
        view = Utils.findRequiredView(source, R.id.tvPhoneNumber, "field 'tvPhoneNumber' and method 'onClick'");
        target.tvPhoneNumber = Utils.castView(view, R.id.tvPhoneNumber, "field 'tvPhoneNumber'", TextView.class);
        view7f09074f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvWechat, "field 'tvWechat' and method 'onClick'");
        target.tvWechat = Utils.castView(view, R.id.tvWechat, "field 'tvWechat'", TextView.class);
        view7f0907f9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvQrCode, "field 'tvQrCode' and method 'onClick'");
        target.tvQrCode = Utils.castView(view, R.id.tvQrCode, "field 'tvQrCode'", TextView.class);
        view7f09076d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Like the other text rows, tvShopLocation is clickable, and its taps also end up in
        // target.onClick.
        view = Utils.findRequiredView(source, R.id.tvShopLocation, "field 'tvShopLocation' and method 'onClick'");
        target.tvShopLocation = Utils.castView(view, R.id.tvShopLocation, "field 'tvShopLocation'", TextView.class);
        view7f0907a8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvShopPhone, "field 'tvShopPhone' and method 'onClick'");
        target.tvShopPhone = Utils.castView(view, R.id.tvShopPhone, "field 'tvShopPhone'", TextView.class);
        view7f0907ae = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvShopDesc, "field 'tvShopDesc' and method 'onClick'");
        target.tvShopDesc = Utils.castView(view, R.id.tvShopDesc, "field 'tvShopDesc'", TextView.class);
        view7f0907a6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tvShopUser is the last of eight TextView bindings before the image views.
        view = Utils.findRequiredView(source, R.id.tvShopUser, "field 'tvShopUser' and method 'onClick'");
        target.tvShopUser = Utils.castView(view, R.id.tvShopUser, "field 'tvShopUser'", TextView.class);
        view7f0907b1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The four image views from here on are cast to ImageView, and castView fails with the
        // field description if the layout declares a different class.
        view = Utils.findRequiredView(source, R.id.ivIdCardPositive, "field 'ivIdCardPositive' and method 'onClick'");
        target.ivIdCardPositive = Utils.castView(view, R.id.ivIdCardPositive, "field 'ivIdCardPositive'", ImageView.class);
        view7f090308 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivIdCardNegative, "field 'ivIdCardNegative' and method 'onClick'");
        target.ivIdCardNegative = Utils.castView(view, R.id.ivIdCardNegative, "field 'ivIdCardNegative'", ImageView.class);
        view7f090307 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // ivBusinessLicense follows the same pattern: the cast and the listener both target the
        // view found by its id.
        view = Utils.findRequiredView(source, R.id.ivBusinessLicense, "field 'ivBusinessLicense' and method 'onClick'");
        target.ivBusinessLicense = Utils.castView(view, R.id.ivBusinessLicense, "field 'ivBusinessLicense'", ImageView.class);
        view7f0902e1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // ivTaxRegistration is the last clickable binding, and its reference is the last listener
        // cleared in unbind.
        view = Utils.findRequiredView(source, R.id.ivTaxRegistration, "field 'ivTaxRegistration' and method 'onClick'");
        target.ivTaxRegistration = Utils.castView(view, R.id.ivTaxRegistration, "field 'ivTaxRegistration'", ImageView.class);
        view7f090340 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // itemPhoto is found and cast in one call because it needs no listener, and it has no
        // per-view field because unbind has no listener to remove from it.
        target.itemPhoto = Utils.findRequiredViewAsType(source, R.id.item_photo, "field 'itemPhoto'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The local copy keeps the activity reachable for clearing its fields after this.target is
        // nulled, which also marks the binding as cleared.
        PersonalDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is nulled, including itemPhoto and the fields of views that only carry
        // listeners, so the activity no longer refers to any view from this binding.
        target.flUserIcon = null;
        target.ivUserIcon = null;
        target.tvShopName = null;
        target.tvPhoneNumber = null;
        target.tvWechat = null;
        target.tvQrCode = null;
        target.tvShopLocation = null;
        target.tvShopPhone = null;
        target.tvShopDesc = null;
        target.tvShopUser = null;
        target.ivIdCardPositive = null;
        target.ivIdCardNegative = null;
        target.ivBusinessLicense = null;
        target.ivTaxRegistration = null;
        target.itemPhoto = null;

        // Listeners are cleared through the saved references in the same order they were set, and
        // each reference is dropped right after its listener is removed.
        view7f0901fd.setOnClickListener(null);
        view7f0901fd = null;
        view7f090346.setOnClickListener(null);
        view7f090346 = null;
        view7f0907ad.setOnClickListener(null);
        view7f0907ad = null;
        view7f09074f.setOnClickListener(null);
        view7f09074f = null;
        view7f0907f9.setOnClickListener(null);
        view7f0907f9 = null;
        view7f09076d.setOnClickListener(null);
        view7f09076d = null;
        view7f0907a8.setOnClickListener(null);
        view7f0907a8 = null;
        view7f0907ae.setOnClickListener(null);
        view7f0907ae = null;
        view7f0907a6.setOnClickListener(null);
        view7f0907a6 = null;
        view7f0907b1.setOnClickListener(null);
        view7f0907b1 = null;
        view7f090308.setOnClickListener(null);
        view7f090308 = null;
        view7f090307.setOnClickListener(null);
        view7f090307 = null;
        view7f0902e1.setOnClickListener(null);
        view7f0902e1 = null;
        // Removing the last listener completes unbind; afterwards this binding holds no views and
        // no target.
        view7f090340.setOnClickListener(null);
        view7f090340 = null;
    }
}
