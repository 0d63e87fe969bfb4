/*
 * Binds PurchaseSearchActivity's layout views to its fields and wires three debounced click
 * handlers. btnClear, iv_back and edNoInput each call their own method on the activity. mbtnCancel
 * is bound only as a field, because the activity attaches its own listener to it. unbind nulls
 * every field, detaches the three listeners and throws if called twice.
 */
package com.pelrebex.sanguo.purchase_management.search;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

public class PurchaseSearchActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set to null by unbind, which lets a repeated unbind be
   * detected.
   */
  private PurchaseSearchActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the activity
   * fields are cleared.
   */
  private View view2131296363;

  private View view2131297103;

  private View view2131296587;

  public PurchaseSearchActivity_ViewBinding(PurchaseSearchActivity target) {
    // Searches the window's decor view, so the content view must already be set; otherwise the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public PurchaseSearchActivity_ViewBinding(final PurchaseSearchActivity target, View source) {
    this.target = target;

    View view;
    target.etInput = Utils.findRequiredViewAsType(source, R.id.etInput, "field 'etInput'", EditText.class);
    target.lytSearchResult = Utils.findRequiredViewAsType(source, R.id.lytSearchResult, "field 'lytSearchResult'", FrameLayout.class);
    target.lytSearchHistory = Utils.findRequiredViewAsType(source, R.id.lytSearchHistory, "field 'lytSearchHistory'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btnClear, "field 'btnClear' and method 'onBtnClearClicked'");
    target.btnClear = Utils.castView(view, R.id.btnClear, "field 'btnClear'", ImageButton.class);
    view2131296363 = view;
    // Debouncing ignores a second tap that arrives before the main thread has re-enabled clicks,
    // so one quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClearClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onBtnCancleClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131297103 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCancleClicked();
      }
    });
    target.itemNoInput = Utils.findRequiredViewAsType(source, R.id.itemNoInput, "field 'itemNoInput'", LinearLayout.class);
    target.itemInput = Utils.findRequiredViewAsType(source, R.id.itemInput, "field 'itemInput'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.edNoInput, "field 'edNoInput' and method 'onEdNoInputClicked'");
    target.edNoInput = Utils.castView(view, R.id.edNoInput, "field 'edNoInput'", EditText.class);
    view2131296587 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEdNoInputClicked();
      }
    });
    target.mListRecycler = Utils.findRequiredViewAsType(source, R.id.rlSearchList, "field 'mListRecycler'", RecyclerView.class);
    target.mbtnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'mbtnCancel'", Button.class);
  }

  @Override
  public void unbind() {
    PurchaseSearchActivity target = this.target;
    // A repeated unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInput = null;
    target.lytSearchResult = null;
    target.lytSearchHistory = null;
    target.btnClear = null;
    target.ivBack = null;
    target.itemNoInput = null;
    target.itemInput = null;
    target.edNoInput = null;
    target.mListRecycler = null;
    target.mbtnCancel = null;

    // Each listener is removed before its view reference is dropped, so the views stop holding
    // listeners that capture the activity.
    view2131296363.setOnClickListener(null);
    view2131296363 = null;
    view2131297103.setOnClickListener(null);
    view2131297103 = null;
    view2131296587.setOnClickListener(null);
    view2131296587 = null;
  }
}
