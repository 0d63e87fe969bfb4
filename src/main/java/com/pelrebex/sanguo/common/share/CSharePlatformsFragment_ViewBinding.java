/*
 * Connects the share fragment's view fields and click handler to its inflated layout. The
 * constructor finds each view by id, assigns it to the fragment's package-visible field and
 * attaches a listener forwarding to the fragment's onClick. unbind undoes all of this and may run
 * only once per binding.
 */
package com.pelrebex.sanguo.common.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;
import com.briraria.android.frameworkbase.customviews.DResizableTextView;

/**
 * Keeps its own references to the clickable views, so unbind can still remove their listeners
 * after the fragment's fields are nulled.
 */
public class CSharePlatformsFragment_ViewBinding implements Unbinder {
    private CSharePlatformsFragment target;
    private View tvEditView;
    private View tvDeleteView;
    private View tvWechatMomentView;
    private View btnCloseView;
    private View tvWechatView;

    public CSharePlatformsFragment_ViewBinding(final CSharePlatformsFragment target, View source) {
        this.target = target;
        // findRequiredView throws with a message naming the field and method when the id is
        // absent, so a layout missing any of these views fails at bind time.
        View viewTvEdit = Utils.findRequiredView(source, R.id.tvEdit, "field 'tvEdit' and method 'onClick'");
        target.tvEdit = Utils.castView(viewTvEdit, R.id.tvEdit, "field 'tvEdit'", DResizableTextView.class);
        tvEditView = viewTvEdit;
        // Every listener forwards to the same onClick, which tells the buttons apart by view id.
        viewTvEdit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View viewTvDelete = Utils.findRequiredView(source, R.id.tvDelete, "field 'tvDelete' and method 'onClick'");
        target.tvDelete = Utils.castView(viewTvDelete, R.id.tvDelete, "field 'tvDelete'", DResizableTextView.class);
        tvDeleteView = viewTvDelete;
        viewTvDelete.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View viewTvWechatMoment = Utils.findRequiredView(source, R.id.tvWechatMoment, "field 'tvWechatMoment' and method 'onClick'");
        target.tvWechatMoment = Utils.castView(viewTvWechatMoment, R.id.tvWechatMoment, "field 'tvWechatMoment'", DResizableTextView.class);
        tvWechatMomentView = viewTvWechatMoment;
        viewTvWechatMoment.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // Title and tip are only fields, with no click method, so they get no listener.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
        View viewBtnClose = Utils.findRequiredView(source, R.id.btnClose, "field 'btnClose' and method 'onClick'");
        target.btnClose = Utils.castView(viewBtnClose, R.id.btnClose, "field 'btnClose'", ImageView.class);
        btnCloseView = viewBtnClose;
        viewBtnClose.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The WeChat button has a click handler but no field, so it is looked up and wired but
        // never assigned to the fragment.
        View viewTvWechat = Utils.findRequiredView(source, R.id.tvWechat, "method 'onClick'");
        tvWechatView = viewTvWechat;
        viewTvWechat.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }


    @Override
    public void unbind() {
        CSharePlatformsFragment target = this.target;
        // A null target means unbind already ran, so a second call throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvEdit = null;
        target.tvDelete = null;
        target.tvWechatMoment = null;
        target.tvTitle = null;
        target.tvTip = null;
        target.btnClose = null;

        // Removing the listeners drops the views' link to the fragment held by the anonymous
        // listener classes.
        tvEditView.setOnClickListener(null);
        tvEditView = null;
        tvDeleteView.setOnClickListener(null);
        tvDeleteView = null;
        tvWechatMomentView.setOnClickListener(null);
        tvWechatMomentView = null;
        btnCloseView.setOnClickListener(null);
        btnCloseView = null;
        tvWechatView.setOnClickListener(null);
        tvWechatView = null;
    }
}
