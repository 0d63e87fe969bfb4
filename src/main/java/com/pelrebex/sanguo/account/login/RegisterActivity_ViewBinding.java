/*
 * Binds the registration screen's views into a RegisterActivity and sends their clicks to its
 * handlers, following ButterKnife's Unbinder contract. The constructor finds each required view,
 * sets the target's typed fields, and attaches a debouncing click listener for the captcha image,
 * the two agreement links and the next button. unbind nulls the target's fields and removes those
 * listeners; it works once, then throws.
 */
package com.pelrebex.sanguo.account.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;
import com.briraria.android.frameworkbase.customviews.IconTextArrowEditText;
import com.briraria.android.frameworkbase.customviews.edittext.CaptchaEditText;
import com.briraria.android.frameworkbase.customviews.edittext.CaptchaEditText1;
import com.briraria.android.frameworkbase.customviews.edittext.PasswordEditText;

public class RegisterActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null here marks the bindings as already cleared.
     */
    private RegisterActivity target;

    /**
     * Views with click listeners, kept so unbind can still remove them; btnRegisterNext is
     * referenced only here.
     */
    private View ivYzmClickView;
    private View tvProtocalClickView;
    private View tvPrivacyClickView;
    private View btnRegisterNextClickView;

    /**
     * Searches ids under the activity window's decor view.
     */
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each findRequiredView or findRequiredViewAsType throws if its id is absent or the view has
     * the wrong type, so the layout must contain all of these views.
     */
    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", IconTextArrowEditText.class);
        target.etYzm = Utils.findRequiredViewAsType(source, R.id.etYzm, "field 'etYzm'", CaptchaEditText.class);
        // One lookup gives both the ivYzm field and its click target, so tapping the image calls
        // onViewClicked, which loads a new captcha.
        view = Utils.findRequiredView(source, R.id.ivYzm, "field 'ivYzm' and method 'onViewClicked'");
        target.ivYzm = Utils.castView(view, R.id.ivYzm, "field 'ivYzm'", ImageView.class);
        ivYzmClickView = view;
        // The debouncing listener filters rapid repeated taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
        target.etCaptcha = Utils.findRequiredViewAsType(source, R.id.etCaptcha, "field 'etCaptcha'", CaptchaEditText1.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", PasswordEditText.class);
        target.etInvitorPhone = Utils.findRequiredViewAsType(source, R.id.etInvitorPhone, "field 'etInvitorPhone'", IconTextArrowEditText.class);
        target.cbCheckbox = Utils.findRequiredViewAsType(source, R.id.cbCheckbox, "field 'cbCheckbox'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.tv_protocal, "field 'tv_protocal' and method 'onProtocalClicked'");
        target.tv_protocal = Utils.castView(view, R.id.tv_protocal, "field 'tv_protocal'", TextView.class);
        tvProtocalClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onProtocalClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_privacy, "field 'tv_privacy' and method 'onPrivacyClicked'");
        target.tv_privacy = Utils.castView(view, R.id.tv_privacy, "field 'tv_privacy'", TextView.class);
        tvPrivacyClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onPrivacyClicked();
            }
        });
        // The next button only gets a click handler; no field on the target holds it.
        view = Utils.findRequiredView(source, R.id.btnRegisterNext, "method 'onClick'");
        btnRegisterNextClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Nulling this.target before clearing anything makes a second call throw rather than touch
        // null views.
        RegisterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPhone = null;
        target.etYzm = null;
        target.ivYzm = null;
        target.etCaptcha = null;
        target.etPassword = null;
        target.etInvitorPhone = null;
        target.cbCheckbox = null;
        target.tv_protocal = null;
        target.tv_privacy = null;

        // Removing the listeners drops their references to the target, so the views no longer hold
        // the activity.
        ivYzmClickView.setOnClickListener(null);
        ivYzmClickView = null;
        tvProtocalClickView.setOnClickListener(null);
        tvProtocalClickView = null;
        tvPrivacyClickView.setOnClickListener(null);
        tvPrivacyClickView = null;
        btnRegisterNextClickView.setOnClickListener(null);
        btnRegisterNextClickView = null;
    }
}
