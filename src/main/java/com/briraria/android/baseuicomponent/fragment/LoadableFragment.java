/*
 * Checks the network before loading: with no network it shows the invalid-network state; otherwise
 * it shows the refreshing state and then calls onStartLoading. The bottom-loading methods of
 * ILoadable are empty here, and createBottomLoadStateView returns null, so these fragments have no
 * loading footer.
 */
package com.briraria.android.baseuicomponent.fragment;

import android.view.LayoutInflater;

import com.briraria.android.baseuicomponent.CompState;
import com.briraria.android.baseuicomponent.ILoadable;
import com.briraria.android.baseuicomponent.LoadState;
import com.briraria.android.baseuicomponent.NetUtils;
import com.briraria.android.baseuicomponent.view.BottomLoadStateView;

public abstract class LoadableFragment extends BaseFragment implements ILoadable{

	@Override
	public void startLoading() {
		// -1: no network available
		if (NetUtils.getNetworkStatus(getActivity()) == -1) {
			setState(CompState.EMPTY_INVALID_NEWWORK);
		} else {
			// The state is set before onStartLoading so the refreshing view shows while the
			// subclass loads.
			setState(CompState.EMPTY_REFRESHING);
			onStartLoading();
		}
		
	}

	@Override
	public void changeLoadState(LoadState state) {
		
	}
	
	@Override
	public BottomLoadStateView createBottomLoadStateView(LayoutInflater inflater) {
		return null;
	}

	@Override
	public void setTriggerLoadItemCount(int i) {
		
	}

	@Override
	public void setAutoLoading(boolean b) {
		
	}

}
