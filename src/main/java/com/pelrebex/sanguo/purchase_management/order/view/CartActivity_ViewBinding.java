/*
 * Wires CartActivity's annotated fields to views in the layout and routes clicks on the select-all
 * box and the bottom button to onViewClicked. The constructor looks up each view by id and assigns
 * it to the activity. unbind must be called once afterwards; it clears those fields and detaches
 * the click listeners.
 */
package com.pelrebex.sanguo.purchase_management.order.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

public class CartActivity_ViewBinding implements Unbinder {
    private CartActivity target;

    private View view7f0900d1;
    private View view7f09005c;

    /**
     * Uses the window's decor view as the root in which all ids are searched.
     */
    public CartActivity_ViewBinding(CartActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup fails with a message naming the field if the id is missing or the view has the
     * wrong type. Both clickable views get debouncing listeners that forward to the same handler.
     */
    public CartActivity_ViewBinding(final CartActivity target, View source) {
        this.target = target;

        View view;
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.checkAll, "field 'checkAll' and method 'onViewClicked'");
        target.checkAll = Utils.castView(view, R.id.checkAll, "field 'checkAll'", CheckBox.class);
        view7f0900d1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tvTotalAmount, "field 'tvTotalAmount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onViewClicked'");
        target.btn = Utils.castView(view, R.id.btn, "field 'btn'", TextView.class);
        view7f09005c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    /**
     * A second call throws, because target is set to null on the first call.
     */
    @Override
    public void unbind() {
        CartActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
        target.checkAll = null;
        target.tvTotalAmount = null;
        target.btn = null;

        view7f0900d1.setOnClickListener(null);
        view7f0900d1 = null;
        view7f09005c.setOnClickListener(null);
        view7f09005c = null;
    }
}
