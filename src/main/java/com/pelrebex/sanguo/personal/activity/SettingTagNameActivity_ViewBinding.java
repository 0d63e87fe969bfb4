/*
 * Connects the activity's editName field to its view by ID and clears the reference again on
 * unbind.
 */
package com.pelrebex.sanguo.personal.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

public class SettingTagNameActivity_ViewBinding implements Unbinder {
    private  SettingTagNameActivity target;

    public SettingTagNameActivity_ViewBinding(SettingTagNameActivity target) {
        // Without an explicit root, the lookup searches the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public SettingTagNameActivity_ViewBinding(SettingTagNameActivity target, View source) {
        this.target = target;

        target.editName = Utils.findRequiredViewAsType(source, R.id.setting_tag_name_edit_name, "field 'editName'", EditText.class);
    }

    @Override
    public void unbind() {
        SettingTagNameActivity target = this.target;
        // A second unbind throws, because target is set to null just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editName = null;
    }
}
