/*
 * Holds a token set (access and refresh tokens, expiry, server time, mac key, user id) and mirrors
 * each field into a preferences file named "TokenInfo" through SharePreferenceUtil. Each setter
 * writes through to storage only when the value changes. createFromSp rebuilds an instance by
 * reading each key back; because the new object starts with null fields, each stored non-null
 * value is written back once as the fields are filled. The MAC algorithm is fixed in code rather
 * than stored.
 */
package com.pelrebex.sanguo.common.http;

import android.text.TextUtils;

import com.pelrebex.sanguo.app.MyApplication;
import com.briraria.android.frameworkbase.utils.io.SharePreferenceUtil;

public class TokenInfo {
    /**
     * Keys inside the "TokenInfo" preference file; renaming one means values already saved under
     * the old key are no longer read.
     */
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_REFRESH_TOKEN = "refresh_token";
    private static final String KEY_EXPIRES_AT = "expires_at";
    private static final String KEY_SERVER_TIME = "server_time";
    private static final String KEY_MAC_KEY = "mac_key";
    private static final String KEY_USER_ID = "user_id";

    private static final String SP_FILENAME_TOKEN_INFO = "TokenInfo";

    private String access_token;
    private String refresh_token;
    private String expires_at;
    private String server_time;
    private String mac_key;
    private String user_id;

    /**
     * Reads all six keys through MyApplication's context, so no Context is passed in, but the
     * application context must already be available.
     */
    public static TokenInfo createFromSp() {
        TokenInfo tokenInfo = new TokenInfo();
        tokenInfo.setAccessToken(getString(KEY_ACCESS_TOKEN));
        tokenInfo.setRefreshToken(getString(KEY_REFRESH_TOKEN));
        tokenInfo.setExpiresAt(getString(KEY_EXPIRES_AT));
        tokenInfo.setMacKey(getString(KEY_MAC_KEY));
        tokenInfo.setServerTime(getString(KEY_SERVER_TIME));
        tokenInfo.setUser_id(getString(KEY_USER_ID));

        return tokenInfo;
    }

    public void clear() {
    }

    @Override public String toString() {
        return "TokenInfo{" +
                "access_token='" + getAccessToken() + '\'' +
                ", refresh_token='" + getRefreshToken() + '\'' +
                ", expires_at='" + getExpiresAt() + '\'' +
                ", server_time='" + getServerTime() + '\'' +
                ", mac_key='" + getMacKey() + '\'' +
                '}';
    }

    /**
     * Always "HmacSHA256", a standard JCE Mac name; Authorization passes it through toCamelCase,
     * which leaves it unchanged because it has no dash.
     */
    String getMacAlgorithm() {
        return "HmacSHA256";
    }

    public String getMacKey() {
        return mac_key;
    }

    public void setMacKey(String macKey) {
        // TextUtils.equals treats two nulls as equal, so setting null over null writes nothing,
        // while null over a stored value saves null.
        if (!TextUtils.equals(mac_key, macKey)) {
            mac_key = macKey;
            saveString(KEY_MAC_KEY, macKey);
        }
    }

    public String getServerTime() {
        return server_time;
    }

    public void setServerTime(String serverTime) {
        if (!TextUtils.equals(server_time, serverTime)) {
            server_time = serverTime;
            saveString(KEY_SERVER_TIME, serverTime);
        }
    }

    public String getUser_id() {
        return user_id;
    }

    /**
     * Private, so within this class the user id is set only by createFromSp.
     */
    private void setUser_id(String user_id) {
        if (!TextUtils.equals(this.user_id, user_id)) {
            this.user_id = user_id;
            saveString(KEY_USER_ID, user_id);
        }
    }

    public String getExpiresAt() {
        return expires_at;
    }

    public void setExpiresAt(String expiresAt) {
        if (!TextUtils.equals(expires_at, expiresAt)) {
            expires_at = expiresAt;
            saveString(KEY_EXPIRES_AT, expiresAt);
        }
    }

    public String getRefreshToken() {
        return refresh_token;
    }

    public void setRefreshToken(String refreshToken) {
        if (!TextUtils.equals(refresh_token, refreshToken)) {
            refresh_token = refreshToken;
            saveString(KEY_REFRESH_TOKEN, refreshToken);
        }
    }

    public String getAccessToken() {
        return access_token;
    }

    public void setAccessToken(String accessToken) {
        if (!TextUtils.equals(access_token, accessToken)) {
            access_token = accessToken;
            saveString(KEY_ACCESS_TOKEN, accessToken);
        }
    }

    /**
     * Every instance writes to the same file and keys, so two TokenInfo objects share persisted
     * values while keeping separate in-memory fields.
     */
    private static void saveString(String key, String value) {
        SharePreferenceUtil.saveString(MyApplication.getAppContext(), SP_FILENAME_TOKEN_INFO, key, value);
    }

    private static String getString(String key) {
        return SharePreferenceUtil.getString(MyApplication.getAppContext(), SP_FILENAME_TOKEN_INFO, key);
    }
}
