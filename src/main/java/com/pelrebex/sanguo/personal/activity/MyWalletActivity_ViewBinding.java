/*
 * Connects MyWalletActivity's annotated fields and its onClick handler to views found under a
 * source view, and later disconnects them. The constructor looks up each required view by id,
 * casts it into the activity field where one is declared, and keeps it in a per-view field. It
 * then installs a debouncing listener that forwards clicks to target.onClick. unbind reverses
 * this: it nulls the activity's fields, removes every listener and drops the references. The
 * one-argument constructor searches the window's decor view, so the activity's content must
 * already be set.
 */
package com.pelrebex.sanguo.personal.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

public class MyWalletActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; the null state makes a second unbind throw.
     */
    private MyWalletActivity target;

    /**
     * Each clickable view is kept here so unbind can still remove its listener after the
     * activity's fields are nulled; for tvRecord and tvMore these are the only references, since
     * the activity declares no field for them.
     */
    private View view7f0903be;
    private View view7f090346;
    private View view7f090722;
    private View view7f090721;
    private View view7f09003b;
    private View view7f090779;
    private View view7f09071f;

    public MyWalletActivity_ViewBinding(MyWalletActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with this description when the id is not under the source, so
        // every id bound here must exist in the layout.
        view = Utils.findRequiredView(source, R.id.llWithdraw, "field 'llWithdraw' and method 'onClick'");
        target.llWithdraw = Utils.castView(view, R.id.llWithdraw, "field 'llWithdraw'", RelativeLayout.class);
        view7f0903be = view;
        // DebouncingOnClickListener suppresses a click that quickly follows another, so a double
        // tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivUserIcon, "field 'ivUserIcon' and method 'onClick'");
        target.ivUserIcon = Utils.castView(view, R.id.ivUserIcon, "field 'ivUserIcon'", ImageView.class);
        view7f090346 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tvUserName gets no listener, so it is found and cast in a single call.
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvMyMoney, "field 'tvMyMoney' and method 'onClick'");
        target.tvMyMoney = Utils.castView(view, R.id.tvMyMoney, "field 'tvMyMoney'", TextView.class);
        view7f090722 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvMyBankCard, "field 'tvMyBankCard' and method 'onClick'");
        target.tvMyBankCard = Utils.castView(view, R.id.tvMyBankCard, "field 'tvMyBankCard'", TextView.class);
        view7f090721 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tvWithdrawalAmount is bound for display only and does not appear among the views onClick
        // handles.
        target.tvWithdrawalAmount = Utils.findRequiredViewAsType(source, R.id.tvWithdrawalAmount, "field 'tvWithdrawalAmount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.all_income, "field 'rlAllIncome' and method 'onClick'");
        target.rlAllIncome = Utils.castView(view, R.id.all_income, "field 'rlAllIncome'", RelativeLayout.class);
        view7f09003b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Bound only for the click handler; the description names just the method because no field
        // receives this view.
        view = Utils.findRequiredView(source, R.id.tvRecord, "method 'onClick'");
        view7f090779 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvMore, "method 'onClick'");
        view7f09071f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy keeps the activity reachable for clearing its fields after this.target is
        // set to null.
        MyWalletActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llWithdraw = null;
        target.ivUserIcon = null;
        target.tvUserName = null;
        target.tvMyMoney = null;
        target.tvMyBankCard = null;
        target.tvWithdrawalAmount = null;
        target.rlAllIncome = null;

        // Listeners are removed through the saved references, because the activity fields are
        // already null at this point.
        view7f0903be.setOnClickListener(null);
        view7f0903be = null;
        view7f090346.setOnClickListener(null);
        view7f090346 = null;
        view7f090722.setOnClickListener(null);
        view7f090722 = null;
        view7f090721.setOnClickListener(null);
        view7f090721 = null;
        view7f09003b.setOnClickListener(null);
        view7f09003b = null;
        view7f090779.setOnClickListener(null);
        view7f090779 = null;
        view7f09071f.setOnClickListener(null);
        view7f09071f = null;
    }
}
