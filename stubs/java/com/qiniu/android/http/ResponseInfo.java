/*
 * Stand-in for the Qiniu upload SDK (com.qiniu.android, an outside storage service not rebuilt here),
 * written for this project from its call sites. It uploads for real over okhttp, as a multipart form
 * (token, key, file), to the address a test sets with UploadManager.setUploadAddress; with no address
 * set, like a device that cannot reach the service, every upload fails with a network error.
 */
package com.qiniu.android.http;

/** The outcome of an upload: the HTTP status, or a negative code when none came. */
public final class ResponseInfo {
    /** The service could not be reached. */
    public static final int NETWORK_ERROR = -1;
    /** The file to upload is missing. */
    public static final int INVALID_FILE = -3;

    public final int statusCode;
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == 200;
    }

    @Override
    public String toString() {
        return "ResponseInfo{statusCode=" + statusCode + ", error=" + error + "}";
    }
}
