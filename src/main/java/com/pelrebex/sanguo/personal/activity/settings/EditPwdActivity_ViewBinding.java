/*
 * Connects EditPwdActivity's annotated fields and click handler to the views of its layout. The
 * constructor looks up each view by id under the source view and stores it on the target. Clicks
 * on the image code, send, next and submit views go to target.onClick. unbind reverses all of this
 * once.
 */
package com.pelrebex.sanguo.personal.activity.settings;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

public class EditPwdActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private EditPwdActivity target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners.
   */
  private View tvGetSmsCodeView;
  private View ivYzmView;
  private View tvSubmitView;
  private View tvNextView;

  public EditPwdActivity_ViewBinding(EditPwdActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public EditPwdActivity_ViewBinding(final EditPwdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type. The
    // quoted text names the field in that error.
    target.etInputPwd = Utils.findRequiredViewAsType(source, R.id.etInputPwd, "field 'etInputPwd'", EditText.class);
    target.etRePwd = Utils.findRequiredViewAsType(source, R.id.etRePwd, "field 'etRePwd'", EditText.class);
    target.etInputPhone = Utils.findRequiredViewAsType(source, R.id.etInputPhone, "field 'etInputPhone'", EditText.class);
    target.etReSmsCode = Utils.findRequiredViewAsType(source, R.id.etReSmsCode, "field 'etReSmsCode'", EditText.class);
    target.llPageOne = Utils.findRequiredViewAsType(source, R.id.llPageOne, "field 'llPageOne'", LinearLayout.class);
    target.llPageTwo = Utils.findRequiredViewAsType(source, R.id.llPageTwo, "field 'llPageTwo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvGetSmsCode, "field 'tvGetSmsCode' and method 'onClick'");
    target.tvGetSmsCode = Utils.castView(view, R.id.tvGetSmsCode, "field 'tvGetSmsCode'", TextView.class);
    tvGetSmsCodeView = view;
    // The debouncing listener ignores a click that comes while an earlier one is still being let
    // through, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etYzm = Utils.findRequiredViewAsType(source, R.id.etYzm, "field 'etYzm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivYzm, "field 'ivYzm' and method 'onClick'");
    target.ivYzm = Utils.castView(view, R.id.ivYzm, "field 'ivYzm'", ImageView.class);
    ivYzmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvSubmit and tvNext have no fields in the activity, so only their listeners are set and
    // kept.
    view = Utils.findRequiredView(source, R.id.tvSubmit, "method 'onClick'");
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNext, "method 'onClick'");
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditPwdActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.etInputPwd = null;
    target.etRePwd = null;
    target.etInputPhone = null;
    target.etReSmsCode = null;
    target.llPageOne = null;
    target.llPageTwo = null;
    target.tvGetSmsCode = null;
    target.etYzm = null;
    target.ivYzm = null;

    // Removing each listener stops later clicks from reaching a target that is no longer bound.
    tvGetSmsCodeView.setOnClickListener(null);
    tvGetSmsCodeView = null;
    ivYzmView.setOnClickListener(null);
    ivYzmView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
