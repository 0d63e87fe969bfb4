/*
 * A Fragment that shows one image loaded from a URL. newInstance stores the URL in the fragment's
 * arguments. When the view is created, initView reads the URL back and hands it to ImageLoader to
 * fill the ImageView of the frag_image layout.
 */
package com.briraria.android.frameworkbase.customviews.multiviewpager;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.briraria.android.frameworkbase.R;
import com.briraria.android.frameworkbase.imageloader.ImageLoader;

/**
 * 单图显示Fragment
 */
public class ImageFragment extends Fragment {
    static final String GET_PHOTO_DATA = "GetPhotoData";
    // viewpager所需要的view实体

    private View mContentView = null;
    private ImageView     ivImage;
    private String mUrl=null;

    /**
     * 创建图片Fragment，传的参数只是String路径
     *
     * @param url 从网络获取的图片地址 HTTP开头
     * @return
     */
    public static ImageFragment newInstance(String url) {
        // Delegates with an empty definition.
        return newInstance(
                url,
                "");
    }

    /**
     * 创建图片Fragment，传的参数是String路径和清晰度
     *
     * @param url        从网络获取的图片地址 HTTP开头
     * @param definition 清晰度
     * @return
     */
    public static ImageFragment newInstance(String url, String definition) {
        // Only the url goes into the arguments, under GET_PHOTO_DATA, so it is kept when the
        // framework recreates the fragment from its arguments.
        Bundle bundle = new Bundle();
        ImageFragment fragment = new ImageFragment();
        bundle.putString(
                ImageFragment.GET_PHOTO_DATA,
                url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.frag_image,
                null);
        initView(mContentView);

        return mContentView;
    }

    protected void initView(View view) {
        ivImage = (ImageView) view.findViewById(R.id.iv_image);
        // Without arguments a warning is logged and mUrl stays null, and that null is still handed
        // to ImageLoader.
        if (getArguments() != null) {
            mUrl = getArguments().getString(ImageFragment.GET_PHOTO_DATA);
        } else {
            Log.w(
                    "ImageFragment",
                    "Data Not Put");
        }
        ImageLoader.with(getContext()).load(mUrl).into(ivImage).start();
    }

}
