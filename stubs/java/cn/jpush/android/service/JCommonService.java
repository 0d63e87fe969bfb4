/*
 * Stand-in for the JPush SDK (cn.jpush.android, an outside push service not rebuilt here): the
 * service an app extends so the SDK can bind to it. Nothing binds to it here.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
