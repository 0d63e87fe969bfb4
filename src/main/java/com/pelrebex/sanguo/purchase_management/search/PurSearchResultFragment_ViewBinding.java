/*
 * Binds the views of a PurSearchResultFragment layout to the fragment's fields and routes clicks
 * on seven of them to its single onViewClicked method, passing the clicked view. The constructor
 * looks up each id in the source view, stores it in the matching fragment field, keeps its own
 * reference to each clickable view and attaches a debouncing click listener. unbind then nulls
 * those fields, detaches the listeners and clears the target. A second unbind throws.
 */
package com.pelrebex.sanguo.purchase_management.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

public class PurSearchResultFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. It is set to null by unbind, which is how a repeated
   * unbind is detected.
   */
  private PurSearchResultFragment target;

  /**
   * The clickable views are held here as well as in the fragment, so unbind can still detach their
   * listeners after the fragment fields are nulled.
   */
  private View view2131298355;

  private View view2131298367;

  private View view2131298365;

  private View view2131298360;

  private View view2131297616;

  private View view2131297629;

  private View view2131297628;

  public PurSearchResultFragment_ViewBinding(final PurSearchResultFragment target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw with the quoted field description if the id is missing from
    // the layout or the view has another type. The layout must therefore contain every bound id.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tvDefaultSorted, "field 'tvDefaultSorted' and method 'onViewClicked'");
    target.tvDefaultSorted = Utils.castView(view, R.id.tvDefaultSorted, "field 'tvDefaultSorted'", TextView.class);
    view2131298355 = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread has re-enabled
    // it, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call the same handler, and the view passed in is the only thing that
        // tells the calls apart.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSaleSorted, "field 'tvSaleSorted' and method 'onViewClicked'");
    target.tvSaleSorted = Utils.castView(view, R.id.tvSaleSorted, "field 'tvSaleSorted'", TextView.class);
    view2131298367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPriceSorted, "field 'tvPriceSorted' and method 'onViewClicked'");
    target.tvPriceSorted = Utils.castView(view, R.id.tvPriceSorted, "field 'tvPriceSorted'", TextView.class);
    view2131298365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFilterCondition, "field 'tvFilterCondition' and method 'onViewClicked'");
    target.tvFilterCondition = Utils.castView(view, R.id.tvFilterCondition, "field 'tvFilterCondition'", TextView.class);
    view2131298360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivType, "field 'ivType' and method 'onViewClicked'");
    target.ivType = Utils.castView(view, R.id.ivType, "field 'ivType'", ImageView.class);
    view2131297616 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutNoData = Utils.findRequiredViewAsType(source, R.id.layoutNoData, "field 'layoutNoData'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_kf_Cart, "field 'imgKfCart' and method 'onViewClicked'");
    target.imgKfCart = Utils.castView(view, R.id.img_kf_Cart, "field 'imgKfCart'", ImageView.class);
    view2131297629 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // img_kf_Status gets a click listener but no fragment field. The view is kept here only so
    // unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.img_kf_Status, "method 'onViewClicked'");
    view2131297628 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PurSearchResultFragment target = this.target;
    // Calling unbind again after a successful unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment fields drops the fragment's references to the layout's views.
    target.recyclerview = null;
    target.refreshLayout = null;
    target.tvDefaultSorted = null;
    target.tvSaleSorted = null;
    target.tvPriceSorted = null;
    target.tvFilterCondition = null;
    target.ivType = null;
    target.layoutNoData = null;
    target.imgKfCart = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold the
    // anonymous listeners, which capture the fragment.
    view2131298355.setOnClickListener(null);
    view2131298355 = null;
    view2131298367.setOnClickListener(null);
    view2131298367 = null;
    view2131298365.setOnClickListener(null);
    view2131298365 = null;
    view2131298360.setOnClickListener(null);
    view2131298360 = null;
    view2131297616.setOnClickListener(null);
    view2131297616 = null;
    view2131297629.setOnClickListener(null);
    view2131297629 = null;
    view2131297628.setOnClickListener(null);
    view2131297628 = null;
  }
}
