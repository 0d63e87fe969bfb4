/*
 * Binds the tab indicator and ViewPager fields of MyActivityActivity from a view tree, by default
 * the window's decor view, and sets both to null on unbind. Each lookup is required, so a layout
 * missing either id makes binding throw.
 */
package com.pelrebex.sanguo.personal.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.personal.widget.TabIndicatorView;

public class MyActivityActivity_ViewBinding implements Unbinder
{
    private MyActivityActivity target;

    public MyActivityActivity_ViewBinding(MyActivityActivity target)
    {
        this(target, target.getWindow().getDecorView());
    }

    public MyActivityActivity_ViewBinding(MyActivityActivity target, View source)
    {
        this.target = target;

        target.tivTab = Utils.findRequiredViewAsType(source, R.id.tivTab, "field 'tivTab'", TabIndicatorView.class);
        target.vpPager = Utils.findRequiredViewAsType(source, R.id.vpPager, "field 'vpPager'", ViewPager.class);
    }

    @Override
    public void unbind()
    {
        MyActivityActivity target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields are, so a repeat unbind hits the check above and
        // throws.
        this.target = null;

        target.tivTab = null;
        target.vpPager = null;
    }
}
