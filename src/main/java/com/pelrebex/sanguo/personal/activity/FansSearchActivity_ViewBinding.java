/*
 * Looks up the seven views FansSearchActivity works with and stores each in the activity's field:
 * the search box, the cancel text, the history, result and default containers, and the history and
 * result lists. unbind sets all seven back to null. Every lookup is required and type-checked. A
 * layout without one of these ids, or with a view of another type, therefore fails in the
 * constructor rather than later.
 */
package com.pelrebex.sanguo.personal.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

public class FansSearchActivity_ViewBinding implements Unbinder {
  private FansSearchActivity target;

  public FansSearchActivity_ViewBinding(FansSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The single-argument constructor passes the window's decor view here, so the whole window is
   * searched for each id.
   */
  public FansSearchActivity_ViewBinding(FansSearchActivity target, View source) {
    this.target = target;

    target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.historyLayout = Utils.findRequiredViewAsType(source, R.id.history_layout, "field 'historyLayout'", RelativeLayout.class);
    target.resultLayout = Utils.findRequiredViewAsType(source, R.id.result_layout, "field 'resultLayout'", RelativeLayout.class);
    target.defaultLayout = Utils.findRequiredViewAsType(source, R.id.default_layout, "field 'defaultLayout'", LinearLayout.class);
    target.historyRecycler = Utils.findRequiredViewAsType(source, R.id.history_recycler, "field 'historyRecycler'", RecyclerView.class);
    target.resultRecycler = Utils.findRequiredViewAsType(source, R.id.result_recycler, "field 'resultRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FansSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored activity first means any second unbind hits the null check above and
    // throws IllegalStateException.
    this.target = null;

    target.editContent = null;
    target.tvCancel = null;
    target.historyLayout = null;
    target.resultLayout = null;
    target.defaultLayout = null;
    target.historyRecycler = null;
    target.resultRecycler = null;
  }
}
