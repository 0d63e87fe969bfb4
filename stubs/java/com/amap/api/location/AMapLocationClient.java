/*
 * Stand-in for the AMap location SDK (com.amap.api.location, an outside location service not
 * rebuilt here), written for this project from its call sites. Like a device that gets no fix, a
 * client delivers nothing unless a test hands a location in through AMapLocationClient.deliverLocation.
 */
package com.amap.api.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {
    /** Clients started and not stopped or destroyed, in start order. */
    private static final List<AMapLocationClient> STARTED = new ArrayList<>();

    private final Context context;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * Only records the client as started, once even if called again; the real client begins
     * requesting location fixes here.
     */
    public void startLocation() {
        if (!STARTED.contains(this)) {
            STARTED.add(this);
        }
    }

    public void stopLocation() {
        STARTED.remove(this);
    }

    public void onDestroy() {
        STARTED.remove(this);
        listener = null;
    }

    /**
     * For tests: hands the location to every started client's listener, on the calling thread. A
     * client set to locate once stops after it. Returns how many clients got it.
     */
    public static int deliverLocation(AMapLocation location) {
        List<AMapLocationClient> clients = new ArrayList<>(STARTED);
        int delivered = 0;
        for (AMapLocationClient client : clients) {
            if (client.option.isOnceLocation()) {
                client.stopLocation();
            }
            if (client.listener != null) {
                client.listener.onLocationChanged(location);
                delivered++;
            }
        }
        return delivered;
    }

    /** For tests: forgets every started client. */
    public static void reset() {
        STARTED.clear();
    }
}
