package com.pelrebex.sanguo.personal.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.pelrebex.sanguo.R;

public class SettingTagManageActivity$$ViewBinder<T extends SettingTagManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.setting_tag_name_tv_search, "field 'editSearch'");
    target.editSearch = finder.castView(view, R.id.setting_tag_name_tv_search, "field 'editSearch'");
    view = finder.findRequiredView(source, R.id.setting_tag_name_recycler, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.setting_tag_name_recycler, "field 'mRecycler'");
    view = finder.findRequiredView(source, R.id.layout_default, "field 'layoutDefault'");
    target.layoutDefault = finder.castView(view, R.id.layout_default, "field 'layoutDefault'");
  }

  @Override public void unbind(T target) {
    target.editSearch = null;
    target.mRecycler = null;
    target.layoutDefault = null;
  }
}
