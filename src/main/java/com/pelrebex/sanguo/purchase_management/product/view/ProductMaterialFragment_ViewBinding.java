/*
 * Binds the fragment's two view fields to their layout ids and clears them on unbind;
 * findRequiredViewAsType throws if a view is missing or has the wrong type.
 */
package com.pelrebex.sanguo.purchase_management.product.view;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

public class ProductMaterialFragment_ViewBinding implements Unbinder {
    private ProductMaterialFragment target;

    public ProductMaterialFragment_ViewBinding(ProductMaterialFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.ivRCode = Utils.findRequiredViewAsType(source, R.id.ivRCode, "field 'ivRCode'", ImageView.class);
    }

    @Override
    public void unbind() {
        ProductMaterialFragment target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.ivRCode = null;
    }
}
