/*
 * A pager adapter that keeps every page as a Fragment in one list, in insertion order. Each add
 * overload turns its input into a fragment: urls and Uris become ImageFragments, while resource
 * ids, Drawables and Bitmaps become full-size ImageViews wrapped in a ViewFragment. Every add ends
 * in notifyDataSetChanged so the pager sees the new count.
 */
package com.briraria.android.frameworkbase.customviews.multiviewpager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * 多图展示
 */
public class MultiAdapter extends FragmentStatePagerAdapter implements MultiAddable {
    //保存fragment
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private Context mContext;

    public MultiAdapter(FragmentManager fm, Context context) {
        super(fm);
        mContext = context;
    }


    /**
     * Returns the stored fragment for the position, so pages follow insertion order.
     */
    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }


    @Override
    public void add(Fragment fragment) {
        fragments.add(fragment);
        // Each single add refreshes the pager once. The list overload adds all items before a
        // single refresh.
        this.notifyDataSetChanged();
    }

    @Override
    public void add(String url) {
        //创建ImageFragment
        ImageFragment imageFragment = ImageFragment.newInstance(url);
        //加入到数组
        fragments.add(imageFragment);
        //刷新UI
        this.notifyDataSetChanged();
    }

    @Override
    public void add(ArrayList<String> urls) {
        //创建ImageFragment
        for (String url : urls) {
            ImageFragment imageFragment = ImageFragment.newInstance(url);
            fragments.add(imageFragment);
        }
        //刷新UI
        this.notifyDataSetChanged();
    }

    @Override
    public void add(String[] urls) {
        // The array is copied into a list so that add(ArrayList) adds every url with one refresh.
        ArrayList<String> urlList = new ArrayList<>();
        for (String url : urls) {
            urlList.add(url);
        }
        //传递给add函数
        add(urlList);
    }


    /**
     * Resource images are not loaded through ImageFragment. They are wrapped in a full-size
     * ImageView and go through add(View).
     */
    @Override
    public void add(int resourceId) {
        //获取Drawable
        Drawable drawable = mContext.getResources().getDrawable(resourceId);
        ImageView imageView = new ImageView(mContext);
        imageView.setImageDrawable(drawable);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        //添加
        add(imageView);
    }

    /**
     * A Uri is treated as a url string and becomes an ImageFragment.
     */
    @Override
    public void add(Uri uri) {
        //输入为uri
        String uriStr = uri.toString();
        //按URL为String类型加载
        this.add(uriStr);
    }

    @Override
    public void add(Bitmap bitmap) {
        ImageView imageView = new ImageView(mContext);
        imageView.setImageBitmap(bitmap);
        //用addView进行添加
        ViewGroup.LayoutParams lpParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(lpParams);
        this.add(imageView);
    }

    //输入为Drawable
    @Override
    public void add(Drawable drawable) {
        // The drawable must be a BitmapDrawable; otherwise this cast throws ClassCastException.
        BitmapDrawable bd = (BitmapDrawable) drawable;
        Bitmap bitmap = bd.getBitmap();
        //转为Bitmap进行添加
        add(bitmap);
    }

    /**
     * The view is wrapped in a ViewFragment, which returns this same view object as its content.
     */
    @Override
    public void add(View view) {
        //创建view fragment
        ViewFragment vf = new ViewFragment(view);
        fragments.add(vf);
        this.notifyDataSetChanged();
    }

}
