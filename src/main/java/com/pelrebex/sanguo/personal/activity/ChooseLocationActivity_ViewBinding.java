/*
 * Binds ChooseLocationActivity's three view fields from a root view and routes clicks on the city
 * label to onClick through a debouncing listener. The one-argument constructor binds against the
 * window's decor view. unbind nulls the fields and detaches the listener, and a second unbind
 * throws because the first one clears target.
 */
package com.pelrebex.sanguo.personal.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

public class ChooseLocationActivity_ViewBinding implements Unbinder {
  private ChooseLocationActivity target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View tvCurrCityView;

  public ChooseLocationActivity_ViewBinding(ChooseLocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseLocationActivity_ViewBinding(final ChooseLocationActivity target, View source) {
    this.target = target;

    View view;
    target.searchText = Utils.findRequiredViewAsType(source, R.id.etLocation, "field 'searchText'", AutoCompleteTextView.class);
    // Required lookups throw when the id is missing from the layout, naming the field and method
    // in the message.
    view = Utils.findRequiredView(source, R.id.tvCurrCity, "field 'tvCurrCity' and method 'onClick'");
    target.tvCurrCity = Utils.castView(view, R.id.tvCurrCity, "field 'tvCurrCity'", TextView.class);
    tvCurrCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.rvLocationList = Utils.findRequiredViewAsType(source, R.id.rvLocationList, "field 'rvLocationList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChooseLocationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchText = null;
    target.tvCurrCity = null;
    target.rvLocationList = null;

    tvCurrCityView.setOnClickListener(null);
    tvCurrCityView = null;
  }
}
