/*
 * Shows a two-choice dialog for picking an image source: camera or gallery. Each choice first
 * checks its runtime permission. If the permission is missing, a SimpleDialog explains why and, on
 * confirm, requests it. If it is granted, the tap goes to a listener set by the host. The labels
 * come from the arguments bundle written by newInstance, so create the fragment through
 * newInstance, set the listeners, then show it.
 */
package com.briraria.android.framework.picture.picker.release;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.briraria.android.framework.R;
import com.briraria.android.frameworkbase.dialog.base.IOSAlertBaseFragment;

/**
 * Description：选择图片来源对话框
 */

public class SelectPictureSourceFragment extends IOSAlertBaseFragment {

    /**
     * Both views are assigned in createDialogContentView and stay null until the content view is
     * built.
     */
    TextView tvSourceCamera,tvSourceGallery;
    /**
     * Read on each tap, and only after the permission check passes, so it can be replaced at any
     * time before a tap.
     */
    View.OnClickListener sourceCameraListenter;
    View.OnClickListener sourceGalleryListenter;


    /**
     * Stores the labels under "cameraText" and "galleryText", the keys createDialogContentView
     * reads back; a null or empty label keeps the layout's own text.
     */
    public static SelectPictureSourceFragment newInstance(String cameraText, String galleryText){
        Bundle arg = new Bundle();
        arg.putString("cameraText",cameraText);
        arg.putString("galleryText",galleryText);
        SelectPictureSourceFragment f = new SelectPictureSourceFragment();
        f.setArguments(arg);
        return f;
    }

    @Override
    public View createDialogContentView(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.fragment_select_picture_source, null);
        tvSourceGallery = rootView.findViewById(R.id.tvSourceGallery);
        tvSourceCamera = rootView.findViewById(R.id.tvSourceCamera);
        tvSourceGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached when the tap arrives.
                final Activity activity = requireActivity();
                int result = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
                // On this tap the gallery listener is not called; the user must tap again once the
                // permission is granted.
                if (result != PackageManager.PERMISSION_GRANTED) {
                    SimpleDialog.show(activity, new SimpleDialog.SimpleContent("存储权限使用说明","为了上传手机图片及保存文件至手机，请先同意存储权限",getString(R.string.cancel),"确定"),new SimpleDialog.OnDialogListener(){
                        @Override
                        public void onConfirm() {
                            // The request goes through the activity, so its
                            // onRequestPermissionsResult gets the answer with code 1000, the same
                            // code the camera branch uses.
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1000);
                        }
                        @Override
                        public void onCancel() {

                        }
                    });
                }else {
                    // Does nothing if setOnSourceGalleryClickedListener was never called, so the
                    // listener must be set before the dialog is shown.
                    if (sourceGalleryListenter != null) {
                        sourceGalleryListenter.onClick(v);
                    }
                }
            }
        });
        tvSourceCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final Activity activity = requireActivity();
                int result = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
                // Same flow as the gallery branch, with CAMERA in place of READ_EXTERNAL_STORAGE.
                if (result != PackageManager.PERMISSION_GRANTED) {
                    SimpleDialog.show(activity, new SimpleDialog.SimpleContent("相机权限使用说明","为了使用拍照及视频功能，请先同意相机权限",getString(R.string.cancel),"确定"),new SimpleDialog.OnDialogListener(){
                        @Override
                        public void onConfirm() {
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 1000);
                        }
                        @Override
                        public void onCancel() {

                        }
                    });
                }else {
                    // Does nothing if setOnSourceCameraClickedListener was never called.
                    if (sourceCameraListenter != null) {
                        sourceCameraListenter.onClick(v);
                    }
                }
            }
        });
        // Needs the arguments set by newInstance; getArguments() returns null for an instance
        // built any other way.
        if (!TextUtils.isEmpty(getArguments().getString("cameraText"))){
            tvSourceCamera.setText(getArguments().getString("cameraText"));
        }
        if (!TextUtils.isEmpty(getArguments().getString("galleryText"))){
            tvSourceGallery.setText(getArguments().getString("galleryText"));
        }
        return rootView;
    }

    /**
     * Only stores the listener; the click handler reads it when a tap happens.
     */
    public void setOnSourceCameraClickedListener(View.OnClickListener cameraListenter){
        this.sourceCameraListenter = cameraListenter;
    }

    public void setOnSourceGalleryClickedListener(View.OnClickListener galleryListenter){
        this.sourceGalleryListenter = galleryListenter;
    }
}
