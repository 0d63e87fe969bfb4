/*
 * Stand-in for the Baidu location SDK (com.baidu.location, an outside location service not rebuilt
 * here), written for this project from its call sites. Like a device that gets no fix, a client
 * delivers nothing unless a test hands a location in through LocationClient.deliverLocation.
 */
package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    /** Clients started and not stopped, in start order. */
    private static final List<LocationClient> STARTED = new ArrayList<>();

    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption locOption = new LocationClientOption();

    public LocationClient(Context context) {
    }

    public LocationClientOption getLocOption() {
        return locOption;
    }

    public void setLocOption(LocationClientOption option) {
        this.locOption = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void start() {
        if (!STARTED.contains(this)) {
            STARTED.add(this);
        }
    }

    public void stop() {
        STARTED.remove(this);
    }

    public void restart() {
        stop();
        start();
    }

    public boolean isStarted() {
        return STARTED.contains(this);
    }

    /**
     * For tests: hands the location to the listeners of every started client, on the calling
     * thread. Returns how many clients got it.
     */
    public static int deliverLocation(BDLocation location) {
        int delivered = 0;
        for (LocationClient client : new ArrayList<>(STARTED)) {
            for (BDAbstractLocationListener listener : new ArrayList<>(client.listeners)) {
                listener.onReceiveLocation(location);
            }
            delivered++;
        }
        return delivered;
    }

    /** For tests: forgets every started client. */
    public static void reset() {
        STARTED.clear();
    }
}
