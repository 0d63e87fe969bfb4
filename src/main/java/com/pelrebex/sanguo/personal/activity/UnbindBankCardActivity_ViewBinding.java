/*
 * Binds the views of the bank-card unbinding screen to the activity's fields and sends clicks on
 * four of them to its onClick(View). The constructor looks up each view by id under the source
 * view, casts it and stores it on the target. Each clickable view is also kept in a private field
 * so that unbind() can detach its listener later. unbind() may run only once; after it, the
 * target's view fields are null.
 */
package com.pelrebex.sanguo.personal.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

public class UnbindBankCardActivity_ViewBinding implements Unbinder {
  private UnbindBankCardActivity target;

  /**
   * Kept only so unbind() can remove the click listener; the same view is also stored on the
   * target as tvGetYzm.
   */
  private View tvGetYzmView;

  private View tvNoYzmView;

  private View btnNextView;

  private View ivYzmView;

  public UnbindBankCardActivity_ViewBinding(UnbindBankCardActivity target) {
    // Searches from the window's decor view, so every id below must exist somewhere in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  public UnbindBankCardActivity_ViewBinding(final UnbindBankCardActivity target, View source) {
    this.target = target;

    View view;
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tvPhoneNumber, "field 'tvPhoneNumber'", TextView.class);
    target.etYzm = Utils.findRequiredViewAsType(source, R.id.etYzm, "field 'etYzm'", EditText.class);
    // findRequiredView fails when the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tvGetYzm, "field 'tvGetYzm' and method 'onClick'");
    target.tvGetYzm = Utils.castView(view, R.id.tvGetYzm, "field 'tvGetYzm'", TextView.class);
    tvGetYzmView = view;
    // The debouncing wrapper passes the clicked view v, so one target.onClick handler receives all
    // four clickable views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNoYzm, "field 'tvNoYzm' and method 'onClick'");
    target.tvNoYzm = Utils.castView(view, R.id.tvNoYzm, "field 'tvNoYzm'", TextView.class);
    tvNoYzmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", TextView.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etJym = Utils.findRequiredViewAsType(source, R.id.etJym, "field 'etJym'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivYzm, "field 'ivYzm' and method 'onClick'");
    target.ivYzm = Utils.castView(view, R.id.ivYzm, "field 'ivYzm'", ImageView.class);
    ivYzmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    UnbindBankCardActivity target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhoneNumber = null;
    target.etYzm = null;
    target.tvGetYzm = null;
    target.tvNoYzm = null;
    target.btnNext = null;
    target.etJym = null;
    target.ivYzm = null;

    // Listeners are removed before the references are dropped, so the views stop holding anonymous
    // classes that capture the activity.
    tvGetYzmView.setOnClickListener(null);
    tvGetYzmView = null;
    tvNoYzmView.setOnClickListener(null);
    tvNoYzmView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    ivYzmView.setOnClickListener(null);
    ivYzmView = null;
  }
}
