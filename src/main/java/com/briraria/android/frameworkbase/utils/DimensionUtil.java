/*
 * Caches screen metrics in static fields filled by one init call, and converts between dp and
 * pixels. The getters throw until init has run, because the fields start at zero. The two
 * converters read density from the given Context on every call and need no init.
 */
package com.briraria.android.frameworkbase.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 和屏幕信息相关的方法
 *
 */
public class DimensionUtil
{
	/** 屏幕密度 */
	private static float density;

	/** 屏幕密度DPI（120 / 160 / 240） */
	private static int densityDpi;

	/** 屏幕宽度（像素） */
	private static int screenWidthPx;

	/** 屏幕高度（像素） */
	private static int screenHeightPx;

	/** 屏幕宽度（dip） */
	private static float screenWidthDip;

	/** 屏幕高度（dip） */
	private static float screenHeightDip;

	/**
	 * The dip width and height are whole numbers rounded by px2dip using the context's display
	 * metrics; for example, 1080 px at density 3.0 gives 360.
	 */
	public static void init(Context context, Resources resources)
	{
		DisplayMetrics dm = resources.getDisplayMetrics();
		density = dm.density;
		densityDpi = dm.densityDpi;
		screenWidthPx = dm.widthPixels;
		screenHeightPx = dm.heightPixels;
		screenWidthDip = DimensionUtil.px2dip(context, dm.widthPixels);
		screenHeightDip = DimensionUtil.px2dip(context, dm.heightPixels);
	}

	public static int getScreenWidthPx()
	{
		// Each getter treats a value of zero or less as a sign that init has not run.
		if (screenWidthPx <= 0)
			throw new RuntimeException("请在Application 中调用初始化方法");
		return screenWidthPx;
	}

	public static int getScreenHeightPx()
	{
		if (screenHeightPx <= 0)
			throw new RuntimeException("请在Application 中调用初始化方法");
		return screenHeightPx;
	}

	public static float getDensity()
	{
		if (density <= 0)
			throw new RuntimeException("请在Application 中调用初始化方法");
		return density;
	}

	public static int getDensityDpi()
	{
		if (densityDpi <= 0)
			throw new RuntimeException("请在Application 中调用初始化方法");
		return densityDpi;
	}

	public static float getScreenWidthDip()
	{
		if (screenWidthDip <= 0)
			throw new RuntimeException("请在Application 中调用初始化方法");

		return screenWidthDip;
	}

	public static float getScreenHeightDip()
	{
		if (screenHeightDip <= 0)
			throw new RuntimeException("请在Application 中调用初始化方法");
		return screenHeightDip;
	}

	/**
	 * 根据手机的分辨率从 dip 的单位 转成为 px
	 */
	public static int dip2px(Context context, float dpValue)
	{
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive results to the nearest whole number: 10
		// dp at density 1.5 is 15.0 + 0.5, cast to 15, and 11 dp is 16.5 + 0.5 = 17.0, cast to 17.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 转成为 dp
	 */
	public static int px2dip(Context context, float pxValue)
	{
		final float scale = context.getResources().getDisplayMetrics().density;
		// Same rounding the other way: 100 px at density 3.0 is 33.33 + 0.5, cast to 33.
		return (int) (pxValue / scale + 0.5f);
	}
}
