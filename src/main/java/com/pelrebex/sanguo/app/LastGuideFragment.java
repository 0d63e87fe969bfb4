/*
 * The last guide page. createDataView supplies the layout, and the button, wired through @OnClick,
 * stores the first-start flag as false, opens MainActivity and finishes the hosting activity.
 */
package com.pelrebex.sanguo.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.app.storagemanager.SpDao;
import com.briraria.android.baseuicomponent.fragment.BaseFragment;

/**
 * Last page of the guide: its button ends the guide for good and opens the home screen.
 */
public class LastGuideFragment extends BaseFragment {

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_guide_last, null);
    }

    @OnClick(R.id.btnExper)
    void onClick() {
        // From now on the splash screen goes straight to the home screen.
        SpDao.setKeyFirstTimeStartApp(getActivity(), false);
        MainActivity.start(getActivity());
        // Finishing the host takes the guide off the back stack, so pressing back on the home
        // screen does not return to it.
        getActivity().finish();
    }
}
