/*
 * Connects a ManageAddressActivity to its layout. The constructor finds the list, the swipe
 * layout, the add-address text and the add-address row by id and writes them into the activity's
 * fields, then gives the row a debounced click listener that calls the activity's no-argument
 * onClick. unbind nulls those fields, removes the row's listener, and throws if it is called a
 * second time.
 */
package com.pelrebex.sanguo.purchase_management.order.view.address;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

public class ManageAddressActivity_ViewBinding implements Unbinder {
  private ManageAddressActivity target;

  private View view2131296902;

  /**
   * Searches the window's decor view, so the content view must already be set.
   */
  public ManageAddressActivity_ViewBinding(ManageAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ManageAddressActivity_ViewBinding(final ManageAddressActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerAddressList = Utils.findRequiredViewAsType(source, R.id.recyclerAddressList, "field 'recyclerAddressList'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.tvAddAddress = Utils.findRequiredViewAsType(source, R.id.tv_add_address, "field 'tvAddAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.itemAddAddress, "field 'itemAddAddress' and method 'onClick'");
    // The row is stored as a plain View, so no cast is needed; view2131296902 keeps it so that
    // unbind can remove its listener.
    target.itemAddAddress = view;
    view2131296902 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ManageAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerAddressList = null;
    target.swipeLayout = null;
    target.tvAddAddress = null;
    target.itemAddAddress = null;

    view2131296902.setOnClickListener(null);
    view2131296902 = null;
  }
}
