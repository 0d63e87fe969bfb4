/*
 * Holds login state in static fields shared by the whole process: the current Account, the JSON it
 * was read from or saved as, and the TokenInfo. getCurrentAccount reads SpDao on every call but
 * parses again only when the stored text differs from what it last saw, so one Account object
 * survives until another is stored or clear runs. Instance methods write through SpDao with the
 * application context; static methods use MyApplication's context.
 */
package com.pelrebex.sanguo.account;

import android.content.Context;
import android.text.TextUtils;

import com.pelrebex.sanguo.app.MyApplication;
import com.pelrebex.sanguo.app.storagemanager.SpDao;
import com.pelrebex.sanguo.common.http.TokenInfo;
import com.briraria.android.frameworkbase.utils.GsonUtils;

/**
 * Keeps the logged-in account and its token. The account is stored as JSON through SpDao and the
 * token in TokenInfo's own preferences; both are cached in memory, so changes made on the object
 * returned by getCurrentAccount are seen by every later caller in this process.
 */
public class AccountManager {
    private static AccountManager sInstance;
    private static Account sCurrentAccount;
    /** The stored JSON sCurrentAccount was read from or saved as. */
    private static String sCurrentAccountJson;
    private static TokenInfo sTokenInfo;
    /** The application sTokenInfo was loaded for. */
    private static Context sTokenInfoContext;

    /**
     * Holding only the application context keeps the singleton from holding an Activity.
     */
    private final Context mContext;

    private AccountManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static AccountManager getInstance(Context context) {
        // Application contexts are compared by identity. Within one process the application
        // context is a single object, so one instance is kept.
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new AccountManager(context);
        }
        return sInstance;
    }

    /**
     * The logged-in account, or null when nobody is logged in (nothing stored, e.g. on a fresh
     * install or after clear). The same object is returned until another account is stored.
     */
    public static Account getCurrentAccount() {
        String json = SpDao.getCurrentAccount(MyApplication.getAppContext());
        if (TextUtils.isEmpty(json)) {
            sCurrentAccount = null;
        } else if (sCurrentAccount == null || !json.equals(sCurrentAccountJson)) {
            sCurrentAccount = GsonUtils.string2Object(json, Account.class);
        }
        // The text is recorded in every case, including empty, so the next call compares against
        // what storage held most recently.
        sCurrentAccountJson = json;
        return sCurrentAccount;
    }

    /**
     * Makes the account the current one and stores it.
     */
    public void setCurrentAccount(Account account) {
        sCurrentAccount = account;
        // The JSON is stored and also kept for comparison. The next getCurrentAccount sees equal
        // text and returns this exact object instead of parsing again.
        sCurrentAccountJson = account == null ? null : GsonUtils.object2String(account);
        SpDao.setCurrentAccount(mContext, sCurrentAccountJson);
    }

    /**
     * Logs out: forgets the account and the token, in memory and in storage.
     */
    public void clear() {
        sCurrentAccount = null;
        sCurrentAccountJson = null;
        SpDao.setCurrentAccount(mContext, null);
        // Clears the separate login flag as well as the stored account.
        SpDao.setLogin(mContext, false);
        // Works on the cached TokenInfo, loading it if needed, so the object other callers hold is
        // the one emptied; isTokenValid turns false at once.
        TokenInfo tokenInfo = getTokenInfo();
        tokenInfo.setAccessToken(null);
        tokenInfo.setRefreshToken(null);
        tokenInfo.setExpiresAt(null);
        tokenInfo.setMacKey(null);
        tokenInfo.setServerTime(null);
    }

    /**
     * The token of the current login, loaded from storage on first use; never null (its access
     * token is empty when nobody is logged in).
     */
    public static TokenInfo getTokenInfo() {
        Context context = MyApplication.getAppContext();
        // Loads once and reloads only if MyApplication hands out a different context object.
        if (sTokenInfo == null || sTokenInfoContext != context) {
            sTokenInfo = TokenInfo.createFromSp();
            sTokenInfoContext = context;
        }
        return sTokenInfo;
    }

    /**
     * Makes the token the current one; TokenInfo's setters have already stored its values.
     */
    public static void updateTokenInfo(TokenInfo tokenInfo) {
        // The given object replaces the cache without being copied, so later changes to it show up
        // through getTokenInfo.
        sTokenInfo = tokenInfo;
        sTokenInfoContext = MyApplication.getAppContext();
    }

    /**
     * True while an access token is held.
     */
    public static boolean isTokenValid() {
        // Only a null or empty access token counts as invalid; expiresAt is not checked here.
        return !TextUtils.isEmpty(getTokenInfo().getAccessToken());
    }
}
