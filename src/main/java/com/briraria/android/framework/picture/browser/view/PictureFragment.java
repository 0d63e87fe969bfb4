/*
 * Shows one zoomable picture and can save it to storage. newInstance stores the URL and target
 * directory as arguments. createDataView reads them back, keeps the directory and starts loading
 * the URL into the PhotoView. saveBitmap later takes the bitmap shown in that view and writes it
 * as aaaaa.png in the directory. On success it passes the directory to the SaveImpl given through
 * setImp.
 */
package com.briraria.android.framework.picture.browser.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.briraria.android.baseuicomponent.fragment.BaseFragment;
import com.briraria.android.framework.R;
import com.briraria.android.frameworkbase.imageloader.ImageLoader;
import com.briraria.android.frameworkbase.utils.BitmapUtil;

import uk.co.senab.photoview.PhotoView;

public class PictureFragment extends BaseFragment {
    private PhotoView mPvPhoto;
    private String mSavePath = null;
    /**
     * Callback told of a successful save; it must be set before saveBitmap succeeds.
     */
    private SaveImpl imp;

    public void setImp(SaveImpl impl) {
        imp = impl;
    }

    public static PictureFragment newInstance(String url) {
        return newInstance(url, "");
    }

    public static PictureFragment newInstance(String url, String path) {
        final Bundle args = new Bundle();
        final PictureFragment fragment = new PictureFragment();
        args.putString("photo", url);
        args.putString("filepath", path);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_photo, null);
        mPvPhoto = (PhotoView) view.findViewById(R.id.pv_photo);
        if (getArguments() != null) {
            String url = getArguments().getString("photo");
            // Kept for saveBitmap; the bundle keys read here must match those written in
            // newInstance.
            mSavePath = getArguments().getString("filepath");
            ImageLoader.with(getContext()).load(url).into(mPvPhoto).start();
        }
        return view;
    }

    public void saveBitmap() {
        // Expects the loader to have finished and set a GlideBitmapDrawable, so saveBitmap should
        // only run once the picture is shown.
        GlideBitmapDrawable d = (GlideBitmapDrawable) mPvPhoto.getDrawable();
        Bitmap bitmap = d.getBitmap();
        Log.d("PictureFragment",mSavePath + "/aaaaa.png");
        if (BitmapUtil.saveBitmap(bitmap, mSavePath + "/aaaaa.png", true)) {
            Toast.makeText(getContext(),"保存成功",Toast.LENGTH_SHORT).show();
            // Receives the directory, not the full file path.
            imp.saveFileSuccess(mSavePath);
        } else {
            Toast.makeText(getContext(),"保存失败",Toast.LENGTH_SHORT).show();
        }

    }

    public interface SaveImpl {
        public void saveFileSuccess(String path);
    }



}
