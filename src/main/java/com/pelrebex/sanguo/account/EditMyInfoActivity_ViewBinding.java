/*
 * Connects EditMyInfoActivity's view fields to views in its layout and wires click handlers. The
 * portrait and four photo slots call onLytAddImageClicked with the tapped view, the zone button
 * calls onBtnAddrClicked, and the submit button calls onbtnCommintInfoRegister. The constructor
 * must run after the activity's content view is set, because views are looked up by id under the
 * given root. unbind reverses every assignment and may be called only once.
 */
package com.pelrebex.sanguo.account;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;
import com.briraria.android.frameworkbase.customviews.IconTextArrowEditText;
import com.briraria.android.frameworkbase.customviews.iconcontent.IconTextArrowButton;

/**
 * Implements Unbinder, so the owner keeps this object and calls unbind when the views go away.
 */
public class EditMyInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind sets it to null, and that null marks the binding as cleared.
   */
  private EditMyInfoActivity target;

  /**
   * Views with listeners are kept here so unbind can detach their listeners after the target's
   * fields have been nulled.
   */
  private View ivPortraitView;
  private View viewAddPhoto1View;
  private View viewAddPhoto2View;
  private View viewAddPhoto3View;
  private View viewAddPhoto4View;
  private View btnZoneView;
  private View btnCommintInfoRegisterView;

  public EditMyInfoActivity_ViewBinding(EditMyInfoActivity target) {
    // Uses the window's decor view as the search root, so any id in the window can be found.
    this(target, target.getWindow().getDecorView());
  }

  public EditMyInfoActivity_ViewBinding(final EditMyInfoActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing, or the view is not of the given class, this throws with the quoted
    // description in its message.
    target.etShopPhone = Utils.findRequiredViewAsType(source, R.id.etShopPhone, "field 'etShopPhone'", IconTextArrowEditText.class);
    target.etShopAddr = Utils.findRequiredViewAsType(source, R.id.etShopAddr, "field 'etShopAddr'", IconTextArrowEditText.class);
    target.tvCharCount = Utils.findRequiredViewAsType(source, R.id.tvCharCount, "field 'tvCharCount'", TextView.class);
    // The description names both the field and the handler, so a failure message mentions both
    // uses of this view.
    view = Utils.findRequiredView(source, R.id.ivPortrait, "field 'ivPortrait' and method 'onLytAddImageClicked'");
    target.ivPortrait = Utils.castView(view, R.id.ivPortrait, "field 'ivPortrait'", ImageView.class);
    ivPortraitView = view;
    // The debouncing listener ignores a second click that arrives before it re-enables itself
    // shortly after, so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view, the only clue the handler gets about which image slot was
        // chosen.
        target.onLytAddImageClicked(p0);
      }
    });
    target.tvPersonalId = Utils.findRequiredViewAsType(source, R.id.tvPersonalId, "field 'tvPersonalId'", TextView.class);
    // The four photo slots share the portrait's handler and are bound the same way, each one kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.viewAddPhoto1, "field 'viewAddPhoto1' and method 'onLytAddImageClicked'");
    target.viewAddPhoto1 = Utils.castView(view, R.id.viewAddPhoto1, "field 'viewAddPhoto1'", View.class);
    viewAddPhoto1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLytAddImageClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewAddPhoto2, "field 'viewAddPhoto2' and method 'onLytAddImageClicked'");
    target.viewAddPhoto2 = Utils.castView(view, R.id.viewAddPhoto2, "field 'viewAddPhoto2'", View.class);
    viewAddPhoto2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLytAddImageClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewAddPhoto3, "field 'viewAddPhoto3' and method 'onLytAddImageClicked'");
    target.viewAddPhoto3 = Utils.castView(view, R.id.viewAddPhoto3, "field 'viewAddPhoto3'", View.class);
    viewAddPhoto3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLytAddImageClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewAddPhoto4, "field 'viewAddPhoto4' and method 'onLytAddImageClicked'");
    target.viewAddPhoto4 = Utils.castView(view, R.id.viewAddPhoto4, "field 'viewAddPhoto4'", View.class);
    viewAddPhoto4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLytAddImageClicked(p0);
      }
    });
    // onBtnAddrClicked takes no argument, so the tapped view is not passed on.
    view = Utils.findRequiredView(source, R.id.btnZone, "field 'btnZone' and method 'onBtnAddrClicked'");
    target.btnZone = Utils.castView(view, R.id.btnZone, "field 'btnZone'", IconTextArrowButton.class);
    btnZoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnAddrClicked();
      }
    });
    // The submit button also goes through debouncing, so a quick double tap submits once.
    view = Utils.findRequiredView(source, R.id.btnCommintInfoRegister, "field 'btnCommintInfoRegister' and method 'onbtnCommintInfoRegister'");
    target.btnCommintInfoRegister = Utils.castView(view, R.id.btnCommintInfoRegister, "field 'btnCommintInfoRegister'", Button.class);
    btnCommintInfoRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onbtnCommintInfoRegister();
      }
    });
    // Fields without listeners need no saved view reference; unbind only nulls them.
    target.etShopName = Utils.findRequiredViewAsType(source, R.id.etShopName, "field 'etShopName'", IconTextArrowEditText.class);
    target.etShopOwnerName = Utils.findRequiredViewAsType(source, R.id.etShopOwnerName, "field 'etShopOwnerName'", IconTextArrowEditText.class);
    target.ivMaskImage = Utils.findRequiredViewAsType(source, R.id.ivMaskImage, "field 'ivMaskImage'", ImageView.class);
    target.tvBottomText = Utils.findRequiredViewAsType(source, R.id.tvBottomText, "field 'tvBottomText'", TextView.class);
    target.lytMask = Utils.findRequiredViewAsType(source, R.id.lytMask, "field 'lytMask'", LinearLayout.class);
    target.lytMain = Utils.findRequiredViewAsType(source, R.id.lytMain, "field 'lytMain'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EditMyInfoActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call finds the binding already released.
    this.target = null;

    // After this the activity's view fields are null, so code that runs after unbind must not
    // touch them.
    target.etShopPhone = null;
    target.etShopAddr = null;
    target.tvCharCount = null;
    target.ivPortrait = null;
    target.tvPersonalId = null;
    target.viewAddPhoto1 = null;
    target.viewAddPhoto2 = null;
    target.viewAddPhoto3 = null;
    target.viewAddPhoto4 = null;
    target.btnZone = null;
    target.btnCommintInfoRegister = null;
    target.etShopName = null;
    target.etShopOwnerName = null;
    target.ivMaskImage = null;
    target.tvBottomText = null;
    target.lytMask = null;
    target.lytMain = null;

    // Each anonymous listener holds the target activity; removing the listeners breaks that
    // reference from the views.
    ivPortraitView.setOnClickListener(null);
    ivPortraitView = null;
    viewAddPhoto1View.setOnClickListener(null);
    viewAddPhoto1View = null;
    viewAddPhoto2View.setOnClickListener(null);
    viewAddPhoto2View = null;
    viewAddPhoto3View.setOnClickListener(null);
    viewAddPhoto3View = null;
    viewAddPhoto4View.setOnClickListener(null);
    viewAddPhoto4View = null;
    btnZoneView.setOnClickListener(null);
    btnZoneView = null;
    btnCommintInfoRegisterView.setOnClickListener(null);
    // After this line the binding holds no views and no target.
    btnCommintInfoRegisterView = null;
  }
}
