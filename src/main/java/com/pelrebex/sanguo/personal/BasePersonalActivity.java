/*
 * Base for the "my" screens, built on BaseActivity and implementing ILoadable. Only startLoading
 * does any work: it routes load requests to the subclass's onReload. The other load hooks do
 * nothing, so these screens get no automatic paging and no bottom load-state view.
 */
package com.pelrebex.sanguo.personal;

import android.view.LayoutInflater;

import com.briraria.android.baseuicomponent.ILoadable;
import com.briraria.android.baseuicomponent.LoadState;
import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.baseuicomponent.view.BottomLoadStateView;

/**
 * 描述:所有"我的"相关的Activity的基类,便于区分"我的"和非"我的"相关功能的interface
 */
public abstract class BasePersonalActivity extends BaseActivity implements ILoadable {
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_MY = 1;
    /**
     * Set only by the one-argument constructor; the no-argument constructor leaves it at 0, which
     * equals MODE_DEFAULT.
     */
    private int mViewMode;

    public BasePersonalActivity(int viewMode) {
        super();
        this.mViewMode = viewMode;
    }
    public BasePersonalActivity() {
        super();
    }

    /**
     * Subclasses reload their data here; startLoading is the only caller shown.
     */
    public abstract void onReload();

    @Override
    public void setTriggerLoadItemCount(int triggerLoadItemCount) {

    }


    @Override
    public void startLoading() {
        onReload();
    }

    @Override
    public void setAutoLoading(boolean enableAutoLoading) {

    }

    @Override
    public BottomLoadStateView createBottomLoadStateView(LayoutInflater inflater) {
        // Returning null means no footer load-state view is created for these screens.
        return null;
    }

    @Override
    public void onStartLoading() {

    }

    @Override
    public void changeLoadState(LoadState state) {

    }

}
