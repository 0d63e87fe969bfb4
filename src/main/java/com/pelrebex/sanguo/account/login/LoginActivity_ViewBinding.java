/*
 * Binds the login screen's views into a LoginActivity and sends their clicks to its handler
 * methods, following ButterKnife's Unbinder contract. The constructor finds each required view
 * under the source view, sets typed fields on the target, and attaches a debouncing click listener
 * that calls the matching target method. unbind reverses this by nulling the target's fields and
 * removing every listener. The clickable views are also kept in fields here, so unbind can still
 * reach them after the target's fields are cleared. unbind works once; a second call throws.
 */
package com.pelrebex.sanguo.account.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;
import com.briraria.android.frameworkbase.customviews.IconTextArrowEditText;
import com.briraria.android.frameworkbase.customviews.edittext.PasswordEditText;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind sets it to null; that null is how a repeated unbind is detected.
     */
    private LoginActivity target;

    /**
     * Views that carry a click listener, kept so unbind can remove it; btnLogin has no field on
     * the target, so btnLoginClickView is the only reference to that view.
     */
    private View btnGoRegisterClickView;
    private View btnGoForgotPwdClickView;
    private View tvProtocalClickView;
    private View tvPrivacyClickView;
    private View btnLoginClickView;

    /**
     * Uses the activity window's decor view as the root, so each id is searched in the whole
     * window.
     */
    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * findRequiredView throws if an id is absent, so a layout missing any of these views fails
     * here rather than at first use; the description strings only appear in that error message.
     */
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", IconTextArrowEditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", PasswordEditText.class);
        // One lookup serves both the field and the listener; castView checks that the view is a
        // Button before it is stored.
        view = Utils.findRequiredView(source, R.id.btnGoRegister, "field 'btnGoRegister' and method 'onBtnGoRegisterClicked'");
        target.btnGoRegister = Utils.castView(view, R.id.btnGoRegister, "field 'btnGoRegister'", Button.class);
        btnGoRegisterClickView = view;
        // The debouncing listener filters rapid repeated taps, so a double tap does not call the
        // handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBtnGoRegisterClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnGoForgotPwd, "field 'btnGoForgotPwd' and method 'onBtnGoForgotPwdClicked'");
        target.btnGoForgotPwd = Utils.castView(view, R.id.btnGoForgotPwd, "field 'btnGoForgotPwd'", Button.class);
        btnGoForgotPwdClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBtnGoForgotPwdClicked();
            }
        });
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
        // btnLogin is bound only for its click handler; no field on the target receives it.
        view = Utils.findRequiredView(source, R.id.btnLogin, "method 'onBtnLoginClick'");
        btnLoginClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBtnLoginClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Reading into a local and nulling the field before any clearing makes a second call hit
        // the exception instead of a null view.
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPhone = null;
        target.etPassword = null;
        target.btnGoRegister = null;
        target.btnGoForgotPwd = null;
        target.cbCheckbox = null;
        target.tv_protocal = null;
        target.tv_privacy = null;

        // Removing the listeners drops the anonymous classes' references to the target, so the
        // views stop holding the activity.
        btnGoRegisterClickView.setOnClickListener(null);
        btnGoRegisterClickView = null;
        btnGoForgotPwdClickView.setOnClickListener(null);
        btnGoForgotPwdClickView = null;
        tvProtocalClickView.setOnClickListener(null);
        tvProtocalClickView = null;
        tvPrivacyClickView.setOnClickListener(null);
        tvPrivacyClickView = null;
        btnLoginClickView.setOnClickListener(null);
        btnLoginClickView = null;
    }
}
