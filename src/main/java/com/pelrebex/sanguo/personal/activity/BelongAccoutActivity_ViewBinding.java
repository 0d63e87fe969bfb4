/*
 * Connects BelongAccoutActivity's list and two text views to its fields by id and releases them.
 * The single-argument constructor uses the window's decor view as the search root. Each lookup
 * requires the view to exist and have the stated type. unbind clears all three fields and throws
 * IllegalStateException on a second call, because the first call sets the target to null.
 */
package com.pelrebex.sanguo.personal.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

public class BelongAccoutActivity_ViewBinding implements Unbinder {
  private BelongAccoutActivity target;

  @UiThread
  public BelongAccoutActivity_ViewBinding(BelongAccoutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BelongAccoutActivity_ViewBinding(BelongAccoutActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.belong_accout_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.tvfollowDate = Utils.findRequiredViewAsType(source, R.id.belong_accout_tv_main_follow_date, "field 'tvfollowDate'", TextView.class);
    target.tvDefault = Utils.findRequiredViewAsType(source, R.id.belong_accout_tv_default, "field 'tvDefault'", TextView.class);
  }

  @Override
  public void unbind() {
    BelongAccoutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tvfollowDate = null;
    target.tvDefault = null;
  }
}
