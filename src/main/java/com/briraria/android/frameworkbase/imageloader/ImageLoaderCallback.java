package com.briraria.android.frameworkbase.imageloader;

import android.graphics.Bitmap;

/**
 * 图片加载回调
 */
public interface ImageLoaderCallback
{
	/**
	 * Only onSuccess is called by the loaders shown; onFailure is never called by them.
	 */
	void onSuccess(Bitmap bitmap);

	void onFailure();
}
