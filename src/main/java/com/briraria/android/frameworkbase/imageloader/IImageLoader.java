/*
 * Contract for a chained image request: setters return an IImageLoader so calls can be chained,
 * and start runs the configured request.
 */
package com.briraria.android.frameworkbase.imageloader;

import android.net.Uri;
import android.widget.ImageView;

public interface IImageLoader
{
	IImageLoader load(Uri uri);
    
	IImageLoader into(ImageView imageView);

    IImageLoader callback(ImageLoaderCallback callback);

    IImageLoader skipMemory(boolean open);

    IImageLoader asGif(boolean open);

    IImageLoader resize(boolean open, int width, int height);

    void clear();

	void start();
}
