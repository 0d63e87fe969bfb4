/*
 * Dialog fragment that shows the fragment_progress layout, with a width that follows the layout's
 * own size.
 */
package com.briraria.android.frameworkbase.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briraria.android.frameworkbase.R;
import com.briraria.android.frameworkbase.dialog.base.CenterDialogFragment;

/**
 * 请求进行中显示的进度对话框
 */
public class ProgressFragment extends CenterDialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The width wraps the progress content and is stored before super.onCreate runs.
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_progress, container, false);
    }
}
