/*
 * Connects CommonListFragment's swipe layout and comment list to the inflated layout and releases
 * them later. The constructor finds each view by id and fails at once if it is missing or of the
 * wrong type.
 */
package com.pelrebex.sanguo.purchase_management.product.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

public class CommonListFragment_ViewBinding implements Unbinder {
    private CommonListFragment target;

    public CommonListFragment_ViewBinding(CommonListFragment target, View source) {
        this.target = target;

        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
        target.recyclerComments = Utils.findRequiredViewAsType(source, R.id.recyclerComments, "field 'recyclerComments'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CommonListFragment target = this.target;
        // unbind works only once per binding: it clears target and sets both view fields to null,
        // and a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeLayout = null;
        target.recyclerComments = null;
    }
}
