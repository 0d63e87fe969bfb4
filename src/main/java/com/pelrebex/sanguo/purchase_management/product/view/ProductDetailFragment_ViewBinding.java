/*
 * Wires the views of an inflated product detail layout into fields of a ProductDetailFragment and
 * routes their clicks back to it. The constructor looks up each id under the given source view,
 * casts it to the declared widget type and stores it on the target. Fifteen of the views also get
 * a debouncing click listener that calls target.onViewClicked, and the view is kept in a private
 * field here. unbind is meant to be called once after the constructor: it nulls the target's view
 * fields, detaches every listener and drops the kept views, and a second call throws.
 */
package com.pelrebex.sanguo.purchase_management.product.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.purchase_management.widgets.ImageGallery;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public class ProductDetailFragment_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; a null value here is the marker that the bindings were
   * already cleared, which the guard in unbind checks.
   */
  private ProductDetailFragment target;

  /**
   * Each of these private view fields holds the exact view that received a click listener, so
   * unbind can still reach it after the matching field on the target has been nulled; btnHomeView
   * is the only reference to its view, since no target field exists for it.
   */
  private View itemPreSellLabelView;

  private View itemPromotionView;

  private View itemChooseView;

  private View itemAddressView;

  private View itemProductParameterView;

  private View btnReadMoreView;

  private View clCustomizedView;

  private View btnServiceView;

  private View btnCollectView;

  private View btnAdd2ShoppingCartView;

  private View btnBuyView;

  private View btnPayEarnestView;

  private View ivCartView;

  private View ivTopView;

  private View btnHomeView;

  /**
   * source is the root of the inflated layout and target the fragment being filled in. Every
   * lookup below is required, so one missing id or a widget of the wrong class aborts the whole
   * constructor with an exception, leaving the target partly bound.
   */
  public ProductDetailFragment_ViewBinding(final ProductDetailFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view, so that the same instance is cast for the
    // target field, remembered here and given its listener.
    View view;
    // findRequiredViewAsType finds the id under source and casts it, throwing
    // IllegalStateException with the quoted description when the id is absent or the view is not
    // of the given class.
    target.igView = Utils.findRequiredViewAsType(source, R.id.igView, "field 'igView'", ImageGallery.class);
    target.ivTag = Utils.findRequiredViewAsType(source, R.id.ivTag, "field 'ivTag'", ImageView.class);
    target.tvSaleType = Utils.findRequiredViewAsType(source, R.id.tvSaleType, "field 'tvSaleType'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tvOriginalPrice, "field 'tvOriginalPrice'", TextView.class);
    target.tvBuyerNum = Utils.findRequiredViewAsType(source, R.id.tvBuyerNum, "field 'tvBuyerNum'", TextView.class);
    target.tvTimeDesc = Utils.findRequiredViewAsType(source, R.id.tvTimeDesc, "field 'tvTimeDesc'", TextView.class);
    target.tvDateDay = Utils.findRequiredViewAsType(source, R.id.tvDateDay, "field 'tvDateDay'", TextView.class);
    target.cv = Utils.findRequiredViewAsType(source, R.id.cv, "field 'cv'", CountdownView.class);
    target.itemNavigation = Utils.findRequiredViewAsType(source, R.id.itemNavigation, "field 'itemNavigation'", LinearLayout.class);
    target.tvTitleLabel = Utils.findRequiredViewAsType(source, R.id.tvTitleLabel, "field 'tvTitleLabel'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tvSubTitle, "field 'tvSubTitle'", TextView.class);
    target.tvSupplyPrice = Utils.findRequiredViewAsType(source, R.id.tvSupplyPrice, "field 'tvSupplyPrice'", TextView.class);
    target.tvRetailPrice = Utils.findRequiredViewAsType(source, R.id.tvRetailPrice, "field 'tvRetailPrice'", TextView.class);
    target.tvFinalPrice = Utils.findRequiredViewAsType(source, R.id.tvFinalPrice, "field 'tvFinalPrice'", TextView.class);
    target.tvFinalPaymentDate = Utils.findRequiredViewAsType(source, R.id.tvFinalPaymentDate, "field 'tvFinalPaymentDate'", TextView.class);
    target.itemFinalPayment = Utils.findRequiredViewAsType(source, R.id.itemFinalPayment, "field 'itemFinalPayment'", LinearLayout.class);
    // Clickable views take two steps, an untyped find and then castView, so the uncast view can be
    // both stored for unbind and given the listener; the description names both the field and the
    // method so a failure message points at either use.
    view = Utils.findRequiredView(source, R.id.itemPreSellLabel, "field 'itemPreSellLabel' and method 'onViewClicked'");
    target.itemPreSellLabel = Utils.castView(view, R.id.itemPreSellLabel, "field 'itemPreSellLabel'", LinearLayout.class);
    itemPreSellLabelView = view;
    // Every listener forwards the clicked view to the single target.onViewClicked method, so that
    // method has to tell sources apart, for example by v.getId(). The debouncing listener drops
    // further clicks that arrive before it re-enables itself, which guards against double
    // submission from quick taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPreSellLabel = Utils.findRequiredViewAsType(source, R.id.tvPreSellLabel, "field 'tvPreSellLabel'", TextView.class);
    target.tvPreSellLabelDesc = Utils.findRequiredViewAsType(source, R.id.tvPreSellLabelDesc, "field 'tvPreSellLabelDesc'", TextView.class);
    target.tvFreight = Utils.findRequiredViewAsType(source, R.id.tvFreight, "field 'tvFreight'", TextView.class);
    target.tvSalesVolume = Utils.findRequiredViewAsType(source, R.id.tvSalesVolume, "field 'tvSalesVolume'", TextView.class);
    // Bound as a plain View with findRequiredView, so no cast happens and any widget class under
    // this id is accepted.
    target.space = Utils.findRequiredView(source, R.id.space, "field 'space'");
    // Same find, cast, remember and listen sequence as the pre-sell label above; only the id, the
    // field and the container class RelativeLayout differ.
    view = Utils.findRequiredView(source, R.id.itemPromotion, "field 'itemPromotion' and method 'onViewClicked'");
    target.itemPromotion = Utils.castView(view, R.id.itemPromotion, "field 'itemPromotion'", RelativeLayout.class);
    itemPromotionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.itemPromotionInfo = Utils.findRequiredViewAsType(source, R.id.itemPromotionInfo, "field 'itemPromotionInfo'", LinearLayout.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tvStart, "field 'tvStart'", TextView.class);
    target.tvStartNum = Utils.findRequiredViewAsType(source, R.id.tvStartNum, "field 'tvStartNum'", TextView.class);
    target.itemStartNum = Utils.findRequiredViewAsType(source, R.id.itemStartNum, "field 'itemStartNum'", LinearLayout.class);
    target.tvLimit = Utils.findRequiredViewAsType(source, R.id.tvLimit, "field 'tvLimit'", TextView.class);
    target.tvLimitNum = Utils.findRequiredViewAsType(source, R.id.tvLimitNum, "field 'tvLimitNum'", TextView.class);
    target.itemLimit = Utils.findRequiredViewAsType(source, R.id.itemLimit, "field 'itemLimit'", LinearLayout.class);
    target.tvChoose = Utils.findRequiredViewAsType(source, R.id.tvChoose, "field 'tvChoose'", TextView.class);
    target.tvChooseAmount = Utils.findRequiredViewAsType(source, R.id.tvChooseAmount, "field 'tvChooseAmount'", TextView.class);
    // The choose row is clickable, while its two text views above are bound without listeners, so
    // only taps that land on the row container reach onViewClicked.
    view = Utils.findRequiredView(source, R.id.itemChoose, "field 'itemChoose' and method 'onViewClicked'");
    target.itemChoose = Utils.castView(view, R.id.itemChoose, "field 'itemChoose'", RelativeLayout.class);
    itemChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSendTo = Utils.findRequiredViewAsType(source, R.id.tvSendTo, "field 'tvSendTo'", TextView.class);
    target.tvSendToAddress = Utils.findRequiredViewAsType(source, R.id.tvSendToAddress, "field 'tvSendToAddress'", TextView.class);
    target.tvPostInfo = Utils.findRequiredViewAsType(source, R.id.tvPostInfo, "field 'tvPostInfo'", TextView.class);
    target.tvShipTime = Utils.findRequiredViewAsType(source, R.id.tvShipTime, "field 'tvShipTime'", TextView.class);
    // The address row is cast to FrameLayout, unlike the RelativeLayout rows around it; the layout
    // must use that class or castView throws.
    view = Utils.findRequiredView(source, R.id.itemAddress, "field 'itemAddress' and method 'onViewClicked'");
    target.itemAddress = Utils.castView(view, R.id.itemAddress, "field 'itemAddress'", FrameLayout.class);
    itemAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The parameter row has no child text fields bound here; it is only a click target with a
    // typed field.
    view = Utils.findRequiredView(source, R.id.itemProductParameter, "field 'itemProductParameter' and method 'onViewClicked'");
    target.itemProductParameter = Utils.castView(view, R.id.itemProductParameter, "field 'itemProductParameter'", RelativeLayout.class);
    itemProductParameterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tvCommentCount, "field 'tvCommentCount'", TextView.class);
    target.rvExampleComment = Utils.findRequiredViewAsType(source, R.id.rvExampleComment, "field 'rvExampleComment'", RecyclerView.class);
    // btnReadMore is a TextView used as a button; clicks on it go through the same onViewClicked
    // entry point as the rows.
    view = Utils.findRequiredView(source, R.id.btnReadMore, "field 'btnReadMore' and method 'onViewClicked'");
    target.btnReadMore = Utils.castView(view, R.id.btnReadMore, "field 'btnReadMore'", TextView.class);
    btnReadMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.itemExampleComment = Utils.findRequiredViewAsType(source, R.id.itemExampleComment, "field 'itemExampleComment'", LinearLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    // The field on the target is mConstrintLayout while the id and the private field use
    // clCustomized; error messages quote the field name, so a lookup failure here mentions
    // mConstrintLayout rather than the id.
    view = Utils.findRequiredView(source, R.id.clCustomized, "field 'mConstrintLayout' and method 'onViewClicked'");
    target.mConstrintLayout = Utils.castView(view, R.id.clCustomized, "field 'mConstrintLayout'", ConstraintLayout.class);
    clCustomizedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
    // The bottom action buttons from here down to btnPayEarnest are all TextViews, each with its
    // own remembered view and listener.
    view = Utils.findRequiredView(source, R.id.btnService, "field 'btnService' and method 'onViewClicked'");
    target.btnService = Utils.castView(view, R.id.btnService, "field 'btnService'", TextView.class);
    btnServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCollect, "field 'btnCollect' and method 'onViewClicked'");
    target.btnCollect = Utils.castView(view, R.id.btnCollect, "field 'btnCollect'", TextView.class);
    btnCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAdd2ShoppingCart, "field 'btnAdd2ShoppingCart' and method 'onViewClicked'");
    target.btnAdd2ShoppingCart = Utils.castView(view, R.id.btnAdd2ShoppingCart, "field 'btnAdd2ShoppingCart'", TextView.class);
    btnAdd2ShoppingCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBuy, "field 'btnBuy' and method 'onViewClicked'");
    target.btnBuy = Utils.castView(view, R.id.btnBuy, "field 'btnBuy'", TextView.class);
    btnBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPayEarnest, "field 'btnPayEarnest' and method 'onViewClicked'");
    target.btnPayEarnest = Utils.castView(view, R.id.btnPayEarnest, "field 'btnPayEarnest'", TextView.class);
    btnPayEarnestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ivCart and ivTop are ImageViews bound with listeners the same way as the text buttons.
    view = Utils.findRequiredView(source, R.id.ivCart, "field 'ivCart' and method 'onViewClicked'");
    target.ivCart = Utils.castView(view, R.id.ivCart, "field 'ivCart'", ImageView.class);
    ivCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivTop, "field 'ivTop' and method 'onViewClicked'");
    target.ivTop = Utils.castView(view, R.id.ivTop, "field 'ivTop'", ImageView.class);
    ivTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The shopping cart section views are bound for display only and carry no listeners.
    target.itemScSection = Utils.findRequiredViewAsType(source, R.id.itemScSection, "field 'itemScSection'", FrameLayout.class);
    target.tvScBuyNum = Utils.findRequiredViewAsType(source, R.id.tvScBuyNum, "field 'tvScBuyNum'", TextView.class);
    target.tvNumSection = Utils.findRequiredViewAsType(source, R.id.tvNumSection, "field 'tvNumSection'", TextView.class);
    target.tvPriceSection = Utils.findRequiredViewAsType(source, R.id.tvPriceSection, "field 'tvPriceSection'", TextView.class);
    // btnHome gets a listener but no field on the target, so its description names only the
    // method; btnHomeView is the sole handle to it and is needed for unbind to detach the
    // listener.
    view = Utils.findRequiredView(source, R.id.btnHome, "method 'onViewClicked'");
    btnHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears everything the constructor set up. It must not be called before construction completes,
   * since the listener fields would still be null and the calls further down would throw
   * NullPointerException.
   */
  @Override
  public void unbind() {
    ProductDetailFragment target = this.target;
    // Guards against a second call: after the first unbind this.target is null, so calling again
    // throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work so the guard trips for later calls even if a step below throws
    // partway through.
    this.target = null;

    // Every typed field set in the constructor is nulled so the fragment no longer references the
    // views of a layout that is being torn down; any code that reads these fields after unbind
    // must check for null.
    target.igView = null;
    target.ivTag = null;
    target.tvSaleType = null;
    target.tvPrice = null;
    target.tvOriginalPrice = null;
    target.tvBuyerNum = null;
    target.tvTimeDesc = null;
    target.tvDateDay = null;
    target.cv = null;
    target.itemNavigation = null;
    target.tvTitleLabel = null;
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.tvSupplyPrice = null;
    target.tvRetailPrice = null;
    target.tvFinalPrice = null;
    target.tvFinalPaymentDate = null;
    target.itemFinalPayment = null;
    target.itemPreSellLabel = null;
    target.tvPreSellLabel = null;
    target.tvPreSellLabelDesc = null;
    target.tvFreight = null;
    target.tvSalesVolume = null;
    target.space = null;
    target.itemPromotion = null;
    target.itemPromotionInfo = null;
    target.tvStart = null;
    target.tvStartNum = null;
    target.itemStartNum = null;
    target.tvLimit = null;
    target.tvLimitNum = null;
    target.itemLimit = null;
    target.tvChoose = null;
    target.tvChooseAmount = null;
    target.itemChoose = null;
    target.tvSendTo = null;
    target.tvSendToAddress = null;
    target.tvPostInfo = null;
    target.tvShipTime = null;
    target.itemAddress = null;
    target.itemProductParameter = null;
    target.tvCommentCount = null;
    target.rvExampleComment = null;
    target.btnReadMore = null;
    target.itemExampleComment = null;
    target.appBarLayout = null;
    target.nestedScrollView = null;
    target.mConstrintLayout = null;
    target.tabLayout = null;
    target.viewpager = null;
    target.tvTip = null;
    target.btnService = null;
    target.btnCollect = null;
    target.btnAdd2ShoppingCart = null;
    target.btnBuy = null;
    target.btnPayEarnest = null;
    target.ivCart = null;
    target.ivTop = null;
    target.itemScSection = null;
    target.tvScBuyNum = null;
    target.tvNumSection = null;
    target.tvPriceSection = null;

    // Each anonymous listener captured the final target parameter, so a view keeping its listener
    // would keep the fragment reachable; setting the listener to null breaks that link, and the
    // stored view is then dropped.
    itemPreSellLabelView.setOnClickListener(null);
    itemPreSellLabelView = null;
    itemPromotionView.setOnClickListener(null);
    itemPromotionView = null;
    itemChooseView.setOnClickListener(null);
    itemChooseView = null;
    itemAddressView.setOnClickListener(null);
    itemAddressView = null;
    itemProductParameterView.setOnClickListener(null);
    itemProductParameterView = null;
    btnReadMoreView.setOnClickListener(null);
    btnReadMoreView = null;
    // The custom layout container is detached through its id-named field, because the target's
    // mConstrintLayout was already nulled above.
    clCustomizedView.setOnClickListener(null);
    clCustomizedView = null;
    btnServiceView.setOnClickListener(null);
    btnServiceView = null;
    btnCollectView.setOnClickListener(null);
    btnCollectView = null;
    btnAdd2ShoppingCartView.setOnClickListener(null);
    btnAdd2ShoppingCartView = null;
    btnBuyView.setOnClickListener(null);
    btnBuyView = null;
    btnPayEarnestView.setOnClickListener(null);
    btnPayEarnestView = null;
    ivCartView.setOnClickListener(null);
    ivCartView = null;
    ivTopView.setOnClickListener(null);
    ivTopView = null;
    // Detached last and through the private field only, as the target never had a field for this
    // view.
    btnHomeView.setOnClickListener(null);
    btnHomeView = null;
  }
}
