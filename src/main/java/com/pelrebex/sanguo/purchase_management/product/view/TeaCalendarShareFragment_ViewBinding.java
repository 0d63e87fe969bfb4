/*
 * Wires a TeaCalendarShareFragment to its inflated view. The constructor looks up each id in
 * source, casts it to the field's type and stores it on the target. It then hangs one listener on
 * each of the five tap targets, and each listener forwards to target.onViewClicked. unbind
 * reverses both steps and may run only once; the target reference doubles as the marker of whether
 * the binding is still live. The constructor needs the view to exist already, and unbind clears
 * every reference the fragment holds to that view.
 */
package com.pelrebex.sanguo.purchase_management.product.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

/**
 * Binds TeaCalendarShareFragment's views and its onViewClicked taps (share to friends, moments or
 * WeChat Work, save, close).
 */
public class TeaCalendarShareFragment_ViewBinding implements Unbinder {
    /**
     * Ids that forward taps to onViewClicked; clicked holds their views at the same indexes, and
     * unbind walks that array. All but shareWechatWork are also bound as fields, so one view
     * carries both a field and a listener.
     */
    private static final int[] CLICKED = {R.id.shareClFriends, R.id.shareClFriendsCircle, R.id.shareClSave,
            R.id.shareWechatWork, R.id.btnClose};

    /**
     * Null once unbind has run; unbind checks it to refuse a second call.
     */
    private TeaCalendarShareFragment target;
    private final View[] clicked = new View[CLICKED.length];

    @UiThread
    public TeaCalendarShareFragment_ViewBinding(final TeaCalendarShareFragment target, View source) {
        this.target = target;

        // Each lookup requires the id to be present in source and the view to match the given
        // class; the quoted string names the field in the lookup's error.
        target.shareCl = Utils.findRequiredViewAsType(source, R.id.shareCl, "field 'shareCl'", ConstraintLayout.class);
        // The field name differs from the id it reads; the id decides which view is bound.
        target.tvShareTea2 = Utils.findRequiredViewAsType(source, R.id.tv_share_tea, "field 'tvShareTea2'", TextView.class);
        target.tvShareTea2Tips = Utils.findRequiredViewAsType(source, R.id.tv_share_tea_tips, "field 'tvShareTea2Tips'", TextView.class);
        target.imageProduct = Utils.findRequiredViewAsType(source, R.id.imageProduct, "field 'imageProduct'", ImageView.class);
        target.btnClose = Utils.findRequiredViewAsType(source, R.id.btnClose, "field 'btnClose'", ImageView.class);
        target.itemLayout = Utils.findRequiredViewAsType(source, R.id.itemLayout, "field 'itemLayout'", LinearLayout.class);
        // The date, week and lunar date texts all come from the first calendar logo's ids.
        target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tvCalendarLogo1Date, "field 'mTvDate'", TextView.class);
        target.mTvWeek = Utils.findRequiredViewAsType(source, R.id.tvCalendarLogo1Week, "field 'mTvWeek'", TextView.class);
        target.mTvLunarDate = Utils.findRequiredViewAsType(source, R.id.tvCalendarLogo1LunarDate, "field 'mTvLunarDate'", TextView.class);
        target.teaLogoView = Utils.findRequiredViewAsType(source, R.id.ivCalendarLogo1, "field 'teaLogoView'", ImageView.class);
        target.mClLogo1 = Utils.findRequiredViewAsType(source, R.id.clCalendarShareLogo1, "field 'mClLogo1'", ConstraintLayout.class);
        target.mClLogo2 = Utils.findRequiredViewAsType(source, R.id.clCalendarShareLogo2, "field 'mClLogo2'", ConstraintLayout.class);
        target.mIvCodeLogo1 = Utils.findRequiredViewAsType(source, R.id.ivCalendarLogo1Code, "field 'mIvCodeLogo1'", ImageView.class);
        target.mIvCodeLogo2 = Utils.findRequiredViewAsType(source, R.id.ivCalendarLogo2Code, "field 'mIvCodeLogo2'", ImageView.class);
        target.clSave = Utils.findRequiredViewAsType(source, R.id.shareClSave, "field 'clSave'", ConstraintLayout.class);
        target.clFriendsCircle = Utils.findRequiredViewAsType(source, R.id.shareClFriendsCircle, "field 'clFriendsCircle'", ConstraintLayout.class);
        target.clFriends = Utils.findRequiredViewAsType(source, R.id.shareClFriends, "field 'clFriends'", ConstraintLayout.class);
        target.ivCalendarLogo3 = Utils.findRequiredViewAsType(source, R.id.ivCalendarLogo3, "field 'ivCalendarLogo3'", ImageView.class);
        // Bound as a plain View with no cast, so the layout may use any view type here; the same
        // holds for llIntro4 and flImageProduct.
        target.llIntro3 = Utils.findRequiredView(source, R.id.llIntro3, "field 'llIntro3'");
        target.tvCalendarLogo3Date = Utils.findRequiredViewAsType(source, R.id.tvCalendarLogo3Date, "field 'tvCalendarLogo3Date'", TextView.class);
        target.tvCalendarLogo3LunarDate = Utils.findRequiredViewAsType(source, R.id.tvCalendarLogo3LunarDate, "field 'tvCalendarLogo3LunarDate'", TextView.class);
        target.llIntro4 = Utils.findRequiredView(source, R.id.llIntro4, "field 'llIntro4'");
        target.tvCalendarLogo4Date = Utils.findRequiredViewAsType(source, R.id.tvCalendarLogo4Date, "field 'tvCalendarLogo4Date'", TextView.class);
        target.tvCalendarLogo4LunarDate = Utils.findRequiredViewAsType(source, R.id.tvCalendarLogo4LunarDate, "field 'tvCalendarLogo4LunarDate'", TextView.class);
        target.flImageProduct = Utils.findRequiredView(source, R.id.flImageProduct, "field 'flImageProduct'");

        // DebouncingOnClickListener drops a second tap that comes before the first is handled.
        for (int i = 0; i < CLICKED.length; i++) {
            clicked[i] = Utils.findRequiredView(source, CLICKED[i], "method 'onViewClicked'");
            clicked[i].setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    // p0 is the tapped view, so onViewClicked can tell the five targets apart by
                    // its id.
                    target.onViewClicked(p0);
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is read into a local and cleared before any other work, so a second call finds
        // null and throws instead of clearing twice.
        TeaCalendarShareFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Dropping every view reference means the fragment holds none of the old view tree after
        // unbinding.
        target.shareCl = null;
        target.tvShareTea2 = null;
        target.tvShareTea2Tips = null;
        target.imageProduct = null;
        target.btnClose = null;
        target.itemLayout = null;
        target.mTvDate = null;
        target.mTvWeek = null;
        target.mTvLunarDate = null;
        target.teaLogoView = null;
        target.mClLogo1 = null;
        target.mClLogo2 = null;
        target.mIvCodeLogo1 = null;
        target.mIvCodeLogo2 = null;
        target.clSave = null;
        target.clFriendsCircle = null;
        target.clFriends = null;
        target.ivCalendarLogo3 = null;
        target.llIntro3 = null;
        target.tvCalendarLogo3Date = null;
        target.tvCalendarLogo3LunarDate = null;
        target.llIntro4 = null;
        target.tvCalendarLogo4Date = null;
        target.tvCalendarLogo4LunarDate = null;
        target.flImageProduct = null;

        for (int i = 0; i < clicked.length; i++) {
            // Removing the listeners also drops their hold on the target, since each one forwarded
            // to it.
            clicked[i].setOnClickListener(null);
            clicked[i] = null;
        }
    }
}
