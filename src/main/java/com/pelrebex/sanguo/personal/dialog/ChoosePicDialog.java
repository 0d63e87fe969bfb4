/*
 * Shows a bottom sheet with take-photo, album and cancel rows, all routed to one onClick. That
 * onClick closes the sheet and then, if a listener was set, calls takePhoto or ChoosePic according
 * to the tapped view's id. The listener lives only in a field set through setChoosePicListener, so
 * it has to be set after newInstance and before the user taps.
 */
package com.pelrebex.sanguo.personal.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelrebex.sanguo.R;
import com.briraria.android.frameworkbase.dialog.base.BottomDialogFragment;

/**
 * 选择图片来源：拍照或从相册选择。The dialog sits at the bottom of the screen and closes itself
 * before calling the listener.
 */
public class ChoosePicDialog extends BottomDialogFragment implements View.OnClickListener {

    private ChoosePicListener mChoosePicListener;

    public static ChoosePicDialog newInstance() {
        return new ChoosePicDialog();
    }

    /**
     * Returns this dialog, so it can be shown in the same statement.
     */
    public ChoosePicDialog setChoosePicListener(ChoosePicListener choosePicListener) {
        mChoosePicListener = choosePicListener;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_choose_pic, container, false);
        view.findViewById(R.id.tvChoosePicTake).setOnClickListener(this);
        view.findViewById(R.id.tvChoosePicAlbum).setOnClickListener(this);
        view.findViewById(R.id.tvChoosePicCancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // dismissAllowingStateLoss rather than dismiss lets a click close the sheet even after the
        // activity has saved its state, where dismiss would throw.
        dismissAllowingStateLoss();
        int id = v.getId();
        // With no listener, every row only closes the sheet.
        if (mChoosePicListener == null) {
            return;
        }
        // The cancel row matches neither id, so it only closes the sheet.
        if (id == R.id.tvChoosePicTake) {
            mChoosePicListener.takePhoto();
        } else if (id == R.id.tvChoosePicAlbum) {
            mChoosePicListener.ChoosePic();
        }
    }

    public interface ChoosePicListener {
        /**
         * 拍照
         */
        void takePhoto();

        /**
         * 从相册选择
         */
        void ChoosePic();
    }
}
