/*
 * A ViewPager that forwards every add overload to an internal MultiAdapter. Only
 * setFragmentManager creates the adapter and sets it on the pager, so that call must come before
 * any add. Until then mMultiAdapter is null and an add throws NullPointerException.
 */
package com.briraria.android.frameworkbase.customviews.multiviewpager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * 多图显示ViewPager
 */
public class MultiViewPager extends ViewPager implements MultiAddable {
    private FragmentManager mFragmentManager;
    private MultiAdapter    mMultiAdapter;
    /**
     * Kept for the adapter, which needs it to build ImageViews and resolve resources.
     */
    private Context mContext;

    /**
     * Both constructors only remember the context.
     */
    public MultiViewPager(Context context) {
        super(context);
        mContext = context;
    }

    public MultiViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }


    @Override
    public void add(Fragment fragment) {
        mMultiAdapter.add(fragment);
    }

    @Override
    public void add(String url) {
        mMultiAdapter.add(url);
    }

    @Override
    public void add(ArrayList<String> urls) {
        mMultiAdapter.add(urls);
    }

    @Override
    public void add(String[] urls) {
        mMultiAdapter.add(urls);
    }

    /**
     * 通过Uri添加
     * @param uri
     */
    @Override
    public void add(Uri uri) {
        mMultiAdapter.add(uri);
    }

    /**
     * 通过resourceid 添加资源图片
     * @param resourceId
     */
    @Override
    public void add(int resourceId) {
        mMultiAdapter.add(resourceId);
    }

    @Override
    public void add(Drawable drawable) {
        mMultiAdapter.add(drawable);
    }

    @Override
    public void add(Bitmap bitmap) {
        mMultiAdapter.add(bitmap);
    }

    @Override
    public void add(View view) {
        mMultiAdapter.add(view);
    }

    /**
     * Each call builds and sets a new adapter, so pages added through an earlier adapter are no
     * longer shown.
     */
    public void setFragmentManager(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
        //初始化图片Adapter
        mMultiAdapter = new MultiAdapter(
                mFragmentManager,
                mContext);

        setAdapter(mMultiAdapter);
    }

}
