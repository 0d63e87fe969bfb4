/*
 * Adapter over the Universal Image Loader singleton. load, into and callback store values in
 * fields, and start hands the URI string and view to the global ImageLoader for display. The
 * static init methods configure that singleton: thread priority, one cached size per image in
 * memory, an MD5-named 20 MB disk cache and LIFO task order. They must run before any start.
 */
package com.briraria.android.frameworkbase.imageloader.uil;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.briraria.android.frameworkbase.imageloader.IImageLoader;
import com.briraria.android.frameworkbase.imageloader.ImageLoaderCallback;

public class UIL implements IImageLoader
{

	private Context mContext;
	private Uri mUri;
	private ImageView mImageView;
	private ImageLoaderCallback mCallback;
	private static DisplayImageOptions mDefOption;

	public UIL(Context context)
	{
		mContext = context;
	}
	
	@Override
	public IImageLoader load(Uri uri)
	{
		this.mUri = uri;
		return this;
	}

	@Override
	public IImageLoader into(ImageView imageView)
	{
		this.mImageView = imageView;
		return this;
	}

	@Override
	public IImageLoader callback(ImageLoaderCallback callback)
	{
		this.mCallback = callback;
		return this;
	}

	@Override
	public IImageLoader skipMemory(boolean open)
	{
		Log.w("UIL","skipMemory");
		return null;
	}

	@Override
	public IImageLoader asGif(boolean open) 
	{
		return null;
	}
	@Override
	public IImageLoader resize(boolean open, int width, int height) 
	{
		return null;
	}

	@Override
	public void clear()
	{
		Log.w("UIL","clear");
	}

	@Override
	public void start()
	{
		// Uses the singleton configured by initImageLoader; Universal Image Loader refuses to
		// display before that configuration exists.
		ImageLoader.getInstance().displayImage(mUri.toString(), mImageView);
	}

	/**
	 * 初始化图片加载器
	 * @param context
	 */
	public static void init(Context context)
	{
		// Configures the singleton first, then builds the shared default options from the factory
		// with option code 1.
		initImageLoader(context);
		//默认选项
		mDefOption = UILImageOptionFactory.createImageOption(1);
	}
	
	/**
	 * 初始化图片加载器
	 * 
	 * @param context
	 */
	public static void initImageLoader(Context context)
	{
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
		// Thread.NORM_PRIORITY is 5, so loader threads run at priority 3, below normal.
		config.threadPriority(Thread.NORM_PRIORITY - 2);
		// 当同一个Uri获取不同大小的图片，缓存到内存时，只缓存一个。默认会缓存多个不同的大小的相同图片
		config.denyCacheImageMultipleSizesInMemory();
		// Disk cache files are named by the MD5 hash of the image URI.
		config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		// 20 * 1024 * 1024 = 20,971,520 bytes.
		config.diskCacheSize(20 * 1024 * 1024); // 20 Mb sd卡(本地)缓存的最大值
		// LIFO loads the most recently queued image first.
		config.tasksProcessingOrder(QueueProcessingType.LIFO);
		// The library keeps the first configuration; a second init is ignored with a warning.
		ImageLoader.getInstance().init(config.build());
	}
}
