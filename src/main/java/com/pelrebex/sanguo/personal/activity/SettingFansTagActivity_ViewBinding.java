/*
 * ButterKnife binding for the settings screen. A constructor finds tv_children and layout_edit in
 * the given view, or in the window's decor view, and assigns them to the activity's fields. unbind
 * clears both fields and throws if called a second time.
 */
package com.pelrebex.sanguo.personal.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

public class SettingFansTagActivity_ViewBinding implements Unbinder {
    private SettingFansTagActivity target;

    public SettingFansTagActivity_ViewBinding(SettingFansTagActivity target) {
        // Without a source view, lookups use the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public SettingFansTagActivity_ViewBinding(SettingFansTagActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has the wrong type.
        target.tvChildren = Utils.findRequiredViewAsType(source, R.id.tv_children, "field 'tvChildren'", TextView.class);
        target.layoutEdit = Utils.findRequiredViewAsType(source, R.id.layout_edit, "field 'layoutEdit'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SettingFansTagActivity target = this.target;
        // The target is nulled on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvChildren = null;
        target.layoutEdit = null;
    }
}
