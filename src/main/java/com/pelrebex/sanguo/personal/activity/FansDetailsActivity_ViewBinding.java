/*
 * Binds the activity's view fields by resource id and routes taps on five of them to onViewClicked
 * through debouncing listeners. The constructor looks each view up in a source view, which is the
 * window's decor view by default. It keeps the clickable views in its own fields so unbind can
 * detach their listeners. unbind clears the target's fields, then the listeners, and can succeed
 * only once.
 */
package com.pelrebex.sanguo.personal.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

public class FansDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared on unbind; a null value marks bindings already released.
     */
    private FansDetailsActivity target;
    /**
     * These five fields keep the clickable views so unbind can remove their listeners after the
     * target's fields are cleared.
     */
    private View view7f0901bf;
    private View view7f0901bd;
    private View view7f0901be;
    private View view7f0901ba;
    private View view7f0904cb;

    public FansDetailsActivity_ViewBinding(FansDetailsActivity target) {
        // Uses the decor view as the root, so each id may be found anywhere in the activity's
        // window.
        this(target, target.getWindow().getDecorView());
    }

    public FansDetailsActivity_ViewBinding(final FansDetailsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the view is missing or of another type; the
        // description string names the field in that error.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.fans_details_tv_name, "field 'tvName'", TextView.class);
        target.nickName = Utils.findRequiredViewAsType(source, R.id.fans_details_tv_nick_name, "field 'nickName'", TextView.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.fans_details_iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvFollowDate = Utils.findRequiredViewAsType(source, R.id.fans_details_tv_follow_date, "field 'tvFollowDate'", TextView.class);
        // Each clickable view is found first, cast separately, and kept so its listener can be
        // cleared later.
        view = Utils.findRequiredView(source, R.id.fans_details_rl_record, "field 'reltiveRecord' and method 'onViewClicked'");
        target.reltiveRecord = Utils.castView(view, R.id.fans_details_rl_record, "field 'reltiveRecord'", RelativeLayout.class);
        view7f0901bf = view;
        // The debouncing listener drops a second tap that arrives before the first has been
        // handled, so a double tap acts once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvRecord = Utils.findRequiredViewAsType(source, R.id.fans_details_tv_record, "field 'tvRecord'", TextView.class);
        target.tvShoppingDate = Utils.findRequiredViewAsType(source, R.id.fans_details_tv_shopping_date, "field 'tvShoppingDate'", TextView.class);
        target.tvTransactionNumber = Utils.findRequiredViewAsType(source, R.id.fans_details_tv_transaction_number, "field 'tvTransactionNumber'", TextView.class);
        target.tvOrderTotal = Utils.findRequiredViewAsType(source, R.id.fans_details_tv_order_total, "field 'tvOrderTotal'", TextView.class);
        target.tvShoppingNum = Utils.findRequiredViewAsType(source, R.id.fans_details_tv_shopping_number, "field 'tvShoppingNum'", TextView.class);
        // Same pattern for the message row; all five share onViewClicked, which tells them apart
        // by view id.
        view = Utils.findRequiredView(source, R.id.fans_details_ll_message, "field 'layoutMessage' and method 'onViewClicked'");
        target.layoutMessage = Utils.castView(view, R.id.fans_details_ll_message, "field 'layoutMessage'", LinearLayout.class);
        view7f0901bd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fans_details_ll_phone, "field 'layoutPhone' and method 'onViewClicked'");
        target.layoutPhone = Utils.castView(view, R.id.fans_details_ll_phone, "field 'layoutPhone'", LinearLayout.class);
        view7f0901be = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fans_details_constraint_info, "field 'constraintInfo' and method 'onViewClicked'");
        target.constraintInfo = Utils.castView(view, R.id.fans_details_constraint_info, "field 'constraintInfo'", ConstraintLayout.class);
        view7f0901ba = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.record_tips, "field 'layoutRecord' and method 'onViewClicked'");
        target.layoutRecord = Utils.castView(view, R.id.record_tips, "field 'layoutRecord'", LinearLayout.class);
        view7f0904cb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The two badge views get no listeners; requestData makes them visible.
        target.tvTipsZhu = Utils.findRequiredViewAsType(source, R.id.tvTipsZhu, "field 'tvTipsZhu'", TextView.class);
        target.tvTipsZi = Utils.findRequiredViewAsType(source, R.id.tvTipsZi, "field 'tvTipsZi'", TextView.class);
    }

    @Override
    public void unbind() {
        FansDetailsActivity target = this.target;
        // A second call throws, since the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these fields leaves the activity holding none of the bound views after
        // unbinding.
        target.tvName = null;
        target.nickName = null;
        target.ivIcon = null;
        target.tvFollowDate = null;
        target.reltiveRecord = null;
        target.tvRecord = null;
        target.tvShoppingDate = null;
        target.tvTransactionNumber = null;
        target.tvOrderTotal = null;
        target.tvShoppingNum = null;
        target.layoutMessage = null;
        target.layoutPhone = null;
        target.constraintInfo = null;
        target.layoutRecord = null;
        target.tvTipsZhu = null;
        target.tvTipsZi = null;

        // Removing the listeners drops the anonymous listeners' references to target, so these
        // views no longer call back into the activity.
        view7f0901bf.setOnClickListener(null);
        view7f0901bf = null;
        view7f0901bd.setOnClickListener(null);
        view7f0901bd = null;
        view7f0901be.setOnClickListener(null);
        view7f0901be = null;
        view7f0901ba.setOnClickListener(null);
        view7f0901ba = null;
        view7f0904cb.setOnClickListener(null);
        view7f0904cb = null;
    }
}
