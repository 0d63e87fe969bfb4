/*
 * Binds PromotionInfoActivity to its layout. The constructor looks up each annotated view by id
 * under the given root, stores it in the matching activity field, and attaches debounced click
 * listeners that call the activity's handlers. The private view fields keep the clickable views so
 * that unbind can detach their listeners. unbind clears the activity's view fields and those
 * listeners, and a second call throws IllegalStateException because the target is already null.
 */
package com.pelrebex.sanguo.app.promotion;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.briraria.android.frameworkbase.customviews.DResizableTextView;

public class PromotionInfoActivity_ViewBinding implements Unbinder {
  private PromotionInfoActivity target;

  private View tvGoodView;

  private View tvShareView;

  private View tvLikeView;

  private View btnSendView;

  private View btnReadAllView;

  private View btnReadAll1View;

  public PromotionInfoActivity_ViewBinding(PromotionInfoActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public PromotionInfoActivity_ViewBinding(final PromotionInfoActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is found, cast into its field where it has one,
    // kept for unbind, and then given a listener.
    View view;
    target.tvArticalInfo = Utils.findRequiredViewAsType(source, R.id.tvArticalInfo, "field 'tvArticalInfo'", TextView.class);
    target.tabLay = Utils.findRequiredViewAsType(source, R.id.tabLay, "field 'tabLay'", SmartTabLayout.class);
    target.vpPromotionInfo = Utils.findRequiredViewAsType(source, R.id.vpPromotionInfo, "field 'vpPromotionInfo'", ViewPager.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.tvTags = Utils.findRequiredViewAsType(source, R.id.tvTags, "field 'tvTags'", TextView.class);
    // findRequiredView fails when the id is missing from the layout. The description names the
    // field and method that needed it.
    view = Utils.findRequiredView(source, R.id.tvGood, "field 'tvGood' and method 'onTvGoodClicked'");
    target.tvGood = Utils.castView(view, R.id.tvGood, "field 'tvGood'", DResizableTextView.class);
    tvGoodView = view;
    // The debouncing listener ignores a click that follows another one too quickly, which limits
    // repeated handler calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvGoodClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvShare, "field 'tvShare' and method 'onTvShareClicked'");
    target.tvShare = Utils.castView(view, R.id.tvShare, "field 'tvShare'", DResizableTextView.class);
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvShareClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLike, "field 'tvLike' and method 'onTvLikeClicked'");
    target.tvLike = Utils.castView(view, R.id.tvLike, "field 'tvLike'", DResizableTextView.class);
    tvLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvLikeClicked();
      }
    });
    target.etMsgContent = Utils.findRequiredViewAsType(source, R.id.etMsgContent, "field 'etMsgContent'", EditText.class);
    target.lytVideo = Utils.findRequiredViewAsType(source, R.id.lytVideo, "field 'lytVideo'", FrameLayout.class);
    target.lytArtical = Utils.findRequiredViewAsType(source, R.id.lytArtical, "field 'lytArtical'", RelativeLayout.class);
    target.rlSmall = Utils.findRequiredViewAsType(source, R.id.rlSmall, "field 'rlSmall'", RelativeLayout.class);
    // btnSend and both read-all buttons have handlers but no activity fields, so only these
    // private fields keep them. Both read-all ids call the same handler.
    view = Utils.findRequiredView(source, R.id.btnSend, "method 'onBtnSendClicked'");
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSendClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnReadAll, "method 'onBtnReadAllClicked'");
    btnReadAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnReadAllClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnReadAll1, "method 'onBtnReadAllClicked'");
    btnReadAll1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnReadAllClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PromotionInfoActivity target = this.target;
    // A null target marks the bindings as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvArticalInfo = null;
    target.tabLay = null;
    target.vpPromotionInfo = null;
    target.tvName = null;
    target.tvType = null;
    target.tvTags = null;
    target.tvGood = null;
    target.tvShare = null;
    target.tvLike = null;
    target.etMsgContent = null;
    target.lytVideo = null;
    target.lytArtical = null;
    target.rlSmall = null;

    // Removing the listeners stops these views from calling back into the activity after unbind.
    tvGoodView.setOnClickListener(null);
    tvGoodView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
    tvLikeView.setOnClickListener(null);
    tvLikeView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    btnReadAllView.setOnClickListener(null);
    btnReadAllView = null;
    btnReadAll1View.setOnClickListener(null);
    btnReadAll1View = null;
  }
}
