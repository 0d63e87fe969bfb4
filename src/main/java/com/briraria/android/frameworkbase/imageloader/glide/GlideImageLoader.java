/*
 * Glide-backed IImageLoader that records request settings in fields through chained setters and
 * only contacts Glide when start runs. With an ImageView set, start displays the image there using
 * the GIF, resize and memory-cache flags, and, if a callback is set, also runs a separate bitmap
 * load of the same URI for it. With no view but a callback, it only loads a bitmap for the
 * callback. With neither, start does nothing.
 */
package com.briraria.android.frameworkbase.imageloader.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.briraria.android.frameworkbase.imageloader.IImageLoader;
import com.briraria.android.frameworkbase.imageloader.ImageLoaderCallback;

public class GlideImageLoader implements IImageLoader
{
	private Context mContext;
	private Uri mUri;
	private ImageView mImageView;
	private ImageLoaderCallback mCallback;
	private boolean mSkipMemoryOpen = false;
	private boolean mAsGifOpen = false;
	private boolean mAnimationClose = false;
	private boolean mIfResize = false;
	private int mWidth;
	private int mHeight;

	public GlideImageLoader(Context context)
	{
		this.mContext = context;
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
		this.mSkipMemoryOpen = open;
		return this;
	}

	@Override
	public IImageLoader asGif(boolean open)
	{
		this.mAsGifOpen = open;
		return this;
	}

	@Override
	public IImageLoader resize(boolean open, int width, int height)
	{
		mIfResize = true;
		mWidth = width;
		mHeight = height;
		return this;
	}

	@Override
	public void clear()
	{
		// Clears Glide's whole in-memory cache, not just this request's image; Glide requires this
		// call on the main thread.
		Glide.get(mContext).clearMemory();
	}

	@Override
	public void start()
	{
		if (null != mImageView)
		{
			// Glide receives the URI as a string, so load must have been called first: a null mUri
			// fails at toString.
			DrawableTypeRequest<String> request = Glide.with(mContext).load(mUri.toString());
			// Typed as a general builder so it can point at either the plain drawable request or
			// the GIF request chosen below.
			GenericRequestBuilder<String, ?, ?, ?> displayRequest = request;
			if (mAsGifOpen)
			{
				displayRequest = request.asGif();
			}
			if (mAnimationClose)
			{
				displayRequest.dontAnimate();
			}
			if (mIfResize)
			{
				displayRequest.override(mWidth, mHeight);
			}
			// skipMemoryCache(true) makes Glide bypass its memory cache for this load only.
			displayRequest.skipMemoryCache(mSkipMemoryOpen).into(mImageView);
			if (null != mCallback)
			{
				// The callback is served by a second request on the same URI that decodes to a
				// Bitmap, independent of the display into mImageView.
				request.asBitmap().into(new SimpleTarget<Bitmap>()
				{
					@Override
					public void onResourceReady(Bitmap bitmap, GlideAnimation glideAnimation)
					{
						mCallback.onSuccess(bitmap);
					}

					@Override
					public void onLoadFailed(Exception e, Drawable errorDrawable)
					{
						// onFailure carries no detail; the exception and error drawable are
						// dropped.
						mCallback.onFailure();
					}
				});
			}

		}
		else if (null != mCallback)
		{
			// Without a view, Glide loads the bitmap for a fixed target size of 512 by 384 pixels.
			Glide.with(mContext).load(mUri.toString()).asBitmap().into(new SimpleTarget<Bitmap>(512, 384)
			{
				@Override
				public void onResourceReady(Bitmap bitmap, GlideAnimation glideAnimation)
				{
					Log.d("GlideImageLoader", "Glide start");
					mCallback.onSuccess(bitmap);
				}

				@Override
				public void onLoadFailed(Exception e, Drawable errorDrawable)
				{
					mCallback.onFailure();
				}
			});
		}
	}

}
