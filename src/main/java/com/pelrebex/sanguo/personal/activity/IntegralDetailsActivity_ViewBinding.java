/*
 * Butter Knife binding for the points history screen. The constructor finds the list and the
 * no-data view by id under a source view (by default the window's decor view) and assigns them to
 * the activity. unbind nulls both fields and the target. Either lookup throws if its view is
 * missing or of another type, and a second unbind throws.
 */
package com.pelrebex.sanguo.personal.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

public class IntegralDetailsActivity_ViewBinding implements Unbinder {
    private IntegralDetailsActivity target;

    public IntegralDetailsActivity_ViewBinding(IntegralDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public IntegralDetailsActivity_ViewBinding(IntegralDetailsActivity target, View source) {
        this.target = target;

        target.rvIntegralDetails = Utils.findRequiredViewAsType(source, R.id.rv_integral_details, "field 'rvIntegralDetails'", RecyclerView.class);
        target.layoutNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'layoutNoData'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        IntegralDetailsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rvIntegralDetails = null;
        target.layoutNoData = null;
    }
}
