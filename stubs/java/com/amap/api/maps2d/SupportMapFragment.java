/*
 * Stand-in for the AMap 2D map SDK (com.amap.api.maps2d, an outside map service not rebuilt here),
 * written for this project from its call sites: the map is a plain View, and the map object only
 * keeps its camera and markers so the app (and a test) can read them.
 */
package com.amap.api.maps2d;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/** A fragment showing an empty plain View in place of the map. */
public class SupportMapFragment extends Fragment {
    private final AMap map = new AMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    public AMap getMap() {
        return map;
    }
}
