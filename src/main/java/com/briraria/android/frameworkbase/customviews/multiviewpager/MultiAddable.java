/*
 * Declares one add overload per accepted image source, from urls and Uris to resources, Drawables,
 * Bitmaps, Views and ready Fragments. Both the adapter and the pager that forwards to it implement
 * it.
 */
package com.briraria.android.frameworkbase.customviews.multiviewpager;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * 多图自动识别输入类型
 */
public interface MultiAddable {
    void add(Fragment fragment);
    //添加图片的原理传递一个实现图片显示的Fragment
    void add(String url);
    void add(ArrayList<String> urls);
    void add(String[]urls);
    void add(Uri uri);
    void add(int resourceId);
    public void add(Drawable drawable);
    public void add(Bitmap bitmap);
    public void add(View view);
}
