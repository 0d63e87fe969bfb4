/*
 * Binds StockQueryActivity's view fields by id and sends clicks on the clear icon and the search
 * button to its onViewClick, which tells them apart by view id. unbind clears the fields and
 * detaches both listeners, and it throws if called twice.
 */
package com.pelrebex.sanguo.personal.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

public class StockQueryActivity_ViewBinding implements Unbinder {
    private StockQueryActivity target;

    private View clearTextView;
    /**
     * The search button has no field in the activity, so this reference is the only one unbind can
     * use to remove its listener.
     */
    private View searchView;

    public StockQueryActivity_ViewBinding(StockQueryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public StockQueryActivity_ViewBinding(final StockQueryActivity target, View source) {
        this.target = target;

        View view;
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.etStockSearch, "field 'mEtSearch'", EditText.class);
        // The clear icon serves as both mIvClearText and a click target, so the description given
        // for the error when the id is missing names both.
        view = Utils.findRequiredView(source, R.id.ivStockSearchClearText, "field 'mIvClearText' and method 'onViewClick'");
        target.mIvClearText = Utils.castView(view, R.id.ivStockSearchClearText, "field 'mIvClearText'", ImageView.class);
        clearTextView = view;
        // Passes the clicked view on so onViewClick can switch on its id; the debouncing wrapper
        // drops a click that arrives before the previous one is handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.rlStockQuery, "field 'mRecycler'", RecyclerView.class);
        target.mClNoData = Utils.findRequiredViewAsType(source, R.id.clStockNoData, "field 'mClNoData'", ConstraintLayout.class);
        target.mLlDefault = Utils.findRequiredViewAsType(source, R.id.llStockDefault, "field 'mLlDefault'", LinearLayout.class);
        target.mIvNoData = Utils.findRequiredViewAsType(source, R.id.no_default_icon, "field 'mIvNoData'", ImageView.class);
        target.mTvNoData = Utils.findRequiredViewAsType(source, R.id.no_order_text, "field 'mTvNoData'", TextView.class);
        // Looked up without a cast because only its click is used.
        view = Utils.findRequiredView(source, R.id.tvStockSearch, "method 'onViewClick'");
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        StockQueryActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mEtSearch = null;
        target.mIvClearText = null;
        target.mRecycler = null;
        target.mClNoData = null;
        target.mLlDefault = null;
        target.mIvNoData = null;
        target.mTvNoData = null;

        // Listeners are removed after the fields are nulled, through the views saved in the
        // constructor.
        clearTextView.setOnClickListener(null);
        clearTextView = null;
        searchView.setOnClickListener(null);
        searchView = null;
    }
}
