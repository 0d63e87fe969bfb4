/*
 * Facade that creates a Glide-backed loader on each with() call and forwards every IImageLoader
 * call to it. Each forwarding method returns the delegate's own return value, so after the first
 * chained call the chain continues on the Glide loader, not on this facade. Request state lives
 * only in that delegate.
 */
package com.briraria.android.frameworkbase.imageloader;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.briraria.android.frameworkbase.imageloader.glide.GlideImageLoader;

/**
 * 封装图片加载委托类
 *
 */
public class ImageLoader implements IImageLoader
{ 
    private static final String TAG = ImageLoader.class.getSimpleName();

    private IImageLoader mImageLoaderAdaptee = null;

    private ImageLoader(Context context)
    {
    	mImageLoaderAdaptee = new GlideImageLoader(context);
    }

	/**
	 * Each call builds a new facade and a new delegate, so settings from one request never carry
	 * into another.
	 */
	public static ImageLoader with(Context context)
	{
		return new ImageLoader(context);
	}

	/**
	 * The string form is turned into a Uri with Uri.parse before forwarding.
	 */
	public IImageLoader load(String uri)
	{
		return mImageLoaderAdaptee.load(Uri.parse(uri));
	}

	@Override
	public IImageLoader load(Uri uri)
	{
		return mImageLoaderAdaptee.load(uri);
	}

	@Override
	public IImageLoader into(ImageView imageView)
	{
		return mImageLoaderAdaptee.into(imageView);
	}

	@Override
	public IImageLoader callback(ImageLoaderCallback callback)
	{
		return mImageLoaderAdaptee.callback(callback);
	}

	@Override
	public IImageLoader skipMemory(boolean open)
	{
		return mImageLoaderAdaptee.skipMemory(open);
	}

	@Override
	public IImageLoader asGif(boolean open)
	{
		return mImageLoaderAdaptee.asGif(open);
	}

	@Override
	public IImageLoader resize(boolean open, int width, int height)
	{
		return mImageLoaderAdaptee.resize(open, width, height);
	}

	@Override
	public void clear()
	{
		mImageLoaderAdaptee.clear();
	}

	@Override
	public void start()
	{
		mImageLoaderAdaptee.start();
	}
}
