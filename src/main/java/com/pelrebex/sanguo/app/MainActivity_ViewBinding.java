/*
 * Wires a MainActivity to its layout with ButterKnife. The constructor looks up each view by
 * resource id, casts it into the matching activity field, and attaches debounced click listeners
 * that forward to the activity's handler methods. Views that carry a listener are also kept in
 * this object's own fields so that unbind can detach them later. unbind must be called at most
 * once; it nulls both the activity's view fields and the kept references.
 */
package com.pelrebex.sanguo.app;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, which also marks the bindings as
   * cleared.
   */
  private MainActivity target;

  /**
   * Each clickable view is kept here only so unbind can remove its listener; llOnlineMall,
   * tvCalendar and tvOnlineMall have no activity field, so these are their only handles.
   */
  private View btnMsgView;
  private View tvMsgView;
  private View tvLearningCenterView;
  private View tvMarketingView;
  private View tvPersonalView;
  private View tvSmallProgramView;
  private View ivPortraitView;
  private View llOnlineMallView;
  private View tvCalendarView;
  private View tvOnlineMallView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set when
   * this runs, or the required lookups throw.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired call throws if the id is absent under source, and castView throws if the
   * view is not the given type; the quoted string only names the field and method in that error
   * message.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // btnMsg and tvMsg both route to onBtnMsgClicked, so tapping the icon or the text has the same
    // effect.
    view = Utils.findRequiredView(source, R.id.btnMsg, "field 'btnMsg' and method 'onBtnMsgClicked'");
    target.btnMsg = Utils.castView(view, R.id.btnMsg, "field 'btnMsg'", ImageButton.class);
    btnMsgView = view;
    // DebouncingOnClickListener drops clicks that arrive before the current one has been handled,
    // so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnMsgClicked();
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvMsg, "field 'tvMsg' and method 'onBtnMsgClicked'");
    target.tvMsg = Utils.castView(view, R.id.tvMsg, "field 'tvMsg'", TextView.class);
    tvMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnMsgClicked();
      }
    });
    // The four views below share onClick, which receives the clicked view, so the activity must
    // tell them apart by the view's id.
    view = Utils.findRequiredView(source, R.id.tvLearningCenter, "field 'tvLearningCenter' and method 'onClick'");
    target.tvLearningCenter = Utils.castView(view, R.id.tvLearningCenter, "field 'tvLearningCenter'", LinearLayout.class);
    tvLearningCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field tvMarketing is bound to the R.id.tvShopManage view; renaming either side must keep
    // this pairing.
    view = Utils.findRequiredView(source, R.id.tvShopManage, "field 'tvMarketing' and method 'onClick'");
    target.tvMarketing = Utils.castView(view, R.id.tvShopManage, "field 'tvMarketing'", LinearLayout.class);
    tvMarketingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPersonal, "field 'tvPersonal' and method 'onClick'");
    target.tvPersonal = Utils.castView(view, R.id.tvPersonal, "field 'tvPersonal'", LinearLayout.class);
    tvPersonalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSmallProgram, "field 'tvSmallProgram' and method 'onClick'");
    target.tvSmallProgram = Utils.castView(view, R.id.tvSmallProgram, "field 'tvSmallProgram'", LinearLayout.class);
    tvSmallProgramView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The portrait image goes into the field imageView4, and its taps go to onIvPortraidClicked.
    view = Utils.findRequiredView(source, R.id.ivPortrait, "field 'imageView4' and method 'onIvPortraidClicked'");
    target.imageView4 = Utils.castView(view, R.id.ivPortrait, "field 'imageView4'", ImageView.class);
    ivPortraitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvPortraidClicked();
      }
    });
    target.tvTodayOrderCount = Utils.findRequiredViewAsType(source, R.id.tvTodayOrderCount, "field 'tvTodayOrderCount'", TextView.class);
    target.tvOrderCount = Utils.findRequiredViewAsType(source, R.id.tvOrderCount, "field 'tvOrderCount'", TextView.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tvTotalMoney, "field 'tvTotalMoney'", TextView.class);
    target.tvYerstodayMoney = Utils.findRequiredViewAsType(source, R.id.tvYerstodayMoney, "field 'tvYerstodayMoney'", TextView.class);
    target.tvYerstodayProfit = Utils.findRequiredViewAsType(source, R.id.tvYerstodayProfit, "field 'tvYerstodayProfit'", TextView.class);
    target.tvTotalProfit = Utils.findRequiredViewAsType(source, R.id.tvTotalProfit, "field 'tvTotalProfit'", TextView.class);
    // These three views are bound only for clicks, with no activity field, and they also go to
    // onClick.
    view = Utils.findRequiredView(source, R.id.llOnlineMall, "method 'onClick'");
    llOnlineMallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCalendar, "method 'onClick'");
    tvCalendarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOnlineMall, "method 'onClick'");
    tvOnlineMallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.btnMsg = null;
    target.tvName = null;
    target.tvMsg = null;
    target.tvLearningCenter = null;
    target.tvMarketing = null;
    target.tvPersonal = null;
    target.tvSmallProgram = null;
    target.imageView4 = null;
    target.tvTodayOrderCount = null;
    target.tvOrderCount = null;
    target.tvTotalMoney = null;
    target.tvYerstodayMoney = null;
    target.tvYerstodayProfit = null;
    target.tvTotalProfit = null;

    // Removing the listeners drops the anonymous listener objects that capture target, so the
    // views no longer keep the activity reachable.
    btnMsgView.setOnClickListener(null);
    btnMsgView = null;
    tvMsgView.setOnClickListener(null);
    tvMsgView = null;
    tvLearningCenterView.setOnClickListener(null);
    tvLearningCenterView = null;
    tvMarketingView.setOnClickListener(null);
    tvMarketingView = null;
    tvPersonalView.setOnClickListener(null);
    tvPersonalView = null;
    tvSmallProgramView.setOnClickListener(null);
    tvSmallProgramView = null;
    ivPortraitView.setOnClickListener(null);
    ivPortraitView = null;
    llOnlineMallView.setOnClickListener(null);
    llOnlineMallView = null;
    tvCalendarView.setOnClickListener(null);
    tvCalendarView = null;
    tvOnlineMallView.setOnClickListener(null);
    tvOnlineMallView = null;
  }
}
