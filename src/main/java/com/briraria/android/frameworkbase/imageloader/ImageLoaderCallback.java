package com.briraria.android.frameworkbase.imageloader;

import android.graphics.Bitmap;

/**
 * 图片加载回调
 */
public interface ImageLoaderCallback
{
	/**
	 * The Glide loader calls onSuccess with the image, or onFailure when it cannot be loaded; the
	 * UIL loader calls neither.
	 */
	void onSuccess(Bitmap bitmap);

	void onFailure();
}
