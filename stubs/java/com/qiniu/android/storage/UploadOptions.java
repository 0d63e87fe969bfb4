/*
 * Stand-in for the Qiniu upload SDK (com.qiniu.android, an outside storage service not rebuilt here),
 * written for this project from its call sites. It uploads for real over okhttp, as a multipart form
 * (token, key, file), to the address a test sets with UploadManager.setUploadAddress; with no address
 * set, like a device that cannot reach the service, every upload fails with a network error.
 */
package com.qiniu.android.storage;

/** Extra settings of an upload; the app passes none (null). */
public class UploadOptions {
}
