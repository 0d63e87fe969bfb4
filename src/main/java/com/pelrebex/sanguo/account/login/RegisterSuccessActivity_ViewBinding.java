/*
 * Binds the single back button of a RegisterSuccessActivity and sends its debounced clicks to
 * onBtnBackClicked; unbind clears the field and the listener, and throws if called twice.
 */
package com.pelrebex.sanguo.account.login;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

public class RegisterSuccessActivity_ViewBinding implements Unbinder {
    private RegisterSuccessActivity target;

    private View btnBackClickView;

    public RegisterSuccessActivity_ViewBinding(RegisterSuccessActivity target) {
        // Searches for the button under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public RegisterSuccessActivity_ViewBinding(final RegisterSuccessActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the layout has no btnBack or it is not a Button.
        view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onBtnBackClicked'");
        target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", Button.class);
        btnBackClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBtnBackClicked();
            }
        });
    }

    @Override
    public void unbind() {
        RegisterSuccessActivity target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnBack = null;

        // Removing the listener drops its reference to the target activity.
        btnBackClickView.setOnClickListener(null);
        btnBackClickView = null;
    }
}
