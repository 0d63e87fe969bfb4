/*
 * Shows a guide page whose background image resource id travels through the fragment arguments:
 * the one-argument constructor stores it, and onCreateView reads it back after the base
 * onCreateView returns its view.
 */
package com.pelrebex.sanguo.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.pelrebex.sanguo.R;
import com.briraria.android.baseuicomponent.fragment.BaseFragment;

public class GuideFragment extends BaseFragment {
    @BindView(R.id.ivBg)
    ImageView ivBg;
    int bgRes;

    public GuideFragment() {
    }

    /**
     * Keeping the id in the arguments lets it survive when the system recreates the fragment
     * through the empty constructor; the bgRes field would not.
     */
    public GuideFragment(int bgRes) {
        Bundle args = new Bundle();
        args.putInt("bgRes", bgRes);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // requireArguments throws IllegalStateException if the fragment was built with the empty
        // constructor and never given arguments.
        bgRes = requireArguments().getInt("bgRes");
        ivBg.setImageResource(bgRes);
        return view;
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means layout params from a container are not applied to the
        // layout's root.
        return inflater.inflate(R.layout.frag_guideone, null);
    }
}
