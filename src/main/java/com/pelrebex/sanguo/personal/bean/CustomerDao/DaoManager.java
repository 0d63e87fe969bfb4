package com.pelrebex.sanguo.personal.bean.CustomerDao;

import android.content.Context;
import android.text.TextUtils;

/**
 * Process-wide holder of the database helper, master and session.
 */
public class DaoManager{
    private static DaoManager sManager;
    private static DaoMaster sDaoMaster;
    private static DaoSession sDaoSession;
    private static DaoMaster.DevOpenHelper sDaoHelper;
    private Context mContext;

    private DaoManager(Context context) {
        // Keeps the application context so no activity is held by the singleton.
        mContext = context.getApplicationContext();
    }


    /**
     * 获取单例引用
     */
    public static DaoManager getInstance(Context context) {
        // Lazy creation without locking; concurrent first calls can build two instances.
        if (sManager == null) {
            sManager = new DaoManager(context);
        }
        return sManager;
    }

    /**
     * 获取 DaoMaster
     *
     * @param dbName db名字
     */
    public DaoMaster getDaoMaster(String dbName) {
        // Reuses the open helper and master for the same database name; a new one is opened
        // only when none is open or another database name is requested.
        if (sDaoHelper == null || sDaoMaster == null
                || !TextUtils.equals(dbName, sDaoHelper.getDatabaseName())) {
            sDaoHelper = new DaoMaster.DevOpenHelper(mContext, dbName, null);
            sDaoMaster = new DaoMaster(sDaoHelper.getWritableDatabase());
        }
        return sDaoMaster;
    }

    /**
     * 获取 DaoSession
     *
     * @param dbName db名字
     */
    public DaoSession getDaoSession(String dbName) {
        // Each call returns a fresh session, so entities are not shared between calls.
        sDaoMaster = getDaoMaster(dbName);
        sDaoSession = sDaoMaster.newSession();
        return sDaoSession;
    }


    /**
     * 关闭连接
     */
    public void closeConnection() {
        // Closes the helper first and then clears the session.
        closeHelper();
        closeDaoSession();
    }

    /**
     * 关闭 DevOpenHelper
     */
    public void closeHelper() {
        // Nulling the field makes a second close do nothing.
        if (sDaoHelper != null) {
            sDaoHelper.close();
            sDaoHelper = null;
        }
    }

    /**
     * 关闭 DaoSession
     */
    public void closeDaoSession() {
        if (sDaoSession != null) {
            sDaoSession.clear();
            sDaoSession = null;
        }
    }

}
