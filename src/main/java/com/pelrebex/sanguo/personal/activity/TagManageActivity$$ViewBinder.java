package com.pelrebex.sanguo.personal.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.pelrebex.sanguo.R;

public class TagManageActivity$$ViewBinder<T extends TagManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tag_manage_recycler, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.tag_manage_recycler, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
