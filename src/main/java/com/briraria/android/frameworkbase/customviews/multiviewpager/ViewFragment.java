/*
 * A Fragment whose content is a view supplied up front. onCreateView returns that same object, and
 * with the no-argument constructor it returns null.
 */
package com.briraria.android.frameworkbase.customviews.multiviewpager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class ViewFragment extends Fragment {
    View mView;

    public ViewFragment() {
    }

    public ViewFragment(View view) {
        mView = view;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return mView;
    }
}
