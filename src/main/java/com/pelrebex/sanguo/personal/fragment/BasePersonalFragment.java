/*
 * Base class for the personal fragments. It implements ILoadable with empty or null hooks, except
 * startLoading, which calls the subclass's onReload.
 */
package com.pelrebex.sanguo.personal.fragment;

import android.view.LayoutInflater;

import com.briraria.android.baseuicomponent.ILoadable;
import com.briraria.android.baseuicomponent.LoadState;
import com.briraria.android.baseuicomponent.fragment.BaseFragment;
import com.briraria.android.baseuicomponent.view.BottomLoadStateView;

public abstract class BasePersonalFragment extends BaseFragment implements ILoadable {

    public static final int MODE_DEFAULT = 0;
    public static final int MODE_MY = 1;


    /**
     * Set once by the constructor; ActivityFragment passes MODE_MY.
     */
    private int mViewMode ;

    public BasePersonalFragment(int viewMode){
        mViewMode = viewMode;
    }

    @Override
    public void startLoading() {
       // The only ILoadable hook that does anything; the hooks below are left empty.
       onReload();
    }

    @Override
    public void onStartLoading() {
    }

    @Override
    public void setTriggerLoadItemCount(int triggerLoadItemCount) {

    }

    @Override
    public void setAutoLoading(boolean isAutoLoading) {

    }

    @Override
    public void changeLoadState(LoadState loadState) {

    }

    @Override
    public BottomLoadStateView createBottomLoadStateView(LayoutInflater inflater) {
        // Returns null, so no bottom load-state view is supplied.
        return null;
    }

    public abstract void onReload();
}
