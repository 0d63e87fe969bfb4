package com.pelrebex.sanguo.personal.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.pelrebex.sanguo.R;

public class MyLikesActivity$$ViewBinder<T extends MyLikesActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rvList, "field 'rvList'");
    target.rvList = finder.castView(view, R.id.rvList, "field 'rvList'");
    view = finder.findRequiredView(source, R.id.rflList, "field 'rflList'");
    target.rflList = finder.castView(view, R.id.rflList, "field 'rflList'");
  }

  @Override
  public void unbind(T target) {
    target.rvList = null;
    target.rflList = null;
  }
}
