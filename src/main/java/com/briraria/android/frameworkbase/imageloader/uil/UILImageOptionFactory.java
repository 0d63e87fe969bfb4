/*
 * Builds the Universal Image Loader display options for loads that should be cached in memory and
 * on disk, rotated by EXIF data, and drawn with rounded corners.
 */
package com.briraria.android.frameworkbase.imageloader.uil;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Universal Image Loader 的显示选项
 */
public class UILImageOptionFactory
{
	/**
	 * 内存和磁盘缓存、RGB_565解码、按圆角显示的选项
	 *
	 * @param cornerRadiusPixels 图片圆角半径(像素)
	 */
	public static DisplayImageOptions createImageOption(int cornerRadiusPixels)
	{
		// RGB_565 takes two bytes per pixel instead of four, but it has no alpha channel.
		return new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(cornerRadiusPixels))
				.build();
	}
}
