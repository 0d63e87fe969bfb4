/*
 * Binds the views of a fans-info layout into fields of a FansInfoActivity and routes their clicks
 * to one handler on it. The constructor looks up each view by id under a root view and stores it
 * on the activity as the declared widget type. For 17 of the 19 fields it also keeps the view
 * privately and attaches a debounced listener that calls onViewClicked. unbind undoes this: it
 * clears the activity's view fields, detaches every listener it set, and marks the binding spent
 * so that a second call throws.
 */
package com.pelrebex.sanguo.personal.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

public class FansInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled in; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private FansInfoActivity target;

  /**
   * Each view7f0901xx field holds one view that got a click listener, so unbind can detach that
   * listener without searching the view tree again; there is one such field per listener set in
   * the constructor.
   */
  private View view7f0901d3;

  private View view7f0901cc;

  private View view7f0901d7;

  private View view7f0901d8;

  private View view7f0901cd;

  private View view7f0901d1;

  private View view7f0901cf;

  private View view7f0901db;

  private View view7f0901ce;

  private View view7f0901da;

  private View view7f0901c9;

  private View view7f0901d6;

  private View view7f0901cb;

  private View view7f0901d5;

  private View view7f0901d9;

  private View view7f0901d4;

  private View view7f0901ca;

  /**
   * Uses the activity window's decor view as the search root, so the content layout must already
   * be in the window, or the first required lookup throws.
   */
  public FansInfoActivity_ViewBinding(FansInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id makes Utils throw IllegalStateException, using the
   * description string in its message. Fields bound before the failure stay set on the activity,
   * and no unbind is possible because the constructor never returns.
   */
  public FansInfoActivity_ViewBinding(final FansInfoActivity target, View source) {
    this.target = target;

    // One local is reused for every lookup; only the private view7f0901xx fields keep a reference
    // past the constructor.
    View view;
    // The quoted description is used only to build the error message when the id is absent.
    view = Utils.findRequiredView(source, R.id.fans_info_main_layout, "field 'mainLayout' and method 'onViewClicked'");
    // castView also throws IllegalStateException if the found view is not a LinearLayout, so
    // changing a widget's type in the layout requires changing the field type here.
    target.mainLayout = Utils.castView(view, R.id.fans_info_main_layout, "field 'mainLayout'", LinearLayout.class);
    // Stored so that unbind can later remove this view's listener.
    view7f0901d3 = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a fast
    // double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener here calls the same method with the clicked view, so onViewClicked must
        // tell the views apart itself, for example by the view's id.
        target.onViewClicked(v);
      }
    });
    // Edit fields are wired to the same click handler as the text views; a tap on them goes to
    // onViewClicked as well.
    view = Utils.findRequiredView(source, R.id.fans_info_edit_name, "field 'editName' and method 'onViewClicked'");
    target.editName = Utils.castView(view, R.id.fans_info_edit_name, "field 'editName'", EditText.class);
    view7f0901cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fans_info_tv_name, "field 'tvName' and method 'onViewClicked'");
    target.tvName = Utils.castView(view, R.id.fans_info_tv_name, "field 'tvName'", TextView.class);
    view7f0901d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fans_info_tv_nick_name, "field 'tvNickName' and method 'onViewClicked'");
    target.tvNickName = Utils.castView(view, R.id.fans_info_tv_nick_name, "field 'tvNickName'", TextView.class);
    view7f0901d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The edit view for the nickname is stored in a field named etNickName, unlike the editXxx
    // names of the other edit fields; the activity must use this name.
    view = Utils.findRequiredView(source, R.id.fans_info_edit_nick_name, "field 'etNickName' and method 'onViewClicked'");
    target.etNickName = Utils.castView(view, R.id.fans_info_edit_nick_name, "field 'etNickName'", EditText.class);
    view7f0901cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fans_info_gender, "field 'tvGender' and method 'onViewClicked'");
    target.tvGender = Utils.castView(view, R.id.fans_info_gender, "field 'tvGender'", TextView.class);
    view7f0901d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fans_info_edit_wx_number, "field 'editWXNumber' and method 'onViewClicked'");
    target.editWXNumber = Utils.castView(view, R.id.fans_info_edit_wx_number, "field 'editWXNumber'", EditText.class);
    view7f0901cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fans_info_tv_wx_number, "field 'tvWXNumber' and method 'onViewClicked'");
    target.tvWXNumber = Utils.castView(view, R.id.fans_info_tv_wx_number, "field 'tvWXNumber'", TextView.class);
    view7f0901db = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fans_info_edit_phone, "field 'editPhone' and method 'onViewClicked'");
    target.editPhone = Utils.castView(view, R.id.fans_info_edit_phone, "field 'editPhone'", EditText.class);
    view7f0901ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fans_info_tv_phone, "field 'tvPhone' and method 'onViewClicked'");
    target.tvPhone = Utils.castView(view, R.id.fans_info_tv_phone, "field 'tvPhone'", TextView.class);
    view7f0901da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fans_info_address, "field 'tvAddress' and method 'onViewClicked'");
    target.tvAddress = Utils.castView(view, R.id.fans_info_address, "field 'tvAddress'", TextView.class);
    view7f0901c9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fans_info_tv_detailed_address, "field 'tvDetailedAddress' and method 'onViewClicked'");
    target.tvDetailedAddress = Utils.castView(view, R.id.fans_info_tv_detailed_address, "field 'tvDetailedAddress'", TextView.class);
    view7f0901d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fans_info_edit_detailed_address, "field 'editDetailedAddress' and method 'onViewClicked'");
    target.editDetailedAddress = Utils.castView(view, R.id.fans_info_edit_detailed_address, "field 'editDetailedAddress'", EditText.class);
    view7f0901cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fans_info_set_tag, "field 'tvSetTag' and method 'onViewClicked'");
    target.tvSetTag = Utils.castView(view, R.id.fans_info_set_tag, "field 'tvSetTag'", TextView.class);
    view7f0901d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fans_info_tv_note, "field 'tvNote' and method 'onViewClicked'");
    target.tvNote = Utils.castView(view, R.id.fans_info_tv_note, "field 'tvNote'", TextView.class);
    view7f0901d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fans_info_receipt_address, "field 'tvReceiptAddress' and method 'onViewClicked'");
    target.tvReceiptAddress = Utils.castView(view, R.id.fans_info_receipt_address, "field 'tvReceiptAddress'", TextView.class);
    view7f0901d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The follow date is bound with no listener, so no private view field is kept for it, and
    // unbind only nulls the activity's field.
    target.tvFollowDate = Utils.findRequiredViewAsType(source, R.id.fans_info_follow_date, "field 'tvFollowDate'", TextView.class);
    // The same pattern as above binds the belong-account view with a listener, using the id
    // exactly as spelled in the resources.
    view = Utils.findRequiredView(source, R.id.fans_info_belong_accout, "field 'tvBelongAccount' and method 'onViewClicked'");
    target.tvBelongAccount = Utils.castView(view, R.id.fans_info_belong_accout, "field 'tvBelongAccount'", TextView.class);
    view7f0901ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The enclosing layout of the belong-account row is also bound without a listener. It is the
    // last lookup, so a missing id here fails only after all other fields are set.
    target.layoutBelong = Utils.findRequiredViewAsType(source, R.id.fans_info_layout_belong_accout, "field 'layoutBelong'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local because this.target is cleared before the activity's fields are nulled.
    FansInfoActivity target = this.target;
    // Guards against a second unbind. It must be called at most once per binding instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so a call that follows this one fails at the check above.
    this.target = null;

    // Nulling the activity's fields releases its hold on the views; any code that reads these
    // fields after unbind sees null.
    target.mainLayout = null;
    target.editName = null;
    target.tvName = null;
    target.tvNickName = null;
    target.etNickName = null;
    target.tvGender = null;
    target.editWXNumber = null;
    target.tvWXNumber = null;
    target.editPhone = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.tvDetailedAddress = null;
    target.editDetailedAddress = null;
    target.tvSetTag = null;
    target.tvNote = null;
    target.tvReceiptAddress = null;
    target.tvFollowDate = null;
    target.tvBelongAccount = null;
    target.layoutBelong = null;

    // Each anonymous listener captures the activity. Detaching it breaks the view-to-activity
    // reference, and nulling the private field drops this binding's hold on the view.
    view7f0901d3.setOnClickListener(null);
    view7f0901d3 = null;
    view7f0901cc.setOnClickListener(null);
    view7f0901cc = null;
    view7f0901d7.setOnClickListener(null);
    view7f0901d7 = null;
    view7f0901d8.setOnClickListener(null);
    view7f0901d8 = null;
    view7f0901cd.setOnClickListener(null);
    view7f0901cd = null;
    view7f0901d1.setOnClickListener(null);
    view7f0901d1 = null;
    view7f0901cf.setOnClickListener(null);
    view7f0901cf = null;
    view7f0901db.setOnClickListener(null);
    view7f0901db = null;
    view7f0901ce.setOnClickListener(null);
    view7f0901ce = null;
    view7f0901da.setOnClickListener(null);
    view7f0901da = null;
    view7f0901c9.setOnClickListener(null);
    view7f0901c9 = null;
    view7f0901d6.setOnClickListener(null);
    view7f0901d6 = null;
    view7f0901cb.setOnClickListener(null);
    view7f0901cb = null;
    view7f0901d5.setOnClickListener(null);
    view7f0901d5 = null;
    view7f0901d9.setOnClickListener(null);
    view7f0901d9 = null;
    view7f0901d4.setOnClickListener(null);
    view7f0901d4 = null;
    view7f0901ca.setOnClickListener(null);
    view7f0901ca = null;
  }
}
