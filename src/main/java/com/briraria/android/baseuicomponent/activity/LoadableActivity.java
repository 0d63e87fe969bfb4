/*
 * Base activity that checks the network before loading and fills in the other ILoadable methods as
 * no-ops.
 */
package com.briraria.android.baseuicomponent.activity;

import android.view.LayoutInflater;

import com.briraria.android.baseuicomponent.CompState;
import com.briraria.android.baseuicomponent.ILoadable;
import com.briraria.android.baseuicomponent.LoadState;
import com.briraria.android.baseuicomponent.NetUtils;
import com.briraria.android.baseuicomponent.view.BottomLoadStateView;

public abstract class LoadableActivity extends BaseActivity implements ILoadable {
    @Override
    public void startLoading() {
         // A status of -1 shows the invalid-network empty view and skips onStartLoading. Any other
         // status shows the refreshing view and then calls onStartLoading.
         if (NetUtils.getNetworkStatus(this) == -1) {
            setState(CompState.EMPTY_INVALID_NEWWORK);
        } else {
            setState(CompState.EMPTY_REFRESHING);
            onStartLoading();
        }
    }

    @Override
    public BottomLoadStateView createBottomLoadStateView(LayoutInflater inflater) {
        // No bottom load-state view is offered.
        return null;
    }

    @Override
    public void setAutoLoading(boolean autoLoading) {

    }

    @Override
    public void changeLoadState(LoadState state) {

    }

    @Override
    public void setTriggerLoadItemCount(int triggerLoadItemCount) {

    }
}
