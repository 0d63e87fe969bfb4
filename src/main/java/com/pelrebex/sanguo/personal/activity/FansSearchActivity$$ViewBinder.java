package com.pelrebex.sanguo.personal.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.pelrebex.sanguo.R;

public class FansSearchActivity$$ViewBinder<T extends FansSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.editContent, "field 'editContent'");
    target.editContent = finder.castView(view, R.id.editContent, "field 'editContent'");
    view = finder.findRequiredView(source, R.id.tvCancel, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.tvCancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.searchHistory, "field 'historyLayout'");
    target.historyLayout = finder.castView(view, R.id.searchHistory, "field 'historyLayout'");
    view = finder.findRequiredView(source, R.id.searchResults, "field 'resultLayout'");
    target.resultLayout = finder.castView(view, R.id.searchResults, "field 'resultLayout'");
    view = finder.findRequiredView(source, R.id.search_default, "field 'defaultLayout'");
    target.defaultLayout = finder.castView(view, R.id.search_default, "field 'defaultLayout'");
    view = finder.findRequiredView(source, R.id.searchHistoryRecycler, "field 'historyRecycler'");
    target.historyRecycler = finder.castView(view, R.id.searchHistoryRecycler, "field 'historyRecycler'");
    view = finder.findRequiredView(source, R.id.searchResultsRecycler, "field 'resultRecycler'");
    target.resultRecycler = finder.castView(view, R.id.searchResultsRecycler, "field 'resultRecycler'");
  }

  @Override
  public void unbind(T target) {
    target.editContent = null;
    target.tvCancel = null;
    target.historyLayout = null;
    target.resultLayout = null;
    target.defaultLayout = null;
    target.historyRecycler = null;
    target.resultRecycler = null;
  }
}
