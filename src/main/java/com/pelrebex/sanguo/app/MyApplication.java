/*
 * Keeps the single Application object in a static field that every static accessor reads, so those
 * accessors work only after attachBaseContext has run. onCreate reads the stored privacy flag and,
 * when it was already confirmed, calls reCreate, which starts the customer-service SDK with the
 * app key from the manifest meta-data. The upload manager and the message database session are
 * static, created on first request and then shared for the life of the process.
 */
package com.pelrebex.sanguo.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.pelrebex.sanguo.message.UnicornUtil;
import com.pelrebex.sanguo.message.dao.DaoMaster;
import com.pelrebex.sanguo.message.dao.DaoSession;
import com.briraria.android.frameworkbase.utils.SLog;
import com.qiniu.android.storage.UploadManager;
import com.qiyukf.unicorn.api.YSFOptions;

/**
 * The application: keeps the process-wide instance, reads the manifest meta-data and holds the
 * upload manager and the message database session.
 * <p>
 * The outside services are only set up once the user has confirmed the privacy dialog
 * (SplashActivity stores that as "show" = false in the "splash" preferences and then calls
 * reCreate); on later starts onCreate sets them up itself.
 */
public class MyApplication extends Application {
    private static final String TAG = "MyApplication";
    /**
     * Preferences file and key SplashActivity writes when the privacy dialog is confirmed.
     */
    private static final String SP_SPLASH = "splash";
    private static final String KEY_SHOW_PRIVILEGE = "show";
    /**
     * Name of the manifest meta-data entry whose value UnicornUtil.init receives as its app key.
     */
    private static final String KEY_QIYU_APPKEY = "QIYU_APPKEY";
    /**
     * File name of the message database that getDaoSession opens.
     */
    private static final String DB_MESSAGE = "message.db";

    private static MyApplication sInstance;
    private static UploadManager sUploadManager;
    private static DaoSession sDaoSession;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set this early, so UrlCenter can read the meta-data before onCreate of anything else.
        sInstance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        SharedPreferences sp = getSharedPreferences(SP_SPLASH, MODE_PRIVATE);
        // The flag reads as true when it was never written, so a fresh install skips reCreate here
        // until the dialog is confirmed.
        if (!sp.getBoolean(KEY_SHOW_PRIVILEGE, true)) {
            reCreate();
        }
    }

    public static MyApplication getInstance() {
        return sInstance;
    }

    /**
     * Throws NullPointerException when called before attachBaseContext, because sInstance is still
     * null at that point.
     */
    public static Context getAppContext() {
        return sInstance.getApplicationContext();
    }

    public static Context getBaseAppContext() {
        return sInstance.getBaseContext();
    }

    /**
     * Resolves the color against the application context, not an activity's theme.
     */
    public static int getResColor(int colorRes) {
        return ContextCompat.getColor(getAppContext(), colorRes);
    }

    /**
     * The value of the application's meta-data entry, or null when there is none.
     */
    public String getMetaDataByKey(String key) {
        try {
            // Every value type goes through String.valueOf, so a numeric entry such as 123 comes
            // back as "123".
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object value = info.metaData.get(key);
                return value == null ? null : String.valueOf(value);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is only logged, and the method then falls through to return null.
            SLog.e(TAG, "meta-data " + key + ": " + e.getMessage());
        }
        return null;
    }

    /**
     * Sets up what may only run after the user has agreed to the privacy terms: the customer
     * service SDK.
     */
    public void reCreate() {
        // When the meta-data entry is absent, the app key passed on here is null.
        UnicornUtil.init(this, getMetaDataByKey(KEY_QIYU_APPKEY), new YSFOptions(), null);
    }

    public static UploadManager getUploadManager() {
        // Created on the first call and reused after that, so every caller gets the same instance.
        if (sUploadManager == null) {
            sUploadManager = new UploadManager();
        }
        return sUploadManager;
    }

    /**
     * The session of the message database, opened on first use.
     */
    public static DaoSession getDaoSession(Context context) {
        if (sDaoSession == null) {
            // DevOpenHelper drops and recreates every table when the schema version rises, so
            // stored messages do not survive a schema change. It takes the application context so
            // the helper never holds the caller's activity.
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_MESSAGE, null);
            // getWritableDb opens or creates the database file on the calling thread, so the first
            // call does disk work.
            sDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return sDaoSession;
    }
}
