package com.pelrebex.sanguo.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelrebex.sanguo.R;

/**
 * ButterKnife binder for the view holder; each findRequiredView throws if the id is missing from
 * the item layout.
 */
public class SystemMsgAdapter$ViewHolder$$ViewBinder<T extends SystemMsgAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivIcon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.ivIcon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tvDate, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tvContent, "field 'tvContent'");
  }

  /**
   * Clears the bound views so the holder no longer references them after unbind.
   */
  @Override
  public void unbind(T target) {
    target.ivIcon = null;
    target.tvTitle = null;
    target.tvDate = null;
    target.tvContent = null;
  }
}
