/*
 * Binds a CompleteBankCardInfoActivity's views to its fields and sends clicks on four of them to
 * the activity's onClick, then undoes all of that in unbind. The constructor looks up each view by
 * id under the given root, casts it to the field's declared type and stores it in the activity.
 * The four clickable views are also kept in this binding so that unbind can detach their
 * listeners. unbind can run only once, because the first call clears the target reference.
 */
package com.pelrebex.sanguo.promotion;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;
import com.briraria.android.frameworkbase.customviews.IconTextArrowEditText;
import com.briraria.android.frameworkbase.customviews.edittext.CaptchaEditText1;
import com.briraria.android.frameworkbase.customviews.iconcontent.IconTextArrowButton;

public class CompleteBankCardInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the bindings are already
   * released.
   */
  private CompleteBankCardInfoActivity target;

  /**
   * Holds the back button so unbind can remove its listener after the activity field is nulled.
   */
  private View view7f090063;

  private View view7f090065;

  private View view7f090105;

  private View view7f090072;

  /**
   * Uses the window's decor view as the lookup root, so every id must exist somewhere in the
   * activity's whole view tree.
   */
  public CompleteBankCardInfoActivity_ViewBinding(CompleteBankCardInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CompleteBankCardInfoActivity_ViewBinding(final CompleteBankCardInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // Each findRequiredView call throws if the id is missing, and the text names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageButton.class);
    view7f090063 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, and all four listeners call the same
    // target.onClick, which must branch on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Looks up the view and casts it to the given class in one step; views that take no click
    // listener need no reference kept here.
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", IconTextArrowEditText.class);
    target.etID = Utils.findRequiredViewAsType(source, R.id.etID, "field 'etID'", IconTextArrowEditText.class);
    target.etBankCardNumber = Utils.findRequiredViewAsType(source, R.id.etBankCardNumber, "field 'etBankCardNumber'", IconTextArrowEditText.class);
    view = Utils.findRequiredView(source, R.id.btnBank, "field 'btnBank' and method 'onClick'");
    target.btnBank = Utils.castView(view, R.id.btnBank, "field 'btnBank'", IconTextArrowButton.class);
    view7f090065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etBankBranch = Utils.findRequiredViewAsType(source, R.id.etBankBranch, "field 'etBankBranch'", IconTextArrowEditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", IconTextArrowEditText.class);
    // The layout id constraintAddr is bound to a field with a different name,
    // constraintBankCardAddress.
    view = Utils.findRequiredView(source, R.id.constraintAddr, "field 'constraintBankCardAddress' and method 'onClick'");
    target.constraintBankCardAddress = Utils.castView(view, R.id.constraintAddr, "field 'constraintBankCardAddress'", ConstraintLayout.class);
    view7f090105 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tvAddr, "field 'tvAddr'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnComplete, "field 'btnComplete' and method 'onClick'");
    target.btnComplete = Utils.castView(view, R.id.btnComplete, "field 'btnComplete'", Button.class);
    view7f090072 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etCaptcha = Utils.findRequiredViewAsType(source, R.id.etCaptcha, "field 'etCaptcha'", CaptchaEditText1.class);
  }

  @Override
  public void unbind() {
    CompleteBankCardInfoActivity target = this.target;
    // Fails fast on a second unbind rather than nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer points at the activity.
    this.target = null;

    target.btnBack = null;
    target.etName = null;
    target.etID = null;
    target.etBankCardNumber = null;
    target.btnBank = null;
    target.etBankBranch = null;
    target.etPhone = null;
    target.constraintBankCardAddress = null;
    target.tvAddr = null;
    target.btnComplete = null;
    target.etCaptcha = null;

    // Detaches each listener before dropping the reference, so the anonymous listeners stop
    // holding the target.
    view7f090063.setOnClickListener(null);
    view7f090063 = null;
    view7f090065.setOnClickListener(null);
    view7f090065 = null;
    view7f090105.setOnClickListener(null);
    view7f090105 = null;
    view7f090072.setOnClickListener(null);
    view7f090072 = null;
  }
}
