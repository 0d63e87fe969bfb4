/*
 * Binder for ProductParameterFragment that fills mRecyclerView and itemEmpty from the layout and
 * clears them on unbind; it sets no click listeners.
 */
package com.pelrebex.sanguo.purchase_management.product.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

public class ProductParameterFragment_ViewBinding implements Unbinder {
    private ProductParameterFragment target;

    @UiThread
    public ProductParameterFragment_ViewBinding(ProductParameterFragment target, View source) {
        this.target = target;

        // Both views are required, so a missing id or a wrong type throws when ButterKnife.bind
        // runs in onCreateView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.itemEmpty = Utils.findRequiredViewAsType(source, R.id.item_empty, "field 'itemEmpty'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductParameterFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes a second unbind throw above.
        this.target = null;

        target.mRecyclerView = null;
        target.itemEmpty = null;
    }
}
