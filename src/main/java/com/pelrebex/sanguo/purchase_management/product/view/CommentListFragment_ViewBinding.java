/*
 * Connects CommentListFragment's two view fields to the inflated layout and releases them later.
 * The constructor finds each view by id and fails at once if it is missing or of the wrong type;
 * unbind sets both fields to null.
 */
package com.pelrebex.sanguo.purchase_management.product.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

public class CommentListFragment_ViewBinding implements Unbinder {
    private CommentListFragment target;

    public CommentListFragment_ViewBinding(CommentListFragment target, View source) {
        this.target = target;

        target.recyclerComments = Utils.findRequiredViewAsType(source, R.id.recyclerComments, "field 'recyclerComments'", RecyclerView.class);
        target.item_empty = Utils.findRequiredViewAsType(source, R.id.item_empty, "field 'item_empty'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CommentListFragment target = this.target;
        // A second unbind finds target already cleared and throws instead of repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerComments = null;
        target.item_empty = null;
    }
}
