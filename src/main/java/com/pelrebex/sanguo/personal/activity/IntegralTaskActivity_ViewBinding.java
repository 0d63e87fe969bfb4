/*
 * Binds the activity's required RecyclerView field from a view tree and clears it again on unbind.
 * The one-argument constructor uses the window's decor view as that tree, and each binding can be
 * unbound only once.
 */
package com.pelrebex.sanguo.personal.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

public class IntegralTaskActivity_ViewBinding implements Unbinder
{
    private IntegralTaskActivity target;

    public IntegralTaskActivity_ViewBinding(IntegralTaskActivity target)
    {
        this(target, target.getWindow().getDecorView());
    }

    public IntegralTaskActivity_ViewBinding(IntegralTaskActivity target, View source)
    {
        this.target = target;

        target.rvIntegralTask = Utils.findRequiredViewAsType(source, R.id.rv_integral_task, "field 'rvIntegralTask'", RecyclerView.class);
    }

    @Override
    public void unbind()
    {
        IntegralTaskActivity target = this.target;
        // A second unbind finds target already nulled and throws rather than silently doing
        // nothing.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rvIntegralTask = null;
    }
}
