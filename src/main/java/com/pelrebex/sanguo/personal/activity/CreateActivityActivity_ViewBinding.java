/*
 * Connects CreateActivityActivity's annotated view fields to the views found in a layout, and
 * sends clicks on the five tappable text views to target.onClick. Each clickable view is kept in
 * its own field so that unbind can remove its listener. unbind then nulls every bound field and
 * the target, so it can run only once.
 */
package com.pelrebex.sanguo.personal.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

/**
 * Holds the bound target and the five views that carry click listeners until unbind.
 */
public class CreateActivityActivity_ViewBinding implements Unbinder {
  private CreateActivityActivity target;

  private View viewStartTime;

  private View viewEndTime;

  private View viewLocation;

  private View viewDeadline;

  private View viewActivityIntroduction;

  public CreateActivityActivity_ViewBinding(CreateActivityActivity target) {
    // Uses the activity window's decor view as the root to search for the bound ids.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws an exception naming the field if the id is missing or has the
   * wrong view type, so a layout change fails here instead of later with a null field.
   */
  public CreateActivityActivity_ViewBinding(final CreateActivityActivity target, View source) {
    this.target = target;

    View view;
    target.etInputTitle = Utils.findRequiredViewAsType(source, R.id.etInputTitle, "field 'etInputTitle'", EditText.class);
    target.rvImageList = Utils.findRequiredViewAsType(source, R.id.rvImageList, "field 'rvImageList'", RecyclerView.class);
    // Clickable views are looked up as plain View first, so the same reference can be cast for the
    // field and kept for removing the listener in unbind.
    view = Utils.findRequiredView(source, R.id.tvStartTime, "field 'tvStartTime' and method 'onClick'");
    target.tvStartTime = Utils.castView(view, R.id.tvStartTime, "field 'tvStartTime'", TextView.class);
    viewStartTime = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so one quick double tap opens the
    // picker or next screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEndTime, "field 'tvEndTime' and method 'onClick'");
    target.tvEndTime = Utils.castView(view, R.id.tvEndTime, "field 'tvEndTime'", TextView.class);
    viewEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.etContactPhone = Utils.findRequiredViewAsType(source, R.id.etContactPhone, "field 'etContactPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvLocation, "field 'tvLocation' and method 'onClick'");
    target.tvLocation = Utils.castView(view, R.id.tvLocation, "field 'tvLocation'", TextView.class);
    viewLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.etPeopleNumber = Utils.findRequiredViewAsType(source, R.id.etPeopleNumber, "field 'etPeopleNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvDeadline, "field 'tvDeadline' and method 'onClick'");
    target.tvDeadline = Utils.castView(view, R.id.tvDeadline, "field 'tvDeadline'", TextView.class);
    viewDeadline = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rvActivityType = Utils.findRequiredViewAsType(source, R.id.rvActivityType, "field 'rvActivityType'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvActivityIntroduction, "field 'tvActivityIntroduction' and method 'onClick'");
    target.tvActivityIntroduction = Utils.castView(view, R.id.tvActivityIntroduction, "field 'tvActivityIntroduction'", TextView.class);
    viewActivityIntroduction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CreateActivityActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInputTitle = null;
    target.rvImageList = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.etContactPhone = null;
    target.tvLocation = null;
    target.etPeopleNumber = null;
    target.tvDeadline = null;
    target.rvActivityType = null;
    target.tvActivityIntroduction = null;

    // Removing the listeners drops their references to target, so the views no longer hold on to
    // the activity.
    viewStartTime.setOnClickListener(null);
    viewStartTime = null;
    viewEndTime.setOnClickListener(null);
    viewEndTime = null;
    viewLocation.setOnClickListener(null);
    viewLocation = null;
    viewDeadline.setOnClickListener(null);
    viewDeadline = null;
    viewActivityIntroduction.setOnClickListener(null);
    viewActivityIntroduction = null;
  }
}
