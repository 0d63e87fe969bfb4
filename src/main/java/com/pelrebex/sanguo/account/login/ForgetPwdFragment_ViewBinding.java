/*
 * Binds ForgetPwdFragment's view fields to views of its layout by id and routes clicks on the
 * captcha image and the next button to the fragment's handlers through debouncing listeners. The
 * two clicked views are kept so that unbind can detach their listeners and clear every field
 * again.
 */
package com.pelrebex.sanguo.account.login;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;
import com.briraria.android.frameworkbase.customviews.IconTextArrowEditText;
import com.briraria.android.frameworkbase.customviews.edittext.CaptchaEditText;
import com.briraria.android.frameworkbase.customviews.edittext.CaptchaEditText1;

public class ForgetPwdFragment_ViewBinding implements Unbinder {
  private ForgetPwdFragment target;

  private View ivYzmView;
  private View btnNextView;

  public ForgetPwdFragment_ViewBinding(final ForgetPwdFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if a view with this id is missing or has another
    // type, so layout ids and field types must match.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", IconTextArrowEditText.class);
    target.etYzm = Utils.findRequiredViewAsType(source, R.id.etYzm, "field 'etYzm'", CaptchaEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ivYzm, "field 'ivYzm' and method 'onViewClicked'");
    target.ivYzm = Utils.castView(view, R.id.ivYzm, "field 'ivYzm'", ImageView.class);
    ivYzmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.etCaptcha = Utils.findRequiredViewAsType(source, R.id.etCaptcha, "field 'etCaptcha'", CaptchaEditText1.class);
    view = Utils.findRequiredView(source, R.id.btnForgetPwdNext, "method 'onBtnForgetPwdNextClicked'");
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnForgetPwdNextClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPwdFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call, which makes each
    // binding single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etYzm = null;
    target.ivYzm = null;
    target.etCaptcha = null;

    // Removing the listeners stops these views from holding the anonymous classes that reference
    // the fragment.
    ivYzmView.setOnClickListener(null);
    ivYzmView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
