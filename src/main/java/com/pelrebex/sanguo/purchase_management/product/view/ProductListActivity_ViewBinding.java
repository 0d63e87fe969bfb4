/*
 * Connects a ProductListActivity to the views of its layout and routes their clicks back to it.
 * The constructor looks up each view by resource id, stores it in the matching activity field, and
 * for clickable views also keeps its own reference and installs a listener. Every listener
 * forwards to the activity's single onViewClicked method. unbind reverses all of this once: it
 * clears the activity fields, then detaches and forgets the listeners.
 */
package com.pelrebex.sanguo.purchase_management.product.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds the binding state for one activity instance. The activity must keep this object if it
 * wants to release its views later through unbind.
 */
public class ProductListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and unbind uses null here to tell that the bindings
   * are already gone.
   */
  private ProductListActivity target;

  /**
   * This field and the ten like it below are kept only for views given a click listener, so that
   * unbind can remove those listeners after the activity fields are cleared.
   */
  private View etSearchView;

  private View tvFilterCancelView;

  private View tvFilterOkView;

  private View tvTitleView;

  private View tvDefaultSortedView;

  private View tvSaleSortedView;

  private View tvPriceSortedView;

  private View tvFilterConditionView;

  private View ivTypeView;

  private View imgKfStatusView;

  private View imgKfCartView;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * window. This only works once the activity's content view has been set; otherwise the required
   * lookups fail.
   */
  public ProductListActivity_ViewBinding(ProductListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if its id is absent from source, so a layout missing any of these
   * views fails here rather than on first use. The quoted description only serves to name the
   * field or method in that error.
   */
  public ProductListActivity_ViewBinding(final ProductListActivity target, View source) {
    this.target = target;

    // Reused for every clickable view so the same local can be cast into the field, saved for
    // unbind, and given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.etSearch, "field 'etSearch' and method 'onViewClicked'");
    target.etSearch = Utils.castView(view, R.id.etSearch, "field 'etSearch'", EditText.class);
    etSearchView = view;
    // A debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap on the search box fires only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eleven clickable views share this one handler, so onViewClicked must tell them apart
        // by the id of v.
        target.onViewClicked(v);
      }
    });
    // Views that take no clicks are looked up and cast in one call, and no reference is kept here
    // because unbind has no listener to remove.
    target.llFilterMore = Utils.findRequiredViewAsType(source, R.id.ll_filter_more, "field 'llFilterMore'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvFilterCancel, "field 'tvFilterCancel' and method 'onViewClicked'");
    target.tvFilterCancel = Utils.castView(view, R.id.tvFilterCancel, "field 'tvFilterCancel'", TextView.class);
    tvFilterCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFilterOk, "field 'tvFilterOk' and method 'onViewClicked'");
    target.tvFilterOk = Utils.castView(view, R.id.tvFilterOk, "field 'tvFilterOk'", TextView.class);
    tvFilterOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTitle, "field 'tvTitle' and method 'onViewClicked'");
    target.tvTitle = Utils.castView(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    tvTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The product list and the refresh layout below are bound only as fields. Their adapters and
    // refresh callbacks must be set by the activity itself.
    target.recyclerProductList = Utils.findRequiredViewAsType(source, R.id.recyclerProductList, "field 'recyclerProductList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvDefaultSorted, "field 'tvDefaultSorted' and method 'onViewClicked'");
    target.tvDefaultSorted = Utils.castView(view, R.id.tvDefaultSorted, "field 'tvDefaultSorted'", TextView.class);
    tvDefaultSortedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSaleSorted, "field 'tvSaleSorted' and method 'onViewClicked'");
    target.tvSaleSorted = Utils.castView(view, R.id.tvSaleSorted, "field 'tvSaleSorted'", TextView.class);
    tvSaleSortedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPriceSorted, "field 'tvPriceSorted' and method 'onViewClicked'");
    target.tvPriceSorted = Utils.castView(view, R.id.tvPriceSorted, "field 'tvPriceSorted'", TextView.class);
    tvPriceSortedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFilterCondition, "field 'tvFilterCondition' and method 'onViewClicked'");
    target.tvFilterCondition = Utils.castView(view, R.id.tvFilterCondition, "field 'tvFilterCondition'", TextView.class);
    tvFilterConditionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivType, "field 'ivType' and method 'onViewClicked'");
    target.ivType = Utils.castView(view, R.id.ivType, "field 'ivType'", ImageView.class);
    ivTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Kept as a plain View with no cast, so any view type may carry this id.
    target.vMask = Utils.findRequiredView(source, R.id.vMask, "field 'vMask'");
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.tvShoppingCartInfo = Utils.findRequiredViewAsType(source, R.id.tvShoppingCartInfo, "field 'tvShoppingCartInfo'", TextView.class);
    target.tvShoppingCartMoney = Utils.findRequiredViewAsType(source, R.id.tvShoppingCartMoney, "field 'tvShoppingCartMoney'", TextView.class);
    target.btnSettlement = Utils.findRequiredViewAsType(source, R.id.btnSettlement, "field 'btnSettlement'", Button.class);
    target.tvFilterSeason = Utils.findRequiredViewAsType(source, R.id.tvFilterSeason, "field 'tvFilterSeason'", TextView.class);
    target.tvFilterPlace = Utils.findRequiredViewAsType(source, R.id.tvFilterPlace, "field 'tvFilterPlace'", TextView.class);
    target.hidden_recycler = Utils.findRequiredViewAsType(source, R.id.hidden_recycler, "field 'hidden_recycler'", RecyclerView.class);
    // The field name differs from the layout id ll_filter, so renaming either side must keep this
    // mapping in step.
    target.layout_filter = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'layout_filter'", LinearLayout.class);
    // Looked up under the mixed-case id img_kf_Status while the field is imgKfStatus; both names
    // must match the layout and the activity exactly.
    view = Utils.findRequiredView(source, R.id.img_kf_Status, "field 'imgKfStatus' and method 'onViewClicked'");
    target.imgKfStatus = Utils.castView(view, R.id.img_kf_Status, "field 'imgKfStatus'", ImageView.class);
    imgKfStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.tvBuyNow = Utils.findRequiredViewAsType(source, R.id.tvBuyNow, "field 'tvBuyNow'", TextView.class);
    target.llBuySample = Utils.findRequiredViewAsType(source, R.id.ll_buy_sample, "field 'llBuySample'", LinearLayout.class);
    target.tvAddCart = Utils.findRequiredViewAsType(source, R.id.tvAddCart, "field 'tvAddCart'", TextView.class);
    target.llAddCart = Utils.findRequiredViewAsType(source, R.id.ll_add_cart, "field 'llAddCart'", LinearLayout.class);
    target.llOperation = Utils.findRequiredViewAsType(source, R.id.llOperation, "field 'llOperation'", LinearLayout.class);
    // The last clickable view. Its reference is saved like the others so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.img_kf_Cart, "field 'imgKfCart' and method 'onViewClicked'");
    target.imgKfCart = Utils.castView(view, R.id.img_kf_Cart, "field 'imgKfCart'", ImageView.class);
    imgKfCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Valid once per binding. A second call throws instead of silently doing nothing.
   */
  @Override
  public void unbind() {
    ProductListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work so that a second call is rejected by the check above even if
    // this one fails partway.
    this.target = null;

    // Dropping the field references lets the old view hierarchy be freed while the activity object
    // is still reachable.
    target.etSearch = null;
    target.llFilterMore = null;
    target.tvFilterCancel = null;
    target.tvFilterOk = null;
    target.tvTitle = null;
    target.recyclerProductList = null;
    target.tvDefaultSorted = null;
    target.tvSaleSorted = null;
    target.tvPriceSorted = null;
    target.tvFilterCondition = null;
    target.ivType = null;
    target.vMask = null;
    target.swipeLayout = null;
    target.tvShoppingCartInfo = null;
    target.tvShoppingCartMoney = null;
    target.btnSettlement = null;
    target.tvFilterSeason = null;
    target.tvFilterPlace = null;
    target.hidden_recycler = null;
    target.layout_filter = null;
    target.imgKfStatus = null;
    target.tabLayout = null;
    target.tvBuyNow = null;
    target.llBuySample = null;
    target.tvAddCart = null;
    target.llAddCart = null;
    target.llOperation = null;
    target.imgKfCart = null;

    // The anonymous listeners capture the activity, so leaving them on the views would keep the
    // activity reachable through any view that outlives it.
    etSearchView.setOnClickListener(null);
    etSearchView = null;
    tvFilterCancelView.setOnClickListener(null);
    tvFilterCancelView = null;
    tvFilterOkView.setOnClickListener(null);
    tvFilterOkView = null;
    tvTitleView.setOnClickListener(null);
    tvTitleView = null;
    tvDefaultSortedView.setOnClickListener(null);
    tvDefaultSortedView = null;
    tvSaleSortedView.setOnClickListener(null);
    tvSaleSortedView = null;
    tvPriceSortedView.setOnClickListener(null);
    tvPriceSortedView = null;
    tvFilterConditionView.setOnClickListener(null);
    tvFilterConditionView = null;
    ivTypeView.setOnClickListener(null);
    ivTypeView = null;
    imgKfStatusView.setOnClickListener(null);
    imgKfStatusView = null;
    // The saved references are nulled after detaching, so this object holds no views once unbind
    // returns.
    imgKfCartView.setOnClickListener(null);
    imgKfCartView = null;
  }
}
