/*
 * Checks LoadableActivity's loading states under Robolectric, using a minimal subclass that shows
 * a TextView and counts onStartLoading calls. One test follows a load with a network; the other
 * follows a load with no active network, then a retry through the reload button.
 */
package com.briraria.android.baseuicomponent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briraria.android.baseuicomponent.activity.LoadableActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadableActivityTest {

    public static class Screen extends LoadableActivity {
        /**
         * Counts calls to onStartLoading, showing whether startLoading actually began a load.
         */
        int loads;

        @Override
        public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new TextView(this);
        }

        @Override
        public void onStartLoading() {
            loads++;
        }
    }

    @Test
    public void loadingShowsRefreshingOverDataThenData() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();

        screen.startLoading();

        assertEquals(1, screen.loads);
        assertEquals(CompState.EMPTY_REFRESHING, screen.getState());
        assertEquals(View.VISIBLE, screen.getEmptyRefreshingView().getVisibility());
        // The data view stays visible while the refreshing view is shown, so the refreshing view
        // sits over the data rather than replacing it.
        assertEquals(View.VISIBLE, screen.getDataView().getVisibility());

        screen.showLoading(false);
        assertEquals(View.GONE, screen.getEmptyRefreshingView().getVisibility());
        assertEquals(View.VISIBLE, screen.getDataView().getVisibility());
    }

    @Test
    public void withoutNetworkShowsInvalidNetAndReloadLoadsAgain() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored before the reload.
        android.net.NetworkInfo connected = cm.getActiveNetworkInfo();
        // With no active network info, the screen sees no network.
        shadowOf(cm).setActiveNetworkInfo(null);

        screen.startLoading();

        // Zero loads: without a network, startLoading shows the invalid-network state and never
        // calls onStartLoading.
        assertEquals(0, screen.loads);
        assertEquals(CompState.EMPTY_INVALID_NEWWORK, screen.getState());
        assertEquals(View.GONE, screen.getDataView().getVisibility());

        shadowOf(cm).setActiveNetworkInfo(connected);
        // The reload button starts a load again, now with a network, so onStartLoading runs once.
        screen.findViewById(R.id.btnReload111).performClick();
        assertEquals(1, screen.loads);
        assertEquals(CompState.EMPTY_REFRESHING, screen.getState());
    }
}
