/*
 * Connects a CompleteShopInfoActivity to its views under a given root. Each view is looked up by
 * id and stored in the activity's fields. Four of them get debounced click listeners that call the
 * activity's handlers. unbind undoes this by clearing those fields and detaching the listeners,
 * and it only works once: a second call throws IllegalStateException because target is already
 * null.
 */
package com.pelrebex.sanguo.promotion;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

public class CompleteShopInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; set to null by unbind, which is how a repeated unbind is detected.
   */
  private CompleteShopInfoActivity target;

  /**
   * Views that carry a click listener are kept in these fields so unbind can detach each listener
   * later.
   */
  private View view2131297128;

  private View view2131296379;

  private View view2131296364;

  private View view2131296372;

  public CompleteShopInfoActivity_ViewBinding(CompleteShopInfoActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window's view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  public CompleteShopInfoActivity_ViewBinding(final CompleteShopInfoActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method and is used in the error raised when the
    // id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.ivShopIcon, "field 'ivShopIcon' and method 'onIvShopIconClicked'");
    target.ivShopIcon = Utils.castView(view, R.id.ivShopIcon, "field 'ivShopIcon'", ImageView.class);
    view2131297128 = view;
    // A debouncing listener lets one click through from a burst of rapid taps, so the handler does
    // not run repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvShopIconClicked(p0);
      }
    });
    target.etShopName = Utils.findRequiredViewAsType(source, R.id.etShopName, "field 'etShopName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.constraintAddr, "field 'constraintAddr' and method 'onViewClicked'");
    target.constraintAddr = Utils.castView(view, R.id.constraintAddr, "field 'constraintAddr'", ConstraintLayout.class);
    view2131296379 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tvAddr, "field 'tvAddr'", TextView.class);
    target.etDetailAddr = Utils.findRequiredViewAsType(source, R.id.etDetailAddr, "field 'etDetailAddr'", EditText.class);
    target.etShopPhone = Utils.findRequiredViewAsType(source, R.id.etShopPhone, "field 'etShopPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onBtnNextClicked'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    view2131296364 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onBtnNextClicked takes no argument, so the clicked view is dropped here.
        target.onBtnNextClicked();
      }
    });
    // btnBack only gets a click handler and no field, so unbind has only its listener to detach.
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onBtnBackClicked'");
    view2131296372 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CompleteShopInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after unbinding.
    target.ivShopIcon = null;
    target.etShopName = null;
    target.constraintAddr = null;
    target.tvAddr = null;
    target.etDetailAddr = null;
    target.etShopPhone = null;
    target.btnNext = null;

    // Removing the listeners drops the anonymous classes, which capture the activity, from the
    // views.
    view2131297128.setOnClickListener(null);
    view2131297128 = null;
    view2131296379.setOnClickListener(null);
    view2131296379 = null;
    view2131296364.setOnClickListener(null);
    view2131296364 = null;
    view2131296372.setOnClickListener(null);
    view2131296372 = null;
  }
}
